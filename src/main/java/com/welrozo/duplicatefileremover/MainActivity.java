/*
 * Scans external storage for duplicate files in the background and deletes the copies the user
 * leaves checked. onCreate either starts the scan or requests storage access, and
 * onRequestPermissionsResult starts the scan once access is granted. ScanTask runs findDuplicates
 * off the main thread: collectFiles buckets files by size, and hash splits each bucket by MD5. The
 * groups then go back to showGroups on the main thread. Each copy becomes a CheckBox tagged with
 * its File, and deleteSelected later walks those same boxes in groupsLayout, which is the only
 * state that the display and the deletion share.
 */
package com.welrozo.duplicatefileremover;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrozo.duplicatefileremover.utils.ActivityHelper;
import com.welrozo.duplicatefileremover.utils.FileSizeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cleaner.booster.batterysaver.R;

/**
 * Deep clean: finds files with the same content in external storage and lists each group with
 * every copy but the first chosen for deletion. Deleting opens ResultActivity with the number of
 * files deleted, above the app's main screen, which then shows the deep clean result.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Read and write are checked and requested together, and the scan starts only when every one
     * of them is granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The request code matched in onRequestPermissionsResult; results that carry any other code
     * are ignored.
     */
    private static final int REQUEST_STORAGE = 1;

    /**
     * Set in onCreate. statusText shows the scan state, and groupsLayout holds one header plus the
     * CheckBoxes for every group.
     */
    TextView statusText;
    LinearLayout groupsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before setContentView, so the inflated views pick up the
        // translated strings.
        ActivityHelper.prepare(this);
        setContentView(R.layout.activity_duplicate_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.duplicate_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        statusText = findViewById(R.id.text_status);
        groupsLayout = findViewById(R.id.layout_groups);
        findViewById(R.id.button_delete).setOnClickListener(v -> deleteSelected());

        // Nothing asks for storage access before this screen opens, so it asks itself.
        if (hasStoragePermission()) {
            startScan();
        } else {
            statusText.setText(R.string.duplicate_permission_needed);
            // The answer arrives in onRequestPermissionsResult. Until then, the status text tells
            // the user that access is needed.
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    private boolean hasStoragePermission() {
        for (String permission : STORAGE_PERMISSIONS) {
            // A single missing permission is enough to return false.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the permission-needed text in place and starts no scan; the screen does
        // not ask again.
        if (requestCode == REQUEST_STORAGE && hasStoragePermission()) {
            startScan();
        }
    }

    private void startScan() {
        statusText.setText(R.string.duplicate_scanning);
        // The whole external storage root is scanned on AsyncTask's background executor, and only
        // the result returns to the UI thread.
        new ScanTask().execute(Environment.getExternalStorageDirectory());
    }

    /**
     * Groups the non-empty files under root by size, then those of one size by content hash.
     * Groups come largest size first; the copies of a group in path order.
     */
    static List<List<File>> findDuplicates(File root) {
        // The reverse-order TreeMap puts the largest size first. For example, sizes 10, 5000 and
        // 300 are visited as 5000, 300, 10.
        Map<Long, List<File>> bySize = new TreeMap<>(Collections.reverseOrder());
        collectFiles(root, bySize);
        List<List<File>> groups = new ArrayList<>();
        for (List<File> sameSize : bySize.values()) {
            // A size seen only once cannot have a duplicate, so that file is never read; this
            // spares hashing most files.
            if (sameSize.size() < 2) {
                continue;
            }
            // A TreeMap keyed on the hex hash keeps the order of groups within one size stable
            // from scan to scan.
            Map<String, List<File>> byHash = new TreeMap<>();
            for (File file : sameSize) {
                String hash = hash(file);
                // Unreadable files are dropped rather than grouped, so a group can end up smaller
                // than its size bucket.
                if (hash == null) {
                    continue;
                }
                if (!byHash.containsKey(hash)) {
                    byHash.put(hash, new ArrayList<>());
                }
                byHash.get(hash).add(file);
            }
            for (List<File> copies : byHash.values()) {
                // Files with equal size and equal MD5 are taken as having equal content; no
                // byte-by-byte comparison follows.
                if (copies.size() > 1) {
                    // File compares by path, so the copy kept by default is the one whose path
                    // sorts first.
                    Collections.sort(copies);
                    groups.add(copies);
                }
            }
        }
        return groups;
    }

    private static void collectFiles(File dir, Map<Long, List<File>> bySize) {
        // listFiles gives null for an unreadable directory or an I/O error, and that directory is
        // skipped without notice.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, bySize);
            } else if (child.length() > 0) {
                if (!bySize.containsKey(child.length())) {
                    bySize.put(child.length(), new ArrayList<>());
                }
                bySize.get(child.length()).add(child);
            }
        }
    }

    /** MD5 of the file's content as hex, or null when it can't be read. */
    private static String hash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KiB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, and
            // equal digests still give equal strings, which is all the grouping needs.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            // Both a read failure and a missing MD5 provider make the file count as unreadable.
            return null;
        }
    }

    void showGroups(List<List<File>> groups) {
        // Earlier results are cleared first, so a second scan never appends to the first one's
        // list.
        groupsLayout.removeAllViews();
        statusText.setText(groups.isEmpty() ? getString(R.string.duplicate_none_found)
                : getString(R.string.duplicate_groups_found, groups.size()));
        for (List<File> group : groups) {
            TextView header = new TextView(this);
            header.setText(getString(R.string.duplicate_group_header, group.size(),
                    FileSizeUtils.format(group.get(0).length())));
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setPadding(0, 24, 0, 8);
            groupsLayout.addView(header);
            // The first copy is kept unless the user chooses otherwise.
            for (int i = 0; i < group.size(); i++) {
                CheckBox box = new CheckBox(this);
                box.setText(group.get(i).getPath());
                // deleteSelected deletes the File held in the tag; the text is only shown to the
                // user.
                box.setTag(group.get(i));
                // For example, a group of three gets boxes that are unchecked, checked, checked.
                box.setChecked(i > 0);
                groupsLayout.addView(box);
            }
        }
    }

    void deleteSelected() {
        int deleted = 0;
        for (int i = 0; i < groupsLayout.getChildCount(); i++) {
            View child = groupsLayout.getChildAt(i);
            // Headers are plain TextViews and are skipped. A file whose delete fails is not
            // counted.
            if (child instanceof CheckBox && ((CheckBox) child).isChecked() && ((File) child.getTag()).delete()) {
                deleted++;
            }
        }
        // The deep clean ends here: the app's main screen shows its result once this one closes.
        Intent main = new Intent().setClassName(this, "com.ralbelio.cleanmasternew.screen.main.MainActivity")
                .putExtra("result deep clean data", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result screen receives the number of files actually deleted as the extra "value" and
        // its toolbar title as "title_tool_bar".
        Intent result = new Intent(this, ResultActivity.class)
                .putExtra("value", deleted)
                .putExtra("title_tool_bar", getString(R.string.duplicate_title));
        // startActivities stacks the result screen above the main one, so leaving the result
        // returns to the main screen. FLAG_ACTIVITY_CLEAR_TOP clears whatever sits above a main
        // screen that already exists.
        startActivities(new Intent[]{main, result});
        // This screen closes, so back never returns to a list of files that were already deleted.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_duplicate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_duplicate_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        } else if (id == android.R.id.home) {
            // Up acts like back, and the call still falls through to super afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it holds this activity and onPostExecute can call showGroups on
     * it.
     */
    private class ScanTask extends AsyncTask<File, Void, List<List<File>>> {
        @Override
        protected List<List<File>> doInBackground(File... roots) {
            // Only the first root is scanned; startScan always passes exactly one.
            return findDuplicates(roots[0]);
        }

        @Override
        protected void onPostExecute(List<List<File>> groups) {
            showGroups(groups);
        }
    }
}
