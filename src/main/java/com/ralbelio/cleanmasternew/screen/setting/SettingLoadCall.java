package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs doBackgroundLoad on the given activity and always returns null; it holds the
 * activity until called.
 */
public final /* synthetic */ class SettingLoadCall implements Callable {
    public final /* synthetic */ SettingActivity activity;

    public /* synthetic */ SettingLoadCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.doBackgroundLoad();
        return null;
    }
}
