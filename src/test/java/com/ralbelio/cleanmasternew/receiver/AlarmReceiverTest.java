/*
 * Fires AlarmReceiver directly with each reminder key. It checks that a notification is posted
 * only when its condition holds and reminders are allowed, that the alarm is scheduled again under
 * the same key, and that the notification opens the matching feature. Memory and battery readings
 * are set through the ActivityManager shadow and a sticky battery broadcast. Other tests cover the
 * do-not-disturb window, the repeat alarm that restarts ServiceManager in the foreground, and the
 * install time being kept across application starts.
 */
package com.ralbelio.cleanmasternew.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.ralbelio.cleanmasternew.service.ServiceManager;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Sleeps 100 times 10 ms and idles the main looper after each sleep. This gives work the
     * receiver hands to other threads about a second to finish and post back.
     */
    private void fire(String key) throws InterruptedException {
        new AlarmReceiver().onReceive(app, new Intent("com.app.action.alarmmanager").putExtra(key, true));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * availMem is total minus used, so setMemory(3, 4) is 75% in use and setMemory(1, 2) is 50%.
     */
    private void setMemory(long used, long total) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total;
        memory.availMem = total - used;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /**
     * Scale is fixed at 100 so the level reads as a percent. Temperature is in tenths of a degree,
     * so 450 is 45.0 degrees.
     */
    private void setBattery(int level, int temperatureTenths) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths));
    }

    /**
     * An alarm counts as armed under a key when its PendingIntent's saved intent has that boolean
     * extra set to true. Alarms without a PendingIntent are skipped.
     */
    private boolean armed(String key) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getBooleanExtra(key, false)) {
                return true;
            }
        }
        return false;
    }

    /** The alarm is armed again under its key, and opening the notification opens that feature. */
    private void assertRearmedAndNotified(String key, int id, BoostScreen feature) {
        assertTrue(armed(key));
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull(notification);
        // The feature id is read from the content intent's extra, with 0 when the extra is absent.
        assertEquals(feature.id, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("alarm open funtion", 0));
    }

    @Test
    public void eachReminderOverItsThresholdPostsItsNotificationAndRearms() throws Exception {
        // 75% memory in use is enough for the phone boost reminder.
        setMemory(3, 4);
        fire("alarm phone boost");
        assertRearmedAndNotified("alarm phone boost", 10004, BoostScreen.PHONE_BOOST);

        // 15% battery at 45.0 degrees is enough for both the cooler and the battery saving
        // reminders.
        setBattery(15, 450);
        fire("alarm cpu cooler");
        assertRearmedAndNotified("alarm cpu cooler", 10005, BoostScreen.CPU_COOLER);
        fire("alarm battery save");
        assertRearmedAndNotified("alarm battery save", 10006, BoostScreen.POWER_SAVING);

        fire("alarm junk file");
        assertRearmedAndNotified("alarm junk file", 10007, BoostScreen.JUNK_FILES);
        // The wake lock each alarm takes lets go by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void belowThresholdsOrWithRemindersOffNothingIsPosted() throws Exception {
        // 50% memory in use, and later 80% battery at 30.0 degrees, are both below what any
        // reminder needs.
        setMemory(1, 2);
        fire("alarm phone boost");
        setBattery(80, 300);
        fire("alarm cpu cooler");
        fire("alarm battery save");
        assertNull(shadowOf(notifications).getNotification(10004));
        assertNull(shadowOf(notifications).getNotification(10005));
        assertNull(shadowOf(notifications).getNotification(10006));

        // With the notification toggle off, even the junk reminder is not posted.
        com.ralbelio.cleanmasternew.core.utils.SettingsManager.getInstance().putBoolean("notification toggle", false);
        fire("alarm junk file");
        assertNull(shadowOf(notifications).getNotification(10007));
    }

    @Test
    public void noReminderInsideTheDoNotDisturbHours() throws Exception {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, from 0 to 1439. Adding 1410 or 1380 modulo 1440 means 30 or 60
        // minutes earlier.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        AlarmScheduler.setDndEnabled(true);
        // From half an hour ago round the clock to an hour ago: the window wraps past midnight.
        AlarmScheduler.setDndStart((minute + 1410) % 1440);
        AlarmScheduler.setDndStop((minute + 1380) % 1440);
        fire("alarm junk file");
        // From half an hour ago until half an hour from now.
        AlarmScheduler.setDndStop((minute + 30) % 1440);
        fire("alarm junk file");
        assertNull(shadowOf(notifications).getNotification(10007));

        // The rest of the day: now is outside it.
        AlarmScheduler.setDndStart((minute + 30) % 1440);
        AlarmScheduler.setDndStop((minute + 1410) % 1440);
        fire("alarm junk file");
        // Outside the window the junk reminder is posted and armed again. This shows the earlier
        // nulls came from the window, not from the reminder being off.
        assertRearmedAndNotified("alarm junk file", 10007, BoostScreen.JUNK_FILES);
    }

    @Test
    public void repeatAlarmRestartsTheServiceInTheForeground() throws Exception {
        // The repeat key asks for ServiceManager to start. Creating the service must post a
        // foreground notification and arm all four reminders, and destroying it must arm the
        // repeat alarm again.
        fire("action_repeat_service");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceManager.class.getName(), started.getComponent().getClassName());

        ServiceController<ServiceManager> controller = Robolectric.buildService(ServiceManager.class, started).create();
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertTrue(armed("alarm phone boost") && armed("alarm cpu cooler") && armed("alarm battery save") && armed("alarm junk file"));
        controller.destroy();
        assertTrue(armed("action_repeat_service"));
    }

    @Test
    public void installTimeIsStoredOnceAcrossStarts() {
        // Stored during application startup. A second onCreate must leave it unchanged.
        long first = AlarmScheduler.getInstallTime();
        assertTrue(first > 0);
        app.onCreate();
        assertEquals(first, AlarmScheduler.getInstallTime());
    }
}
