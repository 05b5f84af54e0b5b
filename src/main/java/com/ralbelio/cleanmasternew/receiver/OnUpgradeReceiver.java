/*
 * On each broadcast it initialises consent setup, sets three colours through Calldorado.m, and
 * copies the EULA and privacy-policy conditions from Calldorado.g into the opt-in
 * PreferencesManager. The first time round, while dau_3rd_party_user_reloaded is unset,
 * third-party analytics start only with coarse location granted or an opt-in; on later broadcasts
 * they start unconditionally. A separate supercleaner flag lets notifyUpgrade run at most once, so
 * startThirdParty can be called twice in one delivery.
 */
package com.ralbelio.cleanmasternew.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;
import com.calldorado.optin.OptinApi;
import com.calldorado.optin.PreferencesManager;
import com.ralbelio.cleanmasternew.consent.AnalyticsHelper;
import com.ralbelio.cleanmasternew.consent.ConsentSetup;

import java.util.Map;

public class OnUpgradeReceiver extends BroadcastReceiver {

    private static final String TAG = OnUpgradeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: upgrade");
        ConsentSetup.init(context);
        Calldorado.m(context, Color.parseColor("#FFFFFF"),
                Color.parseColor("#5592dc"),
                Color.parseColor("#3f51b5"));

        PreferencesManager pm = PreferencesManager.getInstance(context);
        Map<Calldorado.Condition, Boolean> conditions = Calldorado.g(context);

        boolean userHasOptedIn = false;
        // The privacy-policy value is read second and overwrites this one, so EULA true with
        // privacy policy false gives userHasOptedIn false; a missing key leaves the earlier value
        // in place.
        if (conditions.get(Calldorado.Condition.EULA) != null) {
            pm.setOptinEulaAccepted(conditions.get(Calldorado.Condition.EULA));
            userHasOptedIn = conditions.get(Calldorado.Condition.EULA);
        }
        if (conditions.get(Calldorado.Condition.PRIVACY_POLICY) != null) {
            pm.setOptinPpAccepted(conditions.get(Calldorado.Condition.PRIVACY_POLICY));
            userHasOptedIn = conditions.get(Calldorado.Condition.PRIVACY_POLICY);
        }



        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (!prefs.getBoolean("dau_3rd_party_user_reloaded", false)) {

            Log.d(TAG, "onReceive: ");

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || userHasOptedIn) {
                // commit() writes synchronously, so accepted_key is on disk before analytics
                // start.
                prefs.edit().putBoolean("accepted_key", true).commit();
                Log.d(TAG, "onReceive: optin screen shown before");
                AnalyticsHelper.startThirdParty(context, "upgrade");
            }

            // Set whether or not analytics started, so the location and opt-in test runs only
            // once; every later broadcast takes the else branch.
            prefs.edit().putBoolean("dau_3rd_party_user_reloaded", true).apply();

        } else {
            AnalyticsHelper.startThirdParty(context, "upgrade");
        }



        // A separate preferences file from the default one used above, so the two flags are
        // tracked apart.
        SharedPreferences preferences = context.getSharedPreferences("supercleaner", Context.MODE_PRIVATE);

        boolean didStartThirdPartyOnUpgrade = preferences.getBoolean("start_third_party_on_upgrade", false);
        if (!didStartThirdPartyOnUpgrade) {
            // The flag is stored before notifyUpgrade runs, so the terms check happens on one
            // broadcast only, even if the terms are not yet accepted then.
            preferences.edit().putBoolean("start_third_party_on_upgrade", true).apply();
            notifyUpgrade(context);
        }
    }

    private void notifyUpgrade(Context context) {
        if (OptinApi.Legality.areTermsAccepted(context)) {
            AnalyticsHelper.startThirdParty(context, "upgrade");
        }
    }
}
