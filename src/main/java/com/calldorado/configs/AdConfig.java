/*
 * Stores the banner flag under banner_state in the shared SDK preferences; the package-private
 * constructor lets only this package build it.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

/**
 * Ad settings: whether the banner shows.
 */
public class AdConfig {
    private final SharedPreferences preferences;

    AdConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setBannerState(boolean bannerState) {
        preferences.edit().putBoolean("banner_state", bannerState).apply();
    }
}
