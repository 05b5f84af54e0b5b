/*
 * Static helpers only. The Firebase calls log named events. The consent calls ask ProviderConfig
 * which providers are enabled and use CuebiqConsentInit's preference keys in the default shared
 * preferences to hold consent.
 */
package com.ralbelio.cleanmasternew.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.calldorado.optin.ThirdPartyConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics events, and the third-party data providers: whether each is enabled, starting them
 * with the stored consent, and deleting that consent.
 */
public class AnalyticsHelper {

    private static final String TAG = "AnalyticsHelper";

    public interface ConsentDeleteCallback {
        void onDeleteResult(boolean success);
    }

    /** Enabled by Remote Config (see ProviderConfig). */
    public static boolean isProviderEnabled(Context context, ThirdPartyConstants.Providers provider) {
        // Looks up the provider's ProviderConfig entry and returns its enabled state.
        return ProviderConfig.fromProvider(provider).isEnabled();
    }

    /** Reports the stored consent to each enabled provider; source names the caller in the log. */
    public static void startThirdParty(Context context, String source) {
        Log.d(TAG, "startThirdParty: from " + source);
        // Only Cuebiq is started here; any other enabled provider is left alone.
        if (isProviderEnabled(context, ThirdPartyConstants.Providers.CUEBIQ)) {
            CuebiqConsentInit.initCuebiq(context);
        }
    }

    public static void logEvent(Context context, String event) {
        // The event carries no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /** The opt-in was not started by the time source was ready. */
    public static void reportOptinFailure(Activity activity, String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("optin_failure", params);
    }

    /**
     * Withdraws the stored consent: it is no longer accepted and was last changed in the settings
     * flow (flow_key 2, see CuebiqConsentInit). The callback hears whether it was written.
     */
    public static void deleteConsent(Context context, ConsentDeleteCallback callback) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and returns whether the write reached storage, which is the
        // value the callback gets; the callback runs on the calling thread before this method
        // returns.
        boolean written = prefs.edit()
                .putBoolean(CuebiqConsentInit.acceptedKey, false)
                .putInt(CuebiqConsentInit.flowKey, 2)
                .commit();
        callback.onDeleteResult(written);
    }
}
