/*
 * Writes ad-targeting values into the preferences it is given, each with apply(), so the write to
 * disk is asynchronous; nothing here reads them back.
 */
package com.calldorado.ad;

import android.content.SharedPreferences;

import com.calldorado.ad.data_models.TargetingData;

/**
 * Ad targeting data, kept in the SDK's preferences.
 */
public class Targeting {
    private final SharedPreferences preferences;

    public Targeting(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Both keys change in one edit; a null age or gender removes that key.
     */
    public void setTargetingData(TargetingData targetingData) {
        preferences.edit()
                .putString("targeting_age", targetingData.getAge())
                .putString("targeting_gender", targetingData.getGender())
                .apply();
    }

    /**
     * The phone numbers as the JSON array text they came in.
     */
    public void setPhoneNumbers(String phoneNumbers) {
        // Kept as given without parsing, so malformed JSON is stored unchanged.
        preferences.edit().putString("targeting_phone_numbers", phoneNumbers).apply();
    }
}
