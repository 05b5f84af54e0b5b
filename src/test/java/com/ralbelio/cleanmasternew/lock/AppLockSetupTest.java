/*
 * Covers first-time pattern setup and unlocking of App Lock, and LockService starting an unlock
 * screen when a locked app comes to the front. setUp starts Firebase and allows this app to read
 * usage stats, which the shadowed UsageStatsManager uses to report foreground events. Helpers draw
 * patterns on LockPatternView with touch events, open activities from started intents, and add
 * foreground events with strictly increasing times. AppLockListTest reuses open and bringToFront.
 * The setup test follows the app's own chain of started intents: main screen, splash, pattern
 * creation, security setting, then the lock list.
 */
package com.ralbelio.cleanmasternew.lock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.widget.TextView;

import cleaner.booster.batterysaver.R;

import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.lock.activities.lock.GestureSelfUnlockLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.lock.GestureUnlockLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.main.MainLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.main.SplashLockActivity;
import com.ralbelio.cleanmasternew.lock.activities.pwd.CreatePwdLockActivity;
import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;
import com.ralbelio.cleanmasternew.lock.services.LockService;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        // Sets this app's usage-stats app op to MODE_ALLOWED for its own uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Draws the cells, numbered 0-8 row by row, in one stroke.
     */
    static void draw(Activity activity, int viewId, int... cells) {
        LockPatternView view = activity.findViewById(viewId);
        // One third of the width is also used as the row height, so the view is treated as a 3 by
        // 3 square grid.
        float size = view.getWidth() / 3f;
        // Loops one step past the last cell: step 0 is DOWN on the first cell, middle steps are
        // MOVE, and the extra step is UP on the last cell again. For cells 0, 1, 2 on a 300 px
        // view, the touches are DOWN at (50,50), MOVE at (150,50), MOVE at (250,50) and UP at
        // (250,50).
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Column is cell % 3 and row is cell / 3, each aimed at the cell's centre.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell % 3 + 0.5f) * size, (cell / 3 + 0.5f) * size, 0));
        }
    }

    /**
     * Fails unless the intent targets the expected class. Idles the main looper after setup so
     * work posted during creation has run before the caller inspects the screen.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Goes through the main screen's App Lock entry and its splash. 600 ms of looper time lets the
     * splash's delay pass, and the activity the splash then starts is returned.
     */
    private Intent openAppLock(MainActivity main) {
        main.onFeatureSelected(BoostScreen.APP_LOCK);
        Activity splash = open(com.ralbelio.cleanmasternew.lock.activities.main.SplashLockActivity.class,
                shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void leavingTheSplashBeforeItsFadeEndsOpensNothing() {
        // Finishing and destroying the splash before the 600 ms pass must keep it from starting
        // anything.
        ActivityController<SplashLockActivity> splash = Robolectric.buildActivity(SplashLockActivity.class).create();
        splash.get().finish();
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static String tip(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void patternIsSetUpThenUnlocksAppLock() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreatePwdLockActivity create = open(CreatePwdLockActivity.class, openAppLock(main));

        // Three cells is too short. Five cells is recorded and asks for confirmation, and a
        // different five-cell pattern is a wrong confirmation. Redrawing the first pattern
        // finishes setup.
        draw(create, R.id.lock_pattern_view, 0, 1, 2);
        assertEquals(app.getString(R.string.lock_recording_too_short), tip(create, R.id.lock_tip));
        draw(create, R.id.lock_pattern_view, 0, 1, 2, 5, 8);
        assertEquals(app.getString(R.string.lock_need_to_confirm), tip(create, R.id.lock_tip));
        draw(create, R.id.lock_pattern_view, 0, 3, 6, 7, 8);
        assertEquals(app.getString(R.string.lock_confirm_wrong), tip(create, R.id.lock_tip));
        draw(create, R.id.lock_pattern_view, 0, 1, 2, 5, 8);
        assertTrue(create.isFinishing());
        // SecuritySettingActivity is built from the intent the create screen started and must go
        // on to the lock list. By then the lock state is on and LockService has been started.
        Activity security = Robolectric.buildActivity(com.ralbelio.cleanmasternew.lock.activities.setting.SecuritySettingActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        assertEquals(MainLockActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SettingsManager.getInstance().getBoolean("app_lock_state", false));
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> LockService.class.getName().equals(service.getComponent().getClassName())));

        // With a pattern stored, the same entry leads to the self-unlock screen for this app's own
        // package.
        Intent unlockIntent = openAppLock(main);
        assertEquals(app.getPackageName(), unlockIntent.getStringExtra("lock_package_name"));
        GestureSelfUnlockLockActivity unlock = open(GestureSelfUnlockLockActivity.class, unlockIntent);
        // A wrong pattern keeps the screen open with an error tip. The right one finishes it and
        // opens the lock list.
        draw(unlock, R.id.unlock_pattern_view, 0, 3, 6, 7, 8);
        assertEquals(app.getString(R.string.lock_unlock_wrong), tip(unlock, R.id.unlock_tip));
        assertFalse(unlock.isFinishing());
        draw(unlock, R.id.unlock_pattern_view, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertEquals(MainLockActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns the lock on and stores Mail as locked before the service is created and started, so
     * its first command already sees a locked app.
     */
    private LockService lockedAppService(String packageName) {
        SettingsManager.getInstance().putBoolean("app_lock_state", true);
        CommLockInfoManager store = CommLockInfoManager.getInstance(app);
        store.upsert(Collections.singletonList(new CommLockInfo(packageName, "Mail", false, false)));
        store.setLocked(packageName, true);
        return Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
    }

    /**
     * Static, so all bringToFront calls in this JVM, including those from AppLockListTest, keep
     * their events in order.
     */
    private static long lastEventTime;

    static Intent bringToFront(String packageName) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each event gets its own millisecond, already past when the service asks (the query's end
        // is exclusive), so events keep their order.
        while (System.currentTimeMillis() <= lastEventTime + 1) {
            Thread.sleep(1);
        }
        // The wait above guarantees this time is later than the previous event and still in the
        // past. For example, with the last event at 1000 the loop waits until now is 1002 or more,
        // and at 1002 the new event gets 1001.
        lastEventTime = System.currentTimeMillis() - 1;
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, lastEventTime,
                UsageEvents.Event.MOVE_TO_FOREGROUND);
        // A second of looper time gives the service's checks a chance to see the event. The
        // activity it started is returned, or null if there was none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void serviceOpensUnlockScreenForLockedAppInFront() throws Exception {
        lockedAppService("com.example.mail");
        Intent intent = bringToFront("com.example.mail");
        assertEquals(GestureUnlockLockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.mail", intent.getStringExtra("lock_package_name"));
    }

    @Test
    public void unlockedAppReopensWithoutPatternOnlyWithinAutoLockTime() throws Exception {
        LockService service = lockedAppService("com.example.mail");
        // Auto-lock time of 15000 ms: within it Mail should reopen without a pattern, after it the
        // unlock screen returns.
        SettingsManager.getInstance().putLong(LockService.KEY_AUTO_LOCK_TIME, 15000);
        bringToFront("com.example.mail");
        // Reports Mail as unlocked to the running service directly, which starts the auto-lock
        // window.
        service.onStartCommand(new Intent(LockService.ACTION_UNLOCKED).putExtra("lock_package_name", "com.example.mail"), 0, 2);
        bringToFront("com.android.launcher");
        assertNull(bringToFront("com.example.mail"));
        bringToFront("com.android.launcher");
        // 20 s is past the 15 s window, so switching back to Mail must start the unlock screen
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("com.example.mail", bringToFront("com.example.mail").getStringExtra("lock_package_name"));
    }
}
