/*
 * One eagerly created instance wraps the private preferences file named settings. init must run
 * before any get or put, or preferences is still null and the call throws. Puts use apply, so
 * reads see a value at once while the disk write happens later.
 */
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

    /**
     * Calling init again rebinds to the same file; the context is used only to open it.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
