/*
 * Wraps SettingActivity.enableInstallScan as a Callable that is handed to the host's storage
 * permission request; calling it stores the install scan as on, redraws the page and returns null.
 */
package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs enableInstallScan on the given activity and always returns null; it holds the
 * activity until called.
 */
public final class EnableInstallScanCall implements Callable {
    public final SettingActivity activity;

    public EnableInstallScanCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.enableInstallScan();
        return null;
    }
}
