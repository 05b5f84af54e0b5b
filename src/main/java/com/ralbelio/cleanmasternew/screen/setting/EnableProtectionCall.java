/*
 * Wraps SettingActivity.enableProtection as a Callable that is handed to the host's overlay
 * permission request; calling it stores real-time protection as on, redraws the page and returns
 * null.
 */
package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs enableProtection on the given activity and always returns null; it holds
 * the activity until called.
 */
public final class EnableProtectionCall implements Callable {
    public final SettingActivity activity;

    public EnableProtectionCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.enableProtection();
        return null;
    }
}
