/*
 * Picks the text and target feature for a reminder id, posts it unless the clock is inside the
 * do-not-disturb window from AlarmScheduler, and builds the ongoing notification for the
 * foreground service. Every notification comes from one builder that first makes sure the reminder
 * channel exists, so all of them share channel, small icon and importance. Each reminder's tap
 * intent opens MainActivity and carries the feature id, and its notification id is also its
 * PendingIntent request code. The single shared instance holds no state, so calls need no set
 * order.
 */
package com.ralbelio.cleanmasternew.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.CleanMasterApp;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import java.util.Calendar;

/**
 * Posts the reminder notifications (10004 phone boost, 10005 CPU cooler, 10006 battery save,
 * 10007 junk files) outside the do-not-disturb hours, each opening MainActivity on its feature,
 * and builds the foreground service's notification (10001).
 */
public class ServiceNotifier {

    /**
     * Also the request code of the service's open intent, apart from the reminder ids 10004 to
     * 10007, so the two kinds of PendingIntent never replace each other.
     */
    public static final int SERVICE_NOTIFICATION_ID = 10001;
    private static final String CHANNEL_ID = "cleaner_reminders";
    private static final ServiceNotifier INSTANCE = new ServiceNotifier();

    public static ServiceNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * An id outside 10004 to 10007 posts nothing. The id is both the notification id and the
     * request code, so posting the same reminder again replaces the earlier one rather than
     * stacking a second.
     */
    public void showNotification(Context context, int id) {
        BoostScreen feature;
        int text;
        switch (id) {
            case 10004: feature = BoostScreen.PHONE_BOOST; text = R.string.notification_phone_boost; break;
            case 10005: feature = BoostScreen.CPU_COOLER; text = R.string.notification_cpu_cooler; break;
            case 10006: feature = BoostScreen.POWER_SAVING; text = R.string.notification_battery_save; break;
            case 10007: feature = BoostScreen.JUNK_FILES; text = R.string.notification_junk_files; break;
            default: return;
        }
        if (AlarmScheduler.isDndEnabled()) {
            Calendar now = Calendar.getInstance();
            // Minutes after midnight, so 23:30 gives 1410. With the default window of start 1320
            // and stop 420, start is greater than stop and the wrapping test applies: 1410 >= 1320
            // skips the reminder, while 12:00 (720) is neither >= 1320 nor < 420 and posts it. If
            // start equals stop, the first test can never hold and nothing is skipped.
            int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            int start = AlarmScheduler.getDndStart();
            int stop = AlarmScheduler.getDndStop();
            // No reminder inside the do-not-disturb window, which may wrap past midnight.
            if (start <= stop ? minute >= start && minute < stop : minute >= start || minute < stop) {
                return;
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context may be a service or receiver rather than an
        // activity; CLEAR_TOP brings back a running MainActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity gets the feature's numeric id under this key; AppFunction.fromValue turns
        // it back into the feature.
        intent.putExtra("alarm open funtion", feature.id);
        // FLAG_UPDATE_CURRENT puts the new extras on a PendingIntent that already exists for this
        // request code.
        PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder(context)
                .setContentTitle(context.getString(feature.title))
                .setContentText(context.getString(text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat.from(context).notify(id, notification);
    }

    /**
     * Uses the application instance, so callers need no context of their own.
     */
    public void cancel(int id) {
        NotificationManagerCompat.from(CleanMasterApp.getInstance()).cancel(id);
    }

    /**
     * Ongoing, so the user can't swipe it away while the service runs. It carries no feature extra
     * and opens MainActivity as a plain launch.
     */
    public Notification serviceNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent open = PendingIntent.getActivity(context, SERVICE_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_service))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
    }

    /**
     * On Android 8 and later a notification needs its channel to exist. Creating a channel that
     * already exists with the same id does not reset the user's settings for it, so this runs
     * before every notification.
     */
    private NotificationCompat.Builder builder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification);
    }
}
