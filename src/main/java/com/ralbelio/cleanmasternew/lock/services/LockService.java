/*
 * A started service that checks every half second, on the main thread, which app is in front.
 * foregroundPackage finds the app most recently brought to the front, and checkForegroundApp
 * decides whether to cover it with GestureUnlockLockActivity. Start commands bring state in: an
 * ACTION_UNLOCKED start records the package just unlocked, and any other start reloads the locked
 * set from CommLockInfoManager. lastPackage, unlockedPackage and unlockedLeftAt together carry the
 * auto-lock grace period.
 */
package com.ralbelio.cleanmasternew.lock.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.lock.activities.lock.GestureUnlockLockActivity;
import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches which app comes to the front (usage events) and opens the unlock screen over a locked
 * one. An unlocked app stays open while in front, and for the auto-lock time after it leaves.
 * Runs only while "app_lock_state" is on.
 */
public class LockService extends Service {

    public static final String ACTION_REFRESH = "cleaner.booster.batterysaver.lock.REFRESH";
    public static final String ACTION_UNLOCKED = "cleaner.booster.batterysaver.lock.UNLOCKED";
    public static final String KEY_AUTO_LOCK_TIME = "lock_auto_time";
    /**
     * In milliseconds. Each check reads a full minute of usage events.
     */
    private static final long CHECK_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty until the first start command, so nothing is locked between onCreate and
     * onStartCommand.
     */
    private Set<String> lockedPackages = new HashSet<>();
    /**
     * The last app other than this one seen in front; this app's own screens never replace it.
     */
    private String lastPackage;
    private String unlockedPackage;
    /**
     * Taken from elapsedRealtime, so changing the wall clock doesn't stretch or cut the grace
     * period.
     */
    private long unlockedLeftAt;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // The task posts itself again, so the loop keeps running until onDestroy removes it.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8 and later a notification needs a channel, and running in the foreground
        // keeps this long-lived service from being treated as a background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("app_lock", getString(R.string.lock_app_name),
                    NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new Notification.Builder(this, "app_lock")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.lock_service_running))
                    .build());
        }
        // Polling starts here, before the first onStartCommand has loaded lockedPackages.
        handler.post(checkTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked on every start, so any start while the switch is off stops the service, and
        // START_NOT_STICKY keeps the system from restarting it.
        if (!SettingsManager.getInstance().getBoolean("app_lock_state", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // When the system restarts this sticky service, intent is null, and that path reloads the
        // locked set.
        if (intent != null && ACTION_UNLOCKED.equals(intent.getAction())) {
            // Only the package is recorded here; unlockedLeftAt is set later, when that app leaves
            // the front.
            unlockedPackage = intent.getStringExtra("lock_package_name");
        } else {
            // Every other start, ACTION_REFRESH included, reloads the locked set from the table.
            lockedPackages = CommLockInfoManager.getInstance(this).getLockedPackages();
        }
        return START_STICKY;
    }

    private void checkForegroundApp() {
        String top = foregroundPackage();
        // This app's own screens (the unlock screen among them) are never locked, and only a
        // change of the front app is acted on.
        if (top == null || top.equals(getPackageName()) || top.equals(lastPackage)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Leaving the unlocked app starts its grace period.
        if (lastPackage != null && lastPackage.equals(unlockedPackage)) {
            unlockedLeftAt = now;
        }
        lastPackage = top;
        if (!lockedPackages.contains(top)) {
            return;
        }
        long autoLockTime = SettingsManager.getInstance().getLong(KEY_AUTO_LOCK_TIME, 0);
        // Example with an auto-lock time of 30000 ms: unlock A, switch to B at t=10000 so
        // unlockedLeftAt is 10000, and return to A at t=25000. Since 15000 < 30000, A opens
        // without the screen. Returning at t=45000 instead gives 35000, which is not below 30000,
        // so the screen opens. With the default 0 the difference is never below 0, so every return
        // locks.
        if (top.equals(unlockedPackage) && now - unlockedLeftAt < autoLockTime) {
            return;
        }
        // Showing the screen uses up the earlier unlock; a new unlock is needed to set
        // unlockedPackage again.
        unlockedPackage = null;
        Intent intent = new Intent(this, GestureUnlockLockActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("lock_package_name", top)
                .putExtra("lock_from", "lock_from_finish");
        // A service has no task of its own, so NEW_TASK is required to start an activity from it.
        startActivity(intent);
    }

    /**
     * The package of the last move to the foreground in the past minute, or null.
     */
    private String foregroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Looks back one minute. If no app moved to the front in that window, null is returned and
        // the check does nothing.
        UsageEvents events = manager.queryEvents(now - 60 * 1000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events are read in time order, so the last match is the latest move to the front.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    @Override
    public void onDestroy() {
        // Stops the polling loop; the handler uses the main looper, which outlives this service.
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
