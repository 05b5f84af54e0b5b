/*
 * Covers the boost screen for phone boost, CPU cooler and power saving. Each test installs fake
 * running apps with fresh usage records, and MainActivity is built with usage access already
 * granted. A feature picked there yields the PhoneBoostActivity intent, which is built into an
 * activity, scanned and boosted. The result screen's title and the shadow ActivityManager's killed
 * package are then checked. Ignored packages come from AlarmScheduler. The accessibility test
 * checks that only non-ignored apps get a details-settings screen before the flow returns through
 * MainActivity.
 */
package com.ralbelio.cleanmasternew.screen.phoneboost;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.service.ForceStopAccessibility;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {

    private Context context;
    /**
     * A fresh main screen for each test, built in setUp; the features are opened from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context);
        // Usage access is granted before MainActivity is built, so picking a feature opens the
        // boost screen instead of the permission dialog.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** An installed user app that used the phone a moment ago. */
    private void running(String packageName, String label) {
        // The label is set as nonLocalizedLabel, so the package manager shows this exact text as
        // the app's name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        // A usage record covering the last second gives the scan a recent use of the package to
        // count it as running.
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now).build());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each sleeping 25 ms and moving the main looper's clock forward 100 ms.
        // Delayed posts such as scan animations therefore run, with up to 20 seconds of looper
        // time before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity started from the screen that matches, once it starts. */
    private static Intent started(Activity activity, Predicate<Intent> match) throws InterruptedException {
        // A one-element array lets the lambda keep what it found across polls.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each started intent is removed as it is read, and intents that fail the predicate
            // are dropped. The loop stops at the first match, so intents after it stay queued.
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = match.test(intent) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Predicate<Intent> opens(Class<?> screen) {
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** Picks the feature on the main screen and builds the boost screen it opens. */
    private PhoneBoostActivity open(BoostScreen feature) throws InterruptedException {
        // The feature is picked by calling the main screen directly, and the boost intent it
        // starts becomes the screen under test.
        main.onFeatureSelected(feature);
        Intent intent = started(main, opens(PhoneBoostActivity.class));
        return Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
    }

    /** The app name a scan view shows last. */
    private static String scanned(View scanView) {
        return ((TextView) scanView.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Presses Boost and returns the result screen's title. */
    private String boost(PhoneBoostActivity activity) throws InterruptedException {
        // Boost must start the result screen and finish the boost screen; the title comes from
        // building that result screen.
        activity.tvBoost.performClick();
        Intent result = started(activity, opens(ResultAcitvity.class));
        assertTrue(activity.isFinishing());
        ResultAcitvity screen = Robolectric.buildActivity(ResultAcitvity.class, result).setup().get();
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void phoneBoostListsRunningAppsAndKillsTheCheckedOnes() throws Exception {
        running("com.example.mail", "Mail");
        running("com.example.maps", "Maps");
        PhoneBoostActivity activity = open(BoostScreen.PHONE_BOOST);
        // The list of running apps is shown only after the scan finishes.
        waitFor(() -> activity.llPhoneBooster.getVisibility() == View.VISIBLE);
        // The scan view keeps the last label it was given, and either app can come last.
        assertTrue(scanned(activity.mRocketScanView).matches("Mail|Maps"));
        RecyclerView list = activity.rcvAppRunning;
        assertEquals(2, list.getAdapter().getItemCount());
        // Every listed app starts checked, so the kill count equals the number of rows.
        assertEquals("2", activity.tvNumberAppKill.getText().toString());

        // Select-all clears and restores every check.
        activity.cbSelectAll.performClick();
        // Lets the check changes the click caused redraw the count before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", activity.tvNumberAppKill.getText().toString());
        activity.cbSelectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", activity.tvNumberAppKill.getText().toString());

        // Maps left unchecked: only Mail is killed.
        tap(list, "Maps");
        assertEquals("1", activity.tvNumberAppKill.getText().toString());
        assertEquals("Phone Boost done", boost(activity));
        // The shadow reports the package last passed to killBackgroundProcesses, which must be
        // Mail and not the unchecked Maps.
        assertEquals("com.example.mail", shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());

        // Within the rest time the feature opens its result directly.
        main.onFeatureSelected(BoostScreen.PHONE_BOOST);
        // The very next started activity is the result screen, with no boost screen built in
        // between.
        assertTrue(opens(ResultAcitvity.class).test(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void cpuCoolerAndPowerSavingShowTheirOwnViews() throws Exception {
        running("com.example.game", "Game");
        PhoneBoostActivity cpu = open(BoostScreen.CPU_COOLER);
        waitFor(() -> cpu.llPhoneBooster.getVisibility() == View.VISIBLE);
        // The CPU cooler shows scanned names in its own view, while the rocket view keeps its
        // scanning text.
        assertEquals("Game", scanned(cpu.mCpuScanView));
        assertEquals(context.getString(R.string.boost_scanning), scanned(cpu.mRocketScanView));
        assertEquals("CPU Cooler done", boost(cpu));

        PhoneBoostActivity power = open(BoostScreen.POWER_SAVING);
        waitFor(() -> power.llPhoneBooster.getVisibility() == View.VISIBLE);
        // Power saving shows scanned names in its own view as well.
        assertEquals("Game", scanned(power.mPowerScanView));
        assertEquals("Power Saving done", boost(power));
    }

    /** Taps the app's row in the boost list. */
    private static void tap(RecyclerView list, String label) {
        // Only rows attached to the RecyclerView are searched, which is enough for the two-row
        // lists here. Every row whose name matches is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_running_app_name)).getText().toString().equals(label)) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ignoredAppsAreListedButNeitherCheckedCountedNorKilled() throws Exception {
        running("com.example.mail", "Mail");
        running("com.example.chat", "Chat");
        // Chat is marked as ignored before the screen opens, so the scan sees it that way from the
        // start.
        AlarmScheduler.setIgnoredPackages(Collections.singleton("com.example.chat"));
        PhoneBoostActivity activity = open(BoostScreen.PHONE_BOOST);
        waitFor(() -> activity.llPhoneBooster.getVisibility() == View.VISIBLE);
        assertEquals(2, activity.rcvAppRunning.getAdapter().getItemCount());
        // Both apps are listed, but only Mail counts, and select-all stays checked even though
        // Chat is unchecked.
        assertEquals("1", activity.tvNumberAppKill.getText().toString());
        assertTrue(activity.cbSelectAll.isChecked());

        // Neither a tap on its row nor select-all checks the ignored app.
        tap(activity.rcvAppRunning, "Chat");
        assertEquals("1", activity.tvNumberAppKill.getText().toString());
        // Two presses clear the checks and then restore them; the count returning to 1 shows that
        // Chat was never included.
        for (int i = 0; i < 2; i++) {
            activity.cbSelectAll.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", activity.tvNumberAppKill.getText().toString());
        assertEquals("Phone Boost done", boost(activity));
        assertEquals("com.example.mail", shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    @Test
    public void powerSavingWithTheAccessibilityServiceForceStopsAndReturnsThroughMain() throws Exception {
        running("com.example.music", "Music");
        running("com.example.chat", "Chat");
        AlarmScheduler.setIgnoredPackages(Collections.singleton("com.example.chat"));
        // The service is created and its protected onServiceConnected is called by reflection, so
        // the boost screen sees a connected force-stop service.
        ForceStopAccessibility service = Robolectric.setupService(ForceStopAccessibility.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        try {
            PhoneBoostActivity power = open(BoostScreen.POWER_SAVING);
            waitFor(() -> power.llPhoneBooster.getVisibility() == View.VISIBLE);
            power.tvBoost.performClick();
            // Only the app that is not ignored gets its details screen.
            List<String> stopped = new ArrayList<>();
            // Records every details-settings intent passed on the way while waiting for the screen
            // to return to MainActivity.
            Intent back = started(power, intent -> {
                if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                    stopped.add(intent.getDataString());
                }
                return opens(MainActivity.class).test(intent);
            });
            // Each details intent names its app as a "package:" URI, and only Music appears
            // because Chat is ignored.
            assertEquals(Collections.singletonList("package:com.example.music"), stopped);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
            // MainActivity, built from the returning intent, forwards to the POWER_SAVING result.
            Intent result = started(main, opens(ResultAcitvity.class));
            assertEquals(BoostScreen.POWER_SAVING.id, result.getIntExtra("data open result screen", 0));
        } finally {
            // Runs even when an assertion fails, so the connected service does not outlast this
            // test.
            service.onUnbind(null);
        }
    }
}
