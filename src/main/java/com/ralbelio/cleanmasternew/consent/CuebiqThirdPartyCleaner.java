/*
 * Carries out the Cuebiq part of a Calldorado third-party data cleanup. It asks AnalyticsHelper to
 * delete consent. When that succeeds, it tells the Cuebiq SDK that consent is withdrawn under the
 * SETTINGS flow and then reports completion. A failed delete reports failure instead and leaves
 * the SDK state untouched.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.Context;
import android.util.Log;

import cleaner.booster.batterysaver.R;

import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;
import com.calldorado.util.third_party.ThirdPartyListener;
import com.cuebiq.cuebiqsdk.CuebiqSDK;

public class CuebiqThirdPartyCleaner extends CalldoradoThirdPartyCleaner {

    @Override
    public void doCleaningWork(Context context, ThirdPartyListener thirdPartyListener) {

        Log.d(TAG, "doCleaningWork: ");
        AnalyticsHelper.deleteConsent(context, new AnalyticsHelper.ConsentDeleteCallback() {

            @Override
            public void onDeleteResult(boolean success) {

                Log.d(TAG, "deleteSuccesfull: " + success);

                if (success) {

                    // The SDK is updated before onAllDone is called, so by the time the listener
                    // hears of success, the revocation has already been sent.
                    CuebiqSDK.userUpdatedConsentGranting(context, false, CuebiqSDK.RegulationConsentFlow.SETTINGS, context.getResources().getString(R.string.cdo_delete_data_string));
                    thirdPartyListener.onAllDone();

                } else {
                    thirdPartyListener.onAllFail();
                }

            }
        });
    }
}
