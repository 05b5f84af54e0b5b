/*
 * Checks the junk scan and clean. Files of chosen sizes are written under the fake external
 * storage root, the scan runs synchronously, and the resulting grouped adapter is inspected row by
 * row. The first test enters through the permission home screen with usage access and storage
 * granted, unchecks one item, and checks that only the others are deleted before the result screen
 * opens. The other tests cover the empty state, how files split between groups, and how item and
 * group checks stay in step.
 */
package com.ralbelio.cleanmasternew.screen.junkfile;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.cleanmasternew.adapter.JunkExpandableAdapter;
import com.ralbelio.cleanmasternew.model.AppItem;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.result.ResultAcitvity;
import com.ralbelio.cleanmasternew.task.JunkScanTask;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.welrozo.duplicatefileremover.utils.FileSizeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import cleaner.booster.batterysaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkFileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void runScanAtOnce() {
        // AsyncTask bodies run on the calling thread, so the scan completes during setup and a
        // single idle delivers its results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void junkFilesListsEachGroupAndCleansOnlyWhatStaysChecked() throws IOException {
        // Usage access and storage permissions are both granted before the home screen is opened.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = write("old/setup.apk", 3000);
        // The cache file sits under a package installed just below, and the app cache row is
        // labelled with that package name.
        File cache = write("Android/data/com.example.game/cache/tiles.bin", 5000);
        installPackage("com.example.game");
        File download = write("Download/manual.pdf", 2000);
        // A file of exactly LARGE_FILE_SIZE counts as large; the third test shows that one byte
        // less does not.
        File large = write("Movies/film.mp4", JunkScanTask.LARGE_FILE_SIZE);

        PermissionActivity home = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        home.onFeatureSelected(BoostScreen.JUNK_FILES);
        Intent started = shadowOf(home).getNextStartedActivity();
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        JunkExpandableAdapter adapter = (JunkExpandableAdapter) activity.mJunkListView.getExpandableListAdapter();
        String[] groups = {"APK files", "App cache", "Downloaded files", "Large files"};
        String[] labels = {"setup.apk", "com.example.game", "manual.pdf", "film.mp4"};
        // Expected sizes are formatted with the same FileSizeUtils the rows use, so only the
        // values are under test.
        long[] sizes = {3000, 5000, 2000, JunkScanTask.LARGE_FILE_SIZE};
        assertEquals(4, adapter.getGroupCount());
        for (int g = 0; g < 4; g++) {
            assertEquals(groups[g], adapter.getGroup(g).getName());
            assertEquals(1, adapter.getRealChildrenCount(g));
            // Rows are built directly with a null convertView, so they can be read without laying
            // out the list.
            View row = adapter.getChildView(g, 0, true, null, activity.mJunkListView);
            assertEquals(labels[g], text(row, R.id.tvName));
            assertEquals(FileSizeUtils.format(sizes[g]), text(row, R.id.tvSize));
        }
        assertEquals(View.GONE, activity.mTvNoJunk.getVisibility());

        // Unchecking the download row keeps manual.pdf while the other three files are deleted.
        adapter.getChildView(2, 0, true, null, activity.mJunkListView).findViewById(R.id.ckItem).performClick();
        activity.mBtnCleanUp.performClick();
        assertFalse(apk.exists() || cache.exists() || large.exists());
        assertTrue(download.exists());

        // Ten seconds of looper time let the clean animation finish before the result screen is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(BoostScreen.JUNK_FILES.id, result.getIntExtra("data open result screen", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingToCleanShowsNoJunkAndCleanDoesNothing() throws IOException {
        // This file is large, but it sits under files/ rather than cache/ for a package that isn't
        // installed, and the picture is small. The scan therefore finds nothing.
        write("Android/data/com.example.game/files/save.dat", JunkScanTask.LARGE_FILE_SIZE);
        write("Pictures/small.jpg", 100);
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.mTvNoJunk.getVisibility());
        assertEquals(View.GONE, activity.tvCalculating.getVisibility());
        activity.mBtnCleanUp.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Cleaning with nothing to clean starts no screen and keeps the activity open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // The clean animation with nothing in it ends at once.
        boolean[] ended = {false};
        activity.mCleanJunkFileView.show(new java.util.ArrayList<>(), 100, () -> ended[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended[0]);
    }

    @Test
    public void eachFileFallsInOneGroupAndChecksStayInStep() throws IOException {
        // Four files, two groups. app.apk lands in APK files even though it sits in Download, so
        // Downloaded files totals 20 + 30 = 50. almost.mp3 is one byte under the limit, so no
        // Large files group appears. The total of 10 + 20 + 30 = 60 is shown as "60 B".
        write("Download/app.apk", 10);
        write("Download/a.txt", 20);
        write("Download/b.txt", 30);
        write("Music/almost.mp3", JunkScanTask.LARGE_FILE_SIZE - 1);
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JunkExpandableAdapter adapter = (JunkExpandableAdapter) activity.mJunkListView.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("APK files", adapter.getGroup(0).getName());
        assertEquals(50, adapter.getGroup(1).getTotalSize());
        assertEquals("60 B", activity.mTvTotalCache.getText() + " " + activity.mTvType.getText());

        // Unchecking an item unchecks its group; checking it again checks the group again.
        View row = adapter.getChildView(1, 1, true, null, activity.mJunkListView);
        row.findViewById(R.id.ckItem).performClick();
        AppItem item = adapter.getChild(1, 1);
        assertFalse(item.isSelected() || adapter.getGroup(1).isSelected());
        assertTrue(adapter.getChild(1, 0).isSelected());
        // Passing the old row as convertView checks that a recycled row still acts on the same
        // item.
        adapter.getChildView(1, 1, true, row, activity.mJunkListView).findViewById(R.id.ckItem).performClick();
        assertTrue(item.isSelected() && adapter.getGroup(1).isSelected());

        // A header recycled for another group checks and opens that group.
        View header = adapter.getGroupView(0, false, null, activity.mJunkListView);
        // The header inflated for group 0 is reused for group 1. Its checkbox then toggles group
        // 1, which was checked, so both children are unchecked while group 0 keeps its check.
        header = adapter.getGroupView(1, false, header, activity.mJunkListView);
        header.findViewById(R.id.ckHeader).performClick();
        assertFalse(adapter.getChild(1, 0).isSelected() || adapter.getChild(1, 1).isSelected());
        assertTrue(adapter.getChild(0, 0).isSelected());
        // The first click expands the group and the second collapses it. The collapse is only seen
        // after a second of looper time.
        header.performClick();
        assertTrue(activity.mJunkListView.isGroupExpanded(1));
        header.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mJunkListView.isGroupExpanded(1));
    }

    /**
     * Sets the length without writing data, giving an exact size. Parent folders are created first
     * so nested paths work.
     */
    private File write(String path, long size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Registers a bare package with no activities, only enough for the package manager to know the
     * name.
     */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
