/*
 * Handles the com.app.action.alarmmanager broadcast. Each delivery takes a partial wake lock,
 * restarts ServiceManager when the extras ask for it and the service is not listed as running,
 * then runs the check picked by the first true flag among phone boost, CPU cooler, battery save
 * and junk file. The first three reschedule with 1800000 and post a notification from a background
 * task only when their threshold is crossed and FeatureGate is enabled. The junk file branch
 * reschedules with AppUtils' delay and notifies whenever the gate is enabled.
 */
package com.ralbelio.cleanmasternew.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.ralbelio.cleanmasternew.utils.AlarmHelper;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.utils.FeatureGate;
import com.ralbelio.cleanmasternew.service.ServiceManager;
import com.ralbelio.cleanmasternew.service.ServiceNotifier;
import com.ralbelio.cleanmasternew.task.BatteryReadTask;
import com.ralbelio.cleanmasternew.task.MemoryUsageTask;

import java.util.Iterator;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Matches on the fully qualified class name and returns false for an empty list. On Android 8
     * and later, getRunningServices lists only the caller's own services, which is enough for
     * ServiceManager.
     */
    private boolean isServiceRunning(Class<?> serviceClass, final Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The loop returns
        // true on the first class-name match.
        Iterator iterator = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();

        do {
            if(!iterator.hasNext()) {
                return false;
            }
        } while(!serviceClass.getName().equals(((ActivityManager.RunningServiceInfo)iterator.next()).service.getClassName()));

        return true;
    }

    /**
     * Each call registers this receiver again for the alarm action, so unregisterAlarmReceiver
     * pairs with it.
     */
    public final void registerAlarmReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.app.action.alarmmanager");
        context.registerReceiver(this, intentFilter);
    }

    public final void unregisterAlarmReceiver(Context context) {
        // A null context is skipped silently; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (context != null) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action; a null action throws here.
        if(intent.getAction().equals("com.app.action.alarmmanager")) {
            PowerManager.WakeLock  wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAG");
            // Let go by itself after a minute, time enough for the reminder's check below.
            wakeLock.acquire(60 * 1000L);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Restarts only when action_repeat_service is true and the service is missing;
                // extras without the key read false.
                if(!isServiceRunning(ServiceManager.class, context) && bundle.getBoolean("action_repeat_service", false)) {
                    try {
                        // A static instance may outlive the listed service, so its onDestroy is
                        // called directly first; any exception is swallowed so the restart still
                        // goes ahead.
                        if(ServiceManager.getInstance() != null) {
                            ServiceManager.getInstance().onDestroy();
                        }
                    } catch (Exception ignored) {}

                    Intent serviceIntent = new Intent(context, ServiceManager.class);
                    // From API 26 a background start must use startForegroundService, and the
                    // service then has to call startForeground within a few seconds or the system
                    // stops it.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(context, serviceIntent);
                    } else {
                        context.startService(new Intent(context, ServiceManager.class));
                    }
                }

                // The branches form an else-if chain, so only the first flag that is true is
                // handled; absent keys read false.
                if (bundle.getBoolean("alarm phone boost")) {
                    AlarmScheduler.setAlarmInterval(1800000L);
                    AlarmHelper.setAlarm(context, "alarm phone boost", 1800000L);
                    new MemoryUsageTask((usedMem, totalMem) -> {
                        // Dividing by a float keeps the fraction: used 3 of total 4 gives 75,
                        // which is above 70, so notification 10004 is posted.
                        if ((usedMem / (float) totalMem )* 100 > 70 && FeatureGate.isEnabled())
                            ServiceNotifier.getInstance().showNotification(context, 10004);
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (bundle.getBoolean("alarm cpu cooler")) {

                    AlarmScheduler.setAlarmInterval(1800000L);
                    AlarmHelper.setAlarm(context, "alarm cpu cooler", 1800000L);
                    new BatteryReadTask(context, "temperature", temp -> {
                        // The comparison is strict: a reading of exactly 40 posts nothing, while
                        // 41 posts notification 10005.
                        if ((temp ) > 40 && FeatureGate.isEnabled()) ServiceNotifier.getInstance().showNotification(context, 10005);
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (bundle.getBoolean("alarm battery save")) {

                    AlarmScheduler.setAlarmInterval(1800000L);
                    AlarmHelper.setAlarm(context, "alarm battery save",1800000L);
                    new BatteryReadTask(context, "level", level -> {
                        // A level of 19 posts notification 10006; 20 and above post nothing.
                        if (level < 20 && FeatureGate.isEnabled()) ServiceNotifier.getInstance().showNotification(context, 10006);
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }  else if (bundle.getBoolean("alarm junk file")) {

                    // Unlike the branches above, this one skips AlarmScheduler.setAlarmInterval
                    // and takes its delay from AppUtils.getJunkAlarmDelay(false).
                    AlarmHelper.setAlarm(context, "alarm junk file", AppUtils.getJunkAlarmDelay(false));
                    if (FeatureGate.isEnabled()) ServiceNotifier.getInstance().showNotification(context, 10007);
                }
            }
        }
    }
}
