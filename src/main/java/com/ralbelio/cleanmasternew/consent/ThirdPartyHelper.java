/*
 * loadThirdPartyList merges the list saved by the opt-in library with the providers
 * AnalyticsHelper reports as enabled. applyConsent turns the two acceptance answers into the
 * single accepted flag that CuebiqConsentInit reads, then calls its update.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.ThirdPartyConstants;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

/**
 * The app's third-party list and the consent given to it.
 */
public class ThirdPartyHelper {

    /** The stored list, with each enabled provider that it lacks added. */
    public static ThirdPartyList loadThirdPartyList(Context context) {
        ThirdPartyList list = ThirdPartyList.restoreListFromPref(context);
        ThirdPartyConstants.Providers[] providers = {
                ThirdPartyConstants.Providers.CUEBIQ, ThirdPartyConstants.Providers.OPEN_SIGNAL};
        for (ThirdPartyConstants.Providers provider : providers) {
            // An entry is added only when none has the provider's name and the provider is
            // enabled, so repeated loads never duplicate it; the enlarged list is not saved back
            // here.
            if (list.getThirdPartyByName(provider.toString()) == null
                    && AnalyticsHelper.isProviderEnabled(context, provider)) {
                list.add(new ThirdParty(provider.toString(), 0, new ThirdParty.Urls("", "", "")));
            }
        }
        return list;
    }

    /** Stores whether both terms are accepted and reports it to the providers. */
    public static void applyConsent(Context context, Boolean eulaAccepted, Boolean privacyPolicyAccepted) {
        // Boolean.TRUE.equals treats null as not accepted; for example, eulaAccepted true and
        // privacyPolicyAccepted null store false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(CuebiqConsentInit.acceptedKey,
                        Boolean.TRUE.equals(eulaAccepted) && Boolean.TRUE.equals(privacyPolicyAccepted))
                .commit();
        // The flag was committed synchronously above, so this update runs only after the store
        // holds it.
        CuebiqConsentInit.updateCuebiq(context);
    }
}
