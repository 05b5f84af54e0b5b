/*
 * Binds one switch to the cleaner-enabled setting: it shows the stored value and writes each
 * change back under NotificationListener.KEY_CLEANER_ENABLED.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.service.NotificationListener;

/**
 * Turns the notification cleaner on or off. Turning it off forgets what was captured.
 */
public class NotificationCleanSettingActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.notification_manager);
        SwitchCompat swCleaner = findViewById(R.id.sw_notification_cleaner);
        swCleaner.setChecked(NotificationListener.isCleanerEnabled());
        swCleaner.setOnCheckedChangeListener((view, checked) -> {
            SettingsManager.getInstance().putBoolean(NotificationListener.KEY_CLEANER_ENABLED, checked);
            // The captured list is cleared in place on the running listener. With no listener
            // instance, only the setting changes.
            if (!checked && NotificationListener.getInstance() != null) {
                NotificationListener.getInstance().getNotifications().clear();
            }
        });
    }
}
