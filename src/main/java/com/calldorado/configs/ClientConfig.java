/*
 * Keeps the install's client id, created lazily, and one integer per named setting flag in the
 * shared preferences.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import com.calldorado.ui.settings.data_models.SettingFlag;

import java.util.UUID;

/**
 * This install's client id and the setting flags the config gives it.
 */
public class ClientConfig {
    private static final String CLID_INIT = "clid_init";
    private final SharedPreferences preferences;

    ClientConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The client id this install started with, made on first use.
     */
    public String getClidInit() {
        // The first call makes a random UUID and stores it, and later calls read it back, so the
        // id stays fixed until the preferences are cleared.
        String clidInit = preferences.getString(CLID_INIT, null);
        if (clidInit == null) {
            clidInit = UUID.randomUUID().toString();
            preferences.edit().putString(CLID_INIT, clidInit).apply();
        }
        return clidInit;
    }

    /**
     * The current client id: nothing here changes it, so it is the one the install started with.
     */
    public String getClid() {
        return getClidInit();
    }

    public void setSettingFlag(String key, SettingFlag settingFlag) {
        // Each flag is stored under its own key with its int value, e.g. key x is written to
        // setting_flag_x.
        preferences.edit().putInt("setting_flag_" + key, settingFlag.getValue()).apply();
    }
}
