/*
 * Reads the stored consent state from default shared preferences and reports it to the Cuebiq SDK.
 * Both methods map the stored flow number to a RegulationConsentFlow and its notice text: 1 gives
 * the expansion notice, 2 gives the settings flow with the delete-data string, and any other
 * number gives the consent notice. initCuebiq forwards the state only when consent was accepted,
 * while updateCuebiq forwards it whatever its value. The static fields keep the last values read
 * and are overwritten on each call.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import cleaner.booster.batterysaver.R;

import com.calldorado.optin.OptinApi;
import com.cuebiq.cuebiqsdk.CuebiqSDK;

public class CuebiqConsentInit {
    /**
     * Preference keys under which the flow number and the accepted flag are read. They are public
     * so that code writing these preferences can use the same keys.
     */
    public static String flowKey = "flow_key";
    public static String acceptedKey = "accepted_key";

    private static SharedPreferences prefs;
    private static int consentFlow;
    private static boolean consentAccepted;
    private static String consentText;

    /**
     * With nothing stored, the flag reads false and the flow reads 0, which maps to
     * CONSENT_NOTICE; since the flag is false, nothing is sent to the SDK.
     */
    public static void initCuebiq(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        consentAccepted = prefs.getBoolean(acceptedKey, false);
        consentFlow = prefs.getInt(flowKey, 0);

        CuebiqSDK.RegulationConsentFlow flow;
        switch (consentFlow) {
            case 1:
                flow = CuebiqSDK.RegulationConsentFlow.EXPANSION_NOTICE;
                consentText = OptinApi.getExpansionNoticeText(ctx);
                break;
            case 2:
                flow = CuebiqSDK.RegulationConsentFlow.SETTINGS;
                consentText = ctx.getResources().getString(R.string.cdo_delete_data_string);
                break;
            // Any stored value other than 1 or 2, for example 3 or -1, also lands here and is
            // treated as the plain consent notice.
            case 0:
            default:
                flow = CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE;
                consentText = OptinApi.getConsentNoticeText(ctx);
                break;
        }

        Log.d("CuebiqInitClass", "initCuebiq: consent flow = " + consentFlow);
        Log.d("CuebiqInitClass", "initCuebiq: consent accepted = " + consentAccepted);
        Log.d("CuebiqInitClass", "initCuebiq: consent text  = " + consentText);

        // A stored false is not reported at this point, so the SDK learns of a refusal only
        // through updateCuebiq.
        if (consentAccepted) {
            CuebiqSDK.userUpdatedConsentGranting(ctx, consentAccepted, flow, consentText);
        }
    }

    public static void updateCuebiq(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        consentAccepted = prefs.getBoolean(acceptedKey, false);
        consentFlow = prefs.getInt(flowKey, 0);

        CuebiqSDK.RegulationConsentFlow flow;
        switch (consentFlow) {
            case 1:
                flow = CuebiqSDK.RegulationConsentFlow.EXPANSION_NOTICE;
                consentText = OptinApi.getExpansionNoticeText(ctx);
                break;
            case 2:
                flow = CuebiqSDK.RegulationConsentFlow.SETTINGS;
                consentText = ctx.getResources().getString(R.string.cdo_delete_data_string);
                break;
            case 0:
            default:
                flow = CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE;
                consentText = OptinApi.getConsentNoticeText(ctx);
                break;
        }

        Log.d("CuebiqInitClass", "updateCuebiq: consent flow = " + consentFlow);
        Log.d("CuebiqInitClass", "updateCuebiq: consent accepted = " + consentAccepted);
        Log.d("CuebiqInitClass", "updateCuebiq: consent text  = " + consentText);

        // Sends false as well. For example, flow 2 with accepted false reports a refusal under
        // SETTINGS together with the delete-data text.
        CuebiqSDK.userUpdatedConsentGranting(ctx, consentAccepted, flow, consentText);
    }
}
