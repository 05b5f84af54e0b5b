/*
 * Reads and writes the app-lock preferences through SettingsManager and keeps LockService in step
 * with the on/off switch. The auto-lock time is picked in a LockTimeDialog. A receiver, registered
 * in initData and unregistered in onDestroy, stores the picked LockAutoTime's milliseconds and
 * title, updates the label and dismisses the dialog.
 */
package com.ralbelio.cleanmasternew.lock.activities.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.base.BaseActivity;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.lock.activities.pwd.CreatePwdLockActivity;
import com.ralbelio.cleanmasternew.lock.model.LockAutoTime;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.services.ServiceManager;
import com.ralbelio.cleanmasternew.lock.widget.LockTimeDialog;

/**
 * App-lock settings: lock on or off, a new pattern, and the auto-lock time, which LockTimeDialog
 * reports back by the "on_item_click_action" broadcast.
 */
public class LockSettingLockActivity extends BaseActivity {
    /**
     * The stored title is what this screen displays and what the dialog receives as the current
     * choice. The milliseconds are stored separately, under LockService.KEY_AUTO_LOCK_TIME.
     */
    public static final String KEY_AUTO_LOCK_TITLE = "lock_auto_time_title";
    private SwitchCompat lockSwitch;
    private TextView lockTimeText;
    private LockTimeDialog timeDialog;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockAutoTime info = intent.getParcelableExtra("info");
            // LockService reads this key on every foreground change, so a new choice takes effect
            // without restarting the service.
            SettingsManager.getInstance().putLong(LockService.KEY_AUTO_LOCK_TIME, info.getTime());
            SettingsManager.getInstance().putString(KEY_AUTO_LOCK_TITLE, info.getTitle());
            lockTimeText.setText(info.getTitle());
            // timeDialog stays null until the time button is pressed for the first time.
            if (timeDialog != null) {
                timeDialog.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lockSwitch = findViewById(R.id.switch_lock_state);
        lockTimeText = findViewById(R.id.tv_lock_time);
    }

    @Override
    protected void initData() {
        // Off by default; LockService.onStartCommand reads the same key with the same default to
        // decide whether to keep running.
        lockSwitch.setChecked(SettingsManager.getInstance().getBoolean("app_lock_state", false));
        lockTimeText.setText(autoLockTitle());
        registerReceiver(timeReceiver, new IntentFilter("on_item_click_action"));
    }

    /**
     * Until a time is chosen, the default 0 ms, the last choice, applies.
     */
    private String autoLockTitle() {
        String[] titles = getResources().getStringArray(R.array.lock_time_array);
        // If no title has been stored yet, the last entry of lock_time_array is shown.
        return SettingsManager.getInstance().getString(KEY_AUTO_LOCK_TITLE, titles[titles.length - 1]);
    }

    @Override
    protected void bindListeners() {
        lockSwitch.setOnCheckedChangeListener((button, checked) -> {
            // The flag is written before the service starts, because onStartCommand stops the
            // service at once while the flag is still off.
            SettingsManager.getInstance().putBoolean("app_lock_state", checked);
            if (checked) {
                ServiceManager.getInstance().with(this).startService(LockService.class);
            } else {
                // After stopService, LockService.onDestroy removes its polling task.
                stopService(new Intent(this, LockService.class));
            }
        });
        findViewById(R.id.btn_change_pwd).setOnClickListener(
                v -> startActivity(new Intent(this, CreatePwdLockActivity.class)));
        findViewById(R.id.btn_lock_time).setOnClickListener(v -> {
            // A new dialog is built on every press. It gets the title read fresh, so it shows the
            // choice the receiver stored last, and timeDialog points at it so the receiver
            // dismisses this one.
            timeDialog = new LockTimeDialog(this, autoLockTitle());
            timeDialog.show();
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initData; without it the receiver would outlive this
        // activity.
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }
}
