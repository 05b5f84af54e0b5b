/*
 * Opens the app's private SharedPreferences file, named NAME, from App.context on each
 * getPreferences call. Holder keeps the one shared instance, which is created the first time
 * Holder is used.
 */
package com.raltatia.datacollection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltatia.datacollection.App;

public class PreferenceStore {
    public static final String NAME = "raltatia_datacollection";

    public SharedPreferences getPreferences() {
        return App.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static class Holder {
        public static final PreferenceStore INSTANCE = new PreferenceStore();
    }
}
