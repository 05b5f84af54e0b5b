// Stand-in for the caller-ID SDK's facade (com.calldorado.Calldorado), which is not served: a plain
// stand-in that keeps what callers set (conditions, settings toggles, colours, sale opt-out) in its
// own preferences so that reads give it back, logs stats, and runs a third-party cleaner it is given.
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.calldorado.util.third_party.CalldoradoThirdPartyCleaner;
import com.calldorado.util.third_party.ThirdPartyListener;

import java.util.HashMap;
import java.util.Map;

public class Calldorado {

    private static final String TAG = "Calldorado";

    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    public enum SettingsToggle {
        COMPLETED_CALL, MISSED_CALL, NO_ANSWER_CALL, NOTIFICATION_REMINDERS, REAL_TIME_CALLER_ID,
        TUTORIALS_ENABLED, UNKNOWN_CALL, CALLER_ID_FOR_CONTACTS, LOCATION_ENABLED
    }

    /** Told when the SDK has (re)started after an activity result. */
    public interface OnInitDoneListener {
        void onInitDone(boolean success, String[] failedKeys, int[] errorCodes);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("calldorado_stand_in", Context.MODE_PRIVATE);
    }

    /** Stores the accepted conditions. */
    public static void a(Context context, Map<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean("condition_" + entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    /** The conditions stored so far; empty before any was stored. */
    public static Map<Condition, Boolean> g(Context context) {
        Map<Condition, Boolean> conditions = new HashMap<>();
        for (Condition condition : Condition.values()) {
            String key = "condition_" + condition.name();
            if (prefs(context).contains(key)) {
                conditions.put(condition, prefs(context).getBoolean(key, false));
            }
        }
        return conditions;
    }

    public static void sendStat(Context context, String stat) {
        Log.i(TAG, "stat " + stat);
    }

    /** Stores the caller-ID settings toggles. */
    public static void n(Context context, Map<SettingsToggle, Boolean> toggles) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<SettingsToggle, Boolean> entry : toggles.entrySet()) {
            editor.putBoolean("toggle_" + entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    /** Stores the CCPA "do not sell my data" state. */
    public static void e(Context context, boolean doNotSell) {
        prefs(context).edit().putBoolean("ccpa_do_not_sell", doNotSell).apply();
    }

    /** Stores the colours of the SDK's screens. */
    public static void m(Context context, int textColor, int primaryColor, int secondaryColor) {
        prefs(context).edit().putInt("color_text", textColor).putInt("color_primary", primaryColor)
                .putInt("color_secondary", secondaryColor).apply();
    }

    /** Stores the SDK's debug options. */
    public static void o(Context context, Bundle options, boolean persist) {
        prefs(context).edit().putString("log_level", options.getString("logLevelString")).apply();
    }

    /** Runs the app's cleaner as the SDK does when the user withdraws consent. */
    public static void p(Context context, CalldoradoThirdPartyCleaner cleaner) {
        cleaner.doCleaningWork(context, new ThirdPartyListener() {
            @Override
            public void onAllDone() {
                Log.i(TAG, "third-party cleaning done");
            }

            @Override
            public void onAllFail() {
                Log.i(TAG, "third-party cleaning failed");
            }
        });
    }

    /** The SDK's settings screen is not part of this build. */
    public static void c(Context context) {
        Log.i(TAG, "settings requested");
    }

    /** The SDK's overlay check is not part of this build. */
    public static void r(Activity activity) {
        Log.i(TAG, "overlay check requested");
    }

    /** The SDK's logging is not part of this build. */
    public static void t(Context context) {
        Log.i(TAG, "logging initialised");
    }

    /** Restarts the SDK after an activity result: it has nothing to start, so it reports success. */
    public static void s(Activity activity, OnInitDoneListener listener) {
        listener.onInitDone(true, new String[0], new int[0]);
    }
}
