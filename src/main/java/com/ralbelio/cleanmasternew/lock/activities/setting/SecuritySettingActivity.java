/*
 * Does its work in onCreate and finishes immediately. For FIRST_SETUP it stores the lock-on flag
 * before starting LockService, because the service stops itself while that flag is off, and then
 * opens MainLockActivity.
 */
package com.ralbelio.cleanmasternew.lock.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.lock.activities.main.MainLockActivity;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.services.ServiceManager;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;

/**
 * Ends a setup step. FIRST_SETUP, after the first pattern is saved, turns app lock on and starts
 * the lock service, and leads to the app list.
 */
public class SecuritySettingActivity extends PermissionActivity {

    /**
     * The only mode. A missing or different extra just finishes the activity.
     */
    public enum Mode {
        FIRST_SETUP
    }

    /**
     * The enum travels as a Serializable extra and comes back as the same constant, so the
     * identity comparison in onCreate holds.
     */
    public static void start(Context context, Mode mode) {
        context.startActivity(new Intent(context, SecuritySettingActivity.class).putExtra("mode", mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("mode") == Mode.FIRST_SETUP) {
            SettingsManager.getInstance().putBoolean("app_lock_state", true);
            ServiceManager.getInstance().with(this).startService(LockService.class);
            // CLEAR_TOP reuses an existing MainLockActivity in the task and drops the activities
            // above it.
            startActivity(new Intent(this, MainLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
