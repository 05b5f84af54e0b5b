/*
 * Runs MainActivity's duplicate scan over files written to Robolectric's external storage. It
 * checks what the scan groups, what it ticks and what the delete button removes, then follows the
 * started intents to the result screen. A second test checks that no scan happens until storage
 * permission is granted. Before each test, AsyncTask work is routed to run on the calling thread,
 * so the scan completes during activity setup and looper idling.
 */
package com.welrozo.duplicatefileremover;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cleaner.booster.batterysaver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    /**
     * Both storage permissions, requested and granted together.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's external storage root; every test file is written beneath it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void runScanAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void deepCleanKeepsOneCopyOfEachGroupAndShowsTheCount() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        // Three files with identical content in different folders make one group even though one
        // has another name; the two songs make a second group.
        File[] photos = {write("a/photo.jpg", "photo"), write("b/photo.jpg", "photo"), write("c/d/copy.jpg", "photo")};
        File[] songs = {write("music/song.mp3", "song bytes"), write("song.mp3", "song bytes")};
        // Same size as the photos but other content; empty files are all alike but not duplicates.
        File other = write("other.jpg", "phot0");
        File[] empty = {write("e1", ""), write("e2", "")};

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the photo group and the song group count, so the status shows two.
        assertEquals("Duplicate groups: 2", activity.statusText.getText().toString());
        int checked = 0;
        for (int i = 0; i < activity.groupsLayout.getChildCount(); i++) {
            if (activity.groupsLayout.getChildAt(i) instanceof CheckBox
                    && ((CheckBox) activity.groupsLayout.getChildAt(i)).isChecked()) {
                checked++;
            }
        }
        // Two photos and one song are ticked: every file of a group except one.
        assertEquals(3, checked);

        activity.findViewById(R.id.button_delete).performClick();
        // The file kept in each group is the first one written here; all the others go.
        assertTrue(photos[0].exists());
        assertFalse(photos[1].exists() || photos[2].exists());
        assertTrue(songs[0].exists());
        assertFalse(songs[1].exists());
        assertTrue(other.exists() && empty[0].exists() && empty[1].exists());
        // The activity finishes once it has deleted the files and started the next screens.
        assertTrue(activity.isFinishing());

        // Started together: the result on top, the app's main screen beneath it (newest comes first).
        Intent result = shadowOf(activity).getNextStartedActivity();
        Intent main = shadowOf(activity).getNextStartedActivity();
        // The main screen is named by its full class name because it lives in the other app
        // package.
        assertEquals("com.ralbelio.cleanmasternew.screen.main.MainActivity", main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("result deep clean data", false));
        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // The count on the result screen, three, matches the ticked boxes.
        assertEquals("3 files deleted",
                ((TextView) resultActivity.findViewById(ViewIds.textResult)).getText().toString());
        assertEquals("Deep clean", resultActivity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void asksForStorageAndScansOnlyOnceGranted() throws IOException {
        write("x.txt", "same");
        write("y.txt", "same");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without permission the status shows the request text, and no group rows are built.
        assertEquals(app.getString(R.string.duplicate_permission_needed), activity.statusText.getText().toString());
        assertEquals(0, activity.groupsLayout.getChildCount());
        // Both storage permissions are asked for in one request.
        assertEquals(STORAGE.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(app).grantPermissions(STORAGE);
        // Granting alone does nothing; the scan starts when the permission result arrives, here
        // with request code 1.
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The two files with the same content form the single group.
        assertEquals("Duplicate groups: 1", activity.statusText.getText().toString());
    }

    /**
     * Writes content into a file under the storage root, creating parent folders first and
     * replacing any earlier file; the bytes use the platform default charset.
     */
    private File write(String path, String content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }
}
