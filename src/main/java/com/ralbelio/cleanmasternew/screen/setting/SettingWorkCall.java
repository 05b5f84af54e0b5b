package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs doBackgroundWork on the given activity and always returns null; it holds the
 * activity until called.
 */
public final /* synthetic */ class SettingWorkCall implements Callable {
    public final /* synthetic */ SettingActivity activity;

    public /* synthetic */ SettingWorkCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.doBackgroundWork();
        return null;
    }
}
