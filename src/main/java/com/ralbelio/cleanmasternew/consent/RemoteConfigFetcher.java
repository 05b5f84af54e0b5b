/*
 * Loads Firebase Remote Config for MainActivity and copies the re-opt-in settings into default
 * shared preferences. initRemoteConfig sets a zero minimum fetch interval and the XML defaults.
 * Once the defaults are applied, fetchRemoteConfig fetches and activates. onFetchComplete then
 * logs the provider keys, stores "reoptin_days" and "reoptin_hours_interval", and reports an
 * opt-in failure if the opt-in flow has not started.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import cleaner.booster.batterysaver.R;

import com.calldorado.optin.OptinApi;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigFetcher {
    private static final String TAG = "RemoteConfigFetcher";

    /**
     * Null until initRemoteConfig runs. When it is null, fetchRemoteConfig calls initRemoteConfig,
     * which calls back into fetchRemoteConfig after the defaults are set. As a result, a fetch
     * always runs after the defaults are in place.
     */
    private FirebaseRemoteConfig remoteConfig;

    private void fetchRemoteConfig(MainActivity activity) {
        if (remoteConfig != null) {
            // The listener is tied to the activity, so the Task API drops it when the activity
            // stops, and a completion after that point is not handled.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> onFetchComplete(activity, task));
        } else {
            initRemoteConfig(activity);
        }
    }

    private void onFetchComplete(MainActivity activity, Task task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "fetchRemoteConfigData: OS_ENABLE = " + remoteConfig.getBoolean("os_enable"));
            Log.d(TAG, "fetchRemoteConfigData: OS_CONDITIONS = " + remoteConfig.getString("os_conditions"));
            Log.d(TAG, "fetchRemoteConfigData: CU_CONDITIONS = " + remoteConfig.getString("cu_conditions"));
            Log.d(TAG, "fetchRemoteConfigData: CU_ENABLE = " + remoteConfig.getString("cu_enabled"));

            Log.d(TAG, "fetchRemoteConfigData: REOPTIN_DAYS = " + remoteConfig.getString("reoptin_days"));
            Log.d(TAG, "fetchRemoteConfigData: REOPTIN_HOURS_INTERVAL = " + remoteConfig.getString("reoptin_hours_interval"));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Both values are stored as strings even when they hold numbers, so readers must parse
            // them. Each is saved with its own apply.
            prefs.edit().putString("reoptin_days", remoteConfig.getString("reoptin_days")).apply();
            prefs.edit().putString("reoptin_hours_interval", remoteConfig.getString("reoptin_hours_interval")).apply();

            // Runs only after a successful fetch, and reports "Firebase" as the source when the
            // opt-in flow is still not started.
            if (activity != null && !OptinApi.isStarted()) {
                AnalyticsHelper.reportOptinFailure(activity, "Firebase");
            }
        } else {
            Log.d(TAG, "Firebase fetch failed");
        }
    }

    private void onDefaultsApplied(MainActivity activity, Task task) {
        fetchRemoteConfig(activity);
    }

    public void initRemoteConfig(MainActivity activity) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero interval makes every fetch go to the server instead of reusing cached values. The
        // settings call is not awaited before the defaults are set.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(task -> onDefaultsApplied(activity, task));
    }
}
