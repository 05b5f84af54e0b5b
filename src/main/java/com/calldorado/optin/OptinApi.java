/*
 * Holds the static state the opt-in shares across its classes: the host's callback, which
 * OptinActivity calls when the flow ends, and a started flag. startOptin either opens
 * OptinActivity with the third-party list in a bundle or, once the opt-in is complete, shows the
 * consent dialog when a third party needs consent. The Legality helpers read the terms and
 * sale-of-data state through Utils and PreferencesManager.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.optin.lists.ThirdPartyList;

/**
 * Entry point of the opt-in flow.
 */
public class OptinApi {

    /** The host app's callback; pages report through it. */
    public static OptinCallback callback;
    /**
     * Set by every startOptin and never cleared here, so it stays true for the rest of the
     * process.
     */
    private static boolean started;

    /** The expansion-notice text: what the third-party update dialog tells the user. */
    public static String getExpansionNoticeText(Context context) {
        return context.getString(R.string.c);
    }

    /** The consent-notice text: what the location page tells the user. */
    public static String getConsentNoticeText(Context context) {
        // Without the "###" markers that set off the location page's link.
        return context.getString(R.string.optin_location_body).replace("###", "");
    }

    /** Whether the opt-in was started in this process. */
    public static boolean isStarted() {
        return started;
    }

    /**
     * Shows the opt-in pages that are still pending. When none is, a third party whose terms changed
     * since they were stored is asked for consent again.
     */
    public static void startOptin(Activity activity, ThirdPartyList thirdPartyList, OptinCallback optinCallback) {
        // The callback is replaced even when nothing ends up shown, so an earlier caller's
        // callback is dropped.
        callback = optinCallback;
        started = true;
        if (!Utils.isOptinComplete(activity)) {
            Bundle bundle = new Bundle();
            // OptinActivity checks for the THIRD_PARTY_LIST_BUNDLE extra and then takes the list
            // from the intent instead of from preferences.
            bundle.putParcelableArrayList("EXTRA_THIRD_PARTY_LIST", thirdPartyList);
            activity.startActivity(new Intent(activity, OptinActivity.class)
                    .putExtra("THIRD_PARTY_LIST_BUNDLE", bundle));
        } else if (Utils.getThirdPartyNeedingConsent(activity, thirdPartyList) != null) {
            // The listener is empty, so the dialog's result is not acted on here.
            ThirdPartyConsentDialog.createDialog(activity, thirdPartyList, false, list -> {
            });
        }
    }

    public static class Legality {

        /** Whether the user accepted both the EULA and the privacy policy. */
        public static boolean areTermsAccepted(Context context) {
            return Utils.areTermsAccepted(context);
        }

        /** Whether the user allows the sale of their data (CCPA). */
        public static boolean isSellMyInfoEnabled(Context context) {
            return PreferencesManager.getInstance(context).isSellMyInfoEnabled();
        }

        /** Shows what data the app shares, where a link has no web page of its own. */
        public static void openMoreInfo(Context context) {
            // Needs an activity context, because showing a dialog from an application context
            // fails.
            new AlertDialog.Builder(context)
                    .setTitle(Utils.getAppName(context))
                    .setMessage(OptinApi.getConsentNoticeText(context))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
