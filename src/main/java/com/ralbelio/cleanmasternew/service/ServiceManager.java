/*
 * A foreground service that arms the phone boost, CPU cooler, battery save and junk file reminder
 * alarms on creation, each only while its stored flag is true. It also registers
 * PowerConnectedReceiver for as long as it runs. START_STICKY asks the system to recreate the
 * service after it is killed. onDestroy sets an "action_repeat_service" alarm 60 s out, but only
 * when this object is still the registered instance.
 */
package com.ralbelio.cleanmasternew.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.receiver.PowerConnectedReceiver;
import com.ralbelio.cleanmasternew.utils.AlarmHelper;
import com.ralbelio.cleanmasternew.utils.AppUtils;

/**
 * The app's background service: runs in the foreground with its notification and keeps the
 * reminder alarms armed. When it is destroyed, an alarm brings it back.
 */
public class ServiceManager extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so null means no running service.
     */
    private static ServiceManager instance;
    /**
     * Registered while the service runs: apps targeting Android 8+ get no power broadcasts
     * through the manifest.
     */
    private final PowerConnectedReceiver powerConnectedReceiver = new PowerConnectedReceiver();

    public static ServiceManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be called soon after a foreground start, or the system stops the service; it shows
        // the ServiceNotifier notification.
        startForeground(ServiceNotifier.SERVICE_NOTIFICATION_ID, ServiceNotifier.getInstance().serviceNotification(this));
        // 1800000 ms is 30 minutes, the same delay the Settings switches use when turned on.
        armReminder("alarm phone boost", 1800000L);
        armReminder("alarm cpu cooler", 1800000L);
        armReminder("alarm battery save", 1800000L);
        armReminder("alarm junk file", AppUtils.getJunkAlarmDelay(true));
        // Unregistered in onDestroy; the receiver field is final, so registration and
        // unregistration use the same object.
        registerReceiver(powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    /**
     * Reminders are on until their Settings switch turns them off.
     */
    private void armReminder(String key, long delayMs) {
        // Defaults to true, matching the default that SettingActivity.loadSettings shows.
        if (SettingsManager.getInstance().getBoolean(key, true)) {
            AlarmHelper.setAlarm(this, key, delayMs);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it kills it, with a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerConnectedReceiver);
        // Only the service that is still the static instance clears it and schedules the restart
        // alarm, 60000 ms (1 minute) later.
        if (instance == this) {
            instance = null;
            AlarmHelper.setAlarm(this, "action_repeat_service", 60000L);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: null refuses every bind.
        return null;
    }
}
