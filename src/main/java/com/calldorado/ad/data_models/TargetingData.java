/*
 * An immutable pair of age and gender strings, which Targeting.setTargetingData writes to
 * preferences.
 */
package com.calldorado.ad.data_models;

/**
 * The user's age and gender for ad targeting.
 */
public class TargetingData {
    private final String age;
    private final String gender;

    public TargetingData(String age, String gender) {
        this.age = age;
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }
}
