/*
 * Checks the package scans end to end through real system broadcasts under Robolectric. A package
 * change is broadcast, the main looper is drained so receivers run, and whatever activity the app
 * started is captured and then built as a real activity. The install test checks that a flagged
 * package's threat is named and that the action button asks the system to remove it. The uninstall
 * test checks that leftover folders are offered and deleted only after the matching setting is
 * switched on. Both switches are written to the shared SettingsManager store, so a value set early
 * in a test holds for its later broadcasts.
 */
package com.ralbelio.cleanmasternew.screen.antivirus;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ralbelio.cleanmasternew.TestApps;
import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.screen.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageScanTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uses a "package:" data URI, as the system does for package broadcasts, then idles the main
     * looper so registered receivers run before returning. The result is the next activity the app
     * started, or null when the receiver opened nothing.
     */
    private Intent broadcast(String action, String packageName) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installScanNamesTheThreatAndUninstallsIt() throws Exception {
        // The install scan is switched on first, so the added-package broadcast leads to the scan
        // screen.
        SettingsManager.getInstance().putBoolean(SettingActivity.KEY_INSTALL_SCAN, true);
        TestApps.install("com.bad", "Bad App", TestApps.EICAR);
        Intent open = broadcast(Intent.ACTION_PACKAGE_ADDED, "com.bad");
        ScanAppInstallActivity activity = Robolectric.buildActivity(ScanAppInstallActivity.class, open).setup().get();
        // The result is filled in asynchronously, so the test waits for the content area to become
        // visible before reading the threat name.
        TestApps.waitUntil(() -> activity.llContent.getVisibility() == View.VISIBLE);
        assertEquals("EICAR-Test-File", activity.tvVirusName.getText().toString());
        // Tapping the action button starts a request whose data is the same "package:" URI that
        // the broadcast carried.
        activity.tvUseNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("package:com.bad", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void uninstallScanDeletesLeftoversOnlyWhenSwitchedOn() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "Android/data/com.gone/files/cache.bin");
        leftover.getParentFile().mkdirs();
        leftover.createNewFile();
        // The uninstall scan is still off here, so a full removal opens nothing even though a
        // leftover file exists.
        assertNull(broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.gone"));
        SettingsManager.getInstance().putBoolean(SettingActivity.KEY_UNINSTALL_SCAN, true);
        // With the switch on, an added package still opens nothing; only a full removal does.
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.gone"));

        Intent open = broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.gone");
        ScanAppUninstallActivity activity = Robolectric.buildActivity(ScanAppUninstallActivity.class, open).setup().get();
        // Cleaning removes the whole Android/data/com.gone folder, not just the file, and then
        // finishes the activity, so the wait is on isFinishing.
        activity.findViewById(cleaner.booster.batterysaver.R.id.tv_clean).performClick();
        TestApps.waitUntil(activity::isFinishing);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.gone").exists());

        // An app that left nothing behind: the scan shows nothing.
        Intent plain = broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED, "com.plain");
        // With no leftovers, the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ScanAppUninstallActivity.class, plain).setup().get().isFinishing());
    }
}
