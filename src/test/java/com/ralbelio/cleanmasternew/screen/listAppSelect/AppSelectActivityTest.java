/*
 * Drives the ignore-list screen and then the running-apps scan against the same installed app.
 * PermissionActivity opens AppSelectActivity, the test taps the "Game" row and confirms from the
 * toolbar. It then checks that the screen finished and that the virus whitelist stayed empty. Next
 * it calls AlarmScheduler.init again, as a restart would, and gives the package a usage record.
 * Finally it runs RunningAppsScanTask and expects com.game back as a non-system app.
 */
package com.ralbelio.cleanmasternew.screen.listAppSelect;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.os.Looper;

import com.ralbelio.cleanmasternew.TestApps;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.RunningAppsScanTask;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

import cleaner.booster.batterysaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSelectActivityTest {

    @Test
    public void ignoredAppStaysOutOfTheBoostAfterRestart() throws Exception {
        TestApps.install("com.game", "Game", "clean".getBytes());
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity host = Robolectric.setupActivity(PermissionActivity.class);
        host.openIgnoreAppList();
        // The picker is built from the intent that the host actually recorded as started, so it
        // receives whatever extras openIgnoreAppList put on it.
        AppSelectActivity activity = Robolectric.buildActivity(AppSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Rows exist only once the adapter is attached, so looking up "Game" before this would
        // find nothing to click.
        TestApps.waitUntil(() -> activity.rcvApp.getAdapter() != null);
        TestApps.row(activity.rcvApp, "Game").performClick();
        activity.findViewById(R.id.id_menu_toolbar).performClick();
        // Runs the work the menu click posted to the main thread, so the finishing state and any
        // saved selection exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(AlarmScheduler.getVirusWhiteList().isEmpty());

        AlarmScheduler.init(app);
        long now = System.currentTimeMillis();
        // A daily usage record from 30 seconds ago up to now gives the scan a recent use of
        // com.game to report.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.game")
                        .setFirstTimeStamp(now - 30000).setLastTimeStamp(now).build());
        // Results arrive through onScanFinished, which copies them into this list, and the scan is
        // only judged once it is non-empty.
        List<RunningAppInfo> found = new ArrayList<>();
        new RunningAppsScanTask(new RunningAppsScanTask.ScanListener() {
            @Override
            public void onScanFinished(List<RunningAppInfo> apps) {
                found.addAll(apps);
            }

            @Override
            public void onAppScanned(String label) {
            }
        }).execute();
        // execute runs the scan off the test thread, so the test waits for the listener rather
        // than reading the list at once.
        TestApps.waitUntil(() -> !found.isEmpty());
        assertEquals("com.game", found.get(0).getPackageName());
        assertFalse(found.get(0).isSystem());
    }
}
