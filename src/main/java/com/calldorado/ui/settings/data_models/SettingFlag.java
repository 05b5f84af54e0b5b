/*
 * Immutable wrapper around one integer flag value taken from the config.
 */
package com.calldorado.ui.settings.data_models;

/**
 * A setting's flag value as the config sets it.
 */
public class SettingFlag {
    private final int value;

    public SettingFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
