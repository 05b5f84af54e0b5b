package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs doBackgroundCheck on the given activity and always returns null; it holds the
 * activity until called.
 */
public final /* synthetic */ class SettingCheckCall implements Callable {
    public final /* synthetic */ SettingActivity activity;

    public /* synthetic */ SettingCheckCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.doBackgroundCheck();
        return null;
    }
}
