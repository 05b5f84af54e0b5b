/*
 * Exercises the notification cleaner. A NotificationListener service is created and marked enabled
 * in secure settings. Notifications are fed to it both as already-active ones and through
 * onNotificationPosted, and MainActivity's feature selection then decides whether the guide, the
 * settings screen or the clean list opens. Cleaning must cancel every active notification, empty
 * the listener's captured list and open the result screen tagged with the feature id. The captured
 * list and the cleaner switch are read by several screens, so each test builds its own listener
 * and disconnects it afterwards.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.service.NotificationListener;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationListener listener;
    private MainActivity main;

    @Before
    public void setUp() {
        // Firebase is initialised before MainActivity is built below.
        FirebaseApp.initializeApp(app);
        // The store keeps the first test's application; each test starts from a fresh one.
        SettingsManager.getInstance().init(app);
        // The secure setting holds flattened component names, and listing the listener there is
        // what marks it as enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        // A fresh service instance per test, so captured notifications from one test never reach
        // the next.
        listener = Robolectric.buildService(NotificationListener.class).create().get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        listener.onListenerDisconnected();
    }

    /**
     * Builds a notification with the given flags OR-ed in, such as FLAG_ONGOING_EVENT. It is
     * delivered both to the shadow's active list and to the posted callback, so cancel and
     * active-list calls see the same notification the listener captured. The record is returned so
     * a test can later report it removed.
     */
    private StatusBarNotification post(String pkg, int id, String title, int flags) {
        Notification notification = new Notification.Builder(app, "other").setContentTitle(title).setContentText("text").build();
        notification.flags |= flags;
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    /**
     * Earlier started intents are cleared so the returned intent is the one this selection
     * started.
     */
    private Intent openCleaner() {
        shadowOf(main).clearNextStartedActivities();
        main.onFeatureSelected(BoostScreen.NOTIFICATION_MANAGER);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void guideThenCleanListsAndCancelsOtherAppsNotifications() {
        // This notification is added before the listener connects, so it reaches the cleaner only
        // as one that is already active.
        shadowOf(listener).addActiveNotification("com.example.shop", 1,
                new Notification.Builder(app, "other").setContentTitle("Sale").build());
        listener.onListenerConnected();
        post("com.example.chat", 7, "Ann", 0);

        NotificationCleanGuildActivity guide = Robolectric.buildActivity(NotificationCleanGuildActivity.class, openCleaner()).setup().get();
        // The open button records the guide as shown, finishes the guide and starts the clean
        // list.
        guide.findViewById(R.id.btn_open).performClick();
        assertFalse(AlarmScheduler.shouldShowGuide(BoostScreen.NOTIFICATION_MANAGER));
        assertTrue(guide.isFinishing());
        Intent cleanIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(NotificationCleanActivity.class.getName(), cleanIntent.getComponent().getClassName());

        NotificationCleanActivity clean = Robolectric.buildActivity(NotificationCleanActivity.class, cleanIntent).setup().visible().get();
        RecyclerView list = clean.findViewById(R.id.rcv_notification);
        // Measuring and laying out by hand creates the child views; without this step, getChildAt
        // would return null. A 1000 by 1000 area is large enough for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The list holds two rows: the one posted after connecting comes first, and the one that
        // was already active comes second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("Sale", ((TextView) list.getChildAt(1).findViewById(R.id.tv_notification_title)).getText().toString());

        // The toolbar menu item opens the cleaner settings.
        clean.findViewById(R.id.id_menu_toolbar).performClick();
        assertEquals(NotificationCleanSettingActivity.class.getName(), shadowOf(clean).getNextStartedActivity().getComponent().getClassName());

        // Queued main-thread work is run first so the clean acts on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        clean.findViewById(R.id.tv_clean).performClick();
        // Both the posted and the pre-existing notification are cancelled, not only the captured
        // one.
        assertEquals(0, listener.getActiveNotifications().length);
        assertTrue(listener.getNotifications().isEmpty());
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        // The result screen reads the feature id from the extra "data open result screen"; 0 is
        // only the fallback.
        assertEquals(BoostScreen.NOTIFICATION_MANAGER.id, result.getIntExtra("data open result screen", 0));
    }

    @Test
    public void settingsScreenOpensWithoutListenerOrCapturedNotifications() {
        // The guide is marked as shown so that feature selection skips it.
        AlarmScheduler.setGuideShown(BoostScreen.NOTIFICATION_MANAGER);
        // With no connected listener, selection leads to the settings screen.
        assertEquals(NotificationCleanSettingActivity.class.getName(), openCleaner().getComponent().getClassName());
        listener.onListenerConnected();
        // Connecting alone is not enough: with nothing captured, selection still opens settings.
        assertEquals(NotificationCleanSettingActivity.class.getName(), openCleaner().getComponent().getClassName());
        post("com.example.shop", 1, "Sale", 0);
        // After one notification is captured, selection opens the clean list.
        assertEquals(NotificationCleanActivity.class.getName(), openCleaner().getComponent().getClassName());
    }

    @Test
    public void capturesOnlyClearableNotificationsOfOtherAppsWhileTheCleanerIsOn() {
        listener.onListenerConnected();
        // Four posts, and only one is kept. The app's own notification and the ongoing one are
        // skipped. The second post with the same package and id 3 replaces the first, leaving a
        // single entry titled "Sale ends".
        post(app.getPackageName(), 1, "Own", 0);
        post("com.example.music", 2, "Playing", Notification.FLAG_ONGOING_EVENT);
        post("com.example.shop", 3, "Sale", 0);
        StatusBarNotification update = post("com.example.shop", 3, "Sale ends", 0);
        assertEquals(1, listener.getNotifications().size());
        assertEquals("Sale ends", listener.getNotifications().get(0).title);
        // When the system reports the notification removed, it leaves the captured list as well.
        listener.onNotificationRemoved(update);
        assertTrue(listener.getNotifications().isEmpty());

        post("com.example.shop", 4, "Kept", 0);
        NotificationCleanSettingActivity setting = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        SwitchCompat cleaner = setting.findViewById(R.id.sw_notification_cleaner);
        // The switch starts checked while the cleaner is on.
        assertTrue(cleaner.isChecked());
        // Turning the cleaner off clears what was captured and stops capturing, so the later post
        // with id 5 is ignored.
        cleaner.performClick();
        assertFalse(NotificationListener.isCleanerEnabled());
        assertTrue(listener.getNotifications().isEmpty());
        post("com.example.shop", 5, "Ignored", 0);
        assertTrue(listener.getNotifications().isEmpty());
    }
}
