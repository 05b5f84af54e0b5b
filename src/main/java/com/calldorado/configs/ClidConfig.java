/*
 * Converts the client-id list to and from a JSON object string, stored under clid_list in the
 * shared preferences.
 */
package com.calldorado.configs;

import android.content.SharedPreferences;

import common.ClidList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list of known client ids, stored as JSON.
 */
public class ClidConfig {
    private static final String CLID_LIST = "clid_list";
    private final SharedPreferences preferences;

    ClidConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON, so a
     * caller can't tell the two apart; a parse error is only printed.
     */
    public ClidList getClidList() {
        String json = preferences.getString(CLID_LIST, null);
        if (json == null) {
            return null;
        }
        try {
            return ClidList.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setClidList(ClidList clidList) {
        // clidList must not be null, since toJson is called on it.
        preferences.edit().putString(CLID_LIST, clidList.toJson().toString()).apply();
    }
}
