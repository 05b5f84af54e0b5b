package com.ralbelio.cleanmasternew.screen.setting;

import java.util.concurrent.Callable;

/**
 * Callable that runs doBackgroundUpdate on the given activity and always returns null; it holds
 * the activity until called.
 */
public final /* synthetic */ class SettingUpdateCall implements Callable {
    public final /* synthetic */ SettingActivity activity;

    public /* synthetic */ SettingUpdateCall(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Object call() {
        this.activity.doBackgroundUpdate();
        return null;
    }
}
