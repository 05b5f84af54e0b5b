/*
 * Records in the stored preferences that the app package was replaced by an upgrade, setting the
 * upgraded flag and, the first time only, the first-time upgrade flag.
 */
package com.calldorado.optin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calldorado.optin.PreferencesManager;

public class OptinUpgradeReceiver extends BroadcastReceiver {
    private static final String TAG = OptinUpgradeReceiver.class.getSimpleName();
    private Context context;

    @Override
    public void onReceive(Context c, Intent intent) {
        context = c;
        Log.d(TAG, "onReceive()");

        // A null intent and any other action are ignored, while both replace actions get the same
        // handling.
        if (intent != null && (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction()))) {
            Log.d(TAG, "onReceive() UPGRADE_INTENT");
            PreferencesManager preferencesManager = PreferencesManager.getInstance(context);

            preferencesManager.setUserUpgraded(true);

            // The first-time flag is written only while it is still false, so later upgrades leave
            // it true.
            if (!preferencesManager.isUserUpgradedFirstTime()) {
                preferencesManager.setUserUpgradedFirstTime(true);
            }

        }
    }
}
