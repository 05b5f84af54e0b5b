/*
 * Schedules a daily repeating broadcast to DAUAlarmReceiver and keeps at most one registration at
 * a time. registerAlarm first checks for an existing matching PendingIntent. If none exists, it
 * picks the first fire time from the last-run timestamp stored in default preferences under
 * "dau_timestamp_of_last_run".
 */
package com.ralbelio.cleanmasternew.consent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.ralbelio.cleanmasternew.receiver.DAUAlarmReceiver;

import java.util.Calendar;

public class DauAlarmScheduler {

    private static final String TAG = "DauAlarmScheduler";

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent. A non-null result therefore
     * means a matching one (request code 0, same receiver) already exists.
     */
    private static boolean isAlarmRegistered(Context ctx) {
        return (PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, DAUAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null);
    }

    /**
     * Compares the calendar day and year in the device's default time zone, and a stored 0 counts
     * as never run. Example: a last run at 23:50 with the current time at 00:10 the next day gives
     * false, even though only 20 minutes have passed.
     */
    private static boolean ranToday(SharedPreferences prefs) {
        long timestamp = prefs.getLong("dau_timestamp_of_last_run", 0L);
        if (timestamp != 0L) {
            Calendar now = Calendar.getInstance();
            Calendar lastRun = Calendar.getInstance();

            now.setTimeInMillis(System.currentTimeMillis());
            lastRun.setTimeInMillis(timestamp);

            return now.get(Calendar.DAY_OF_YEAR) == lastRun.get(Calendar.DAY_OF_YEAR) && now.get(Calendar.YEAR) == lastRun.get(Calendar.YEAR);
        }

        return false;
    }

    public static void registerAlarm(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (!isAlarmRegistered(ctx)) {
            Log.d(TAG, "registerAlarm: ");

            PendingIntent broadcast = PendingIntent.getBroadcast(ctx, 0, new Intent(ctx, DAUAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            AlarmManager alarmManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);

            // If the task already ran today, the first fire is one day from now. Otherwise it is
            // two minutes from now, for example 10:00 becomes 10:02. Inexact repeating lets the
            // system shift both the first and later deliveries.
            if (ranToday(prefs)) {
                Log.d(TAG, "registerAlarm: add a day to the alarm");
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, broadcast);
            } else {
                calendar.add(Calendar.MINUTE, 2);
                Log.d(TAG, "registerAlarm: add some minutes to alarm");
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
            }

            // In the ran-today branch the day is added only inside the alarm call, so calendar
            // still holds the current time and that is what gets logged.
            Log.d(TAG, "registerAlarm: date = " + DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString());
        } else {
            Log.d(TAG, "registerAlarm: already registered");
        }

    }
}
