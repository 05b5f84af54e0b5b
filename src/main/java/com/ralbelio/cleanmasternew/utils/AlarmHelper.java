/*
 * Builds one broadcast PendingIntent per key for AlarmReceiver, used both to arm the alarm and to
 * cancel it.
 */
package com.ralbelio.cleanmasternew.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ralbelio.cleanmasternew.receiver.AlarmReceiver;

/**
 * Arms the reminder alarms that AlarmReceiver handles: one pending broadcast per key, carrying
 * the key as a true extra. Arming a key again replaces its earlier alarm.
 */
public class AlarmHelper {

    public static final String ACTION_ALARM = "com.app.action.alarmmanager";

    public static void setAlarm(Context context, String key, long delayMs) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device; the trigger is delayMs from
        // now. From API 19 set is inexact, so delivery can come later.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, alarmIntent(context, key));
    }

    public static void cancelAlarm(Context context, String key) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, key));
    }

    private static PendingIntent alarmIntent(Context context, String key) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(key, true);
        // The extras play no part when PendingIntents are matched, so the request code from
        // key.hashCode() is what keeps keys apart. Cancel rebuilds the same intent so the matching
        // alarm is found.
        return PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
