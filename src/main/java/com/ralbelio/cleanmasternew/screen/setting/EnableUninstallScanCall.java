/*
 * Wraps SettingActivity.enableUninstallScan as a Callable that is handed to the host's storage
 * permission request; calling it stores the uninstall scan as on, redraws the page and returns
 * null.
 */
package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs enableUninstallScan on the given activity and always returns null; it holds the
 * activity until called.
 */
public final class EnableUninstallScanCall implements Callable {
    public final SettingActivity activity;

    public EnableUninstallScanCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.enableUninstallScan();
        return null;
    }
}
