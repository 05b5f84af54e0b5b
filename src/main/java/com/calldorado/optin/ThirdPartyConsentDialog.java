/*
 * Builds and shows a dialog asking the user to accept an updated third-party list, with a body
 * that links to the EULA of the first third party whose URLs are valid. Showing it clears the
 * list's later and never-ask flags in memory, records a first-shown stat once and writes flow_key
 * 1 to the default preferences. Pressing OK or Back saves the list, marks acceptance in both
 * preference stores, passes the list to the listener and dismisses the dialog; the two paths
 * differ only in the stats they send.
 */
package com.calldorado.optin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

public class ThirdPartyConsentDialog {

    private static final String TAG = "ThirdPartyConsentDialog";

    /**
     * Creates and shows a Dialog asking the user to accept the updated {@link ThirdPartyList}.
     *
     * @param context the context on which to base the Dialog
     * @param proto   the list of Third Parties to be accepted
     * @return the Dialog which has been shown to the user
     */
    public static Dialog createDialog(Context context, ThirdPartyList proto,
                                      boolean optinFlow,
                                      ThirdPartyUpdateListener listener) {

        // The dialog has no title and ignores touches outside it; when it has a window, that
        // window is stretched to full width and centered.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.e, null);
        dialog.setContentView(dialogContentView);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        Button ok = dialog.findViewById(R.id.S);
        TextView appNameTextView = dialog.findViewById(R.id.T);

        // Null when no stored third party has all its URLs valid; the body then shows only the
        // intro text, with no link.
        ThirdParty p = proto.getThirdPartyWithFirstValidUrls();

        // Link to the EULA of the first Third Party with valid urls
        SpannableStringBuilder urlClickableSpan = new SpannableStringBuilder();
        urlClickableSpan.append(context.getString(R.string.c));
        if (p != null) {
            urlClickableSpan.append(" ");
            urlClickableSpan.append(Utils.makeLinkSpan(context,
                    null,
                    context.getString(R.string.d),
                    p.getUrls().getEula(),
                    "optin_more_info_eula"));
        } else {
            Log.e(TAG, "showDialog: no urls to show!");
        }


        TextView bodyCopy = dialog.findViewById(R.id.U);
        bodyCopy.setText(urlClickableSpan);
        bodyCopy.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView appIconImageView = dialog.findViewById(R.id.V);
        try {
            appIconImageView.setImageDrawable(
                    context.getPackageManager().getApplicationIcon(context.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // If the icon cannot be found, the ImageView keeps whatever image the layout gave it.
            e.printStackTrace();
        }

        appNameTextView.setText(Utils.getAppName(context));

        Log.d(TAG, "showDialog: ");
        // Only logs; the consent-later state of the stored list does not change what the dialog
        // shows.
        if (ThirdPartyList.restoreListFromPref(context).getThirdPartyConsentLater() != null) {
            Log.d(TAG, "showDialog: show never");
        }
        PreferencesManager preferenceManager = PreferencesManager.getInstance(context);

        // The shown-first flag starts true, so this stat is sent on the first showing only, after
        // which the flag is cleared.
        if (preferenceManager.isConsentDialogUpdateShownFirst()) {
            preferenceManager.setConsentDialogUpdateShownFirst(false);
            Calldorado.sendStat(context, "optin_consent_dialog_update_shown_first");
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Written to the default shared preferences, a different file from PreferencesManager's
        // optin_prefs.
        preferences.edit().putInt("flow_key", 1).apply();
        // These flag changes stay in memory until OK or Back saves the list.
        proto.setAllThirdPartiesConsentLater(false);
        proto.setAllThirdPartiesConsentNeverAsk(false);

        ok.setOnClickListener(view -> {
            proto.setAllThirdPartiesConsentLater(false);
            proto.setAllThirdPartiesConsentNeverAsk(false);
            ThirdPartyList.saveListToPref(context, proto);

            // The accepted-first stat is sent only when the stored flag is still false and
            // Utils.consumeFlag returns false for the same key; either way the flag is set true
            // right after.
            if (!preferenceManager.isConsentDialogUpdateAcceptedFirst() &&
                    !Utils.consumeFlag(context,
                            "optin_consent_dialog_update_accepted_first")) {
                Calldorado.sendStat(context,
                        "optin_consent_dialog_update_accepted_first");
            }
            preferenceManager.setConsentDialogUpdateAcceptedFirst(true);
            Calldorado.sendStat(context, "optin_consent_dialog_update_accepted");

            preferences.edit().putBoolean("accepted_key", true).apply();

            // The listener runs before dismiss and receives the list exactly as it was just saved.
            listener.onConsentUpdated(proto);

            dialog.dismiss();
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back does what OK does but sends only the back stat, not the accepted stats.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Calldorado.sendStat(context, "optin_consent_dialog_update_back");
                    proto.setAllThirdPartiesConsentLater(false);
                    proto.setAllThirdPartiesConsentNeverAsk(false);
                    ThirdPartyList.saveListToPref(context, proto);
                    preferenceManager.setConsentDialogUpdateAcceptedFirst(true);

                    preferences.edit().putBoolean("accepted_key", true).apply();

                    listener.onConsentUpdated(proto);

                    dialog.dismiss();
                }

                // Returning true for every key consumes all key events, so Back never cancels the
                // dialog the default way and other keys do nothing.
                return true;
            }
        });

        dialog.show();

        return dialog;

    }

    public interface ThirdPartyUpdateListener {

        /**
         * Called after the user has made their choice and the new consent has been stored in pref
         *
         * @param proto the new {@link ThirdPartyList} which has been stored to pref
         */
        void onConsentUpdated(ThirdPartyList proto);

    }

}
