package com.ralbelio.cleanmasternew.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store (app lock state, notification switches, ...). init runs at app start.
 */
public class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();
    private SharedPreferences preferences;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
