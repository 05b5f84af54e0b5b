package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs loadSettings on the given activity and always returns null; it holds the
 * activity until called.
 */
public final class SettingLoadCall implements Callable {
    public final SettingActivity activity;

    public SettingLoadCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.loadSettings();
        return null;
    }
}
