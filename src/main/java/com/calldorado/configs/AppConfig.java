/*
 * The latest Search is kept only in memory, so it is gone when the process ends, while the first
 * package name is written to preferences under first_package. The constructor is package-private,
 * so only this package builds it.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import com.calldorado.search.Search;

import common.Log2;

/**
 * The app's search results and the first package named by the config.
 */
public class AppConfig {
    private static final String TAG = AppConfig.class.getSimpleName();
    private final SharedPreferences preferences;
    private Search search;

    AppConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Takes a finished search as the current one.
     */
    public void processSearch(Search search, String from) {
        Log2.debug(TAG, "processSearch from " + from);
        this.search = search;
    }

    /**
     * Null until processSearch is first called.
     */
    public Search getSearch() {
        return search;
    }

    public void setFirstPackage(String packageName) {
        preferences.edit().putString("first_package", packageName).apply();
    }
}
