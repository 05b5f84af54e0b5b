/*
 * Walks external storage on a background thread and sorts each file it finds into one junk type.
 * After the walk it sizes each installed app's cache folder. Every item goes into a per-type list
 * and is handed at once to the listener on the main thread through publishProgress. Each type is
 * reported when it can get no more items: APK, download and large once the walk is over, cache
 * after the app loop. Last, doInBackground turns the non-empty lists into selected groups with
 * summed sizes for onScanFinished. A cancelled task stops walking early.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.AppItem;
import com.ralbelio.cleanmasternew.model.GroupItem;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds junk on external storage in four types (an AppItem's type): 0 APK files, 1 the caches
 * installed apps keep in Android/data/<package>/cache, 2 files in Download, 3 other files of
 * LARGE_FILE_SIZE or more. Each file is in one type only; everything found starts selected.
 * Found items and finished types are reported as they come, then the non-empty groups.
 */
public class JunkScanTask extends AsyncTask<Void, Object, List<GroupItem>> {

    public static final int TYPE_APK = 0;
    public static final int TYPE_CACHE = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_LARGE = 3;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly this length already counts as large.
     */
    public static final long LARGE_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * Indexed by type constant, so the order must stay APK, cache, download, large.
     */
    private static final int[] GROUP_NAMES = {R.string.junk_apk_files, R.string.junk_app_cache,
            R.string.junk_downloaded_files, R.string.junk_large_files};

    /**
     * All three callbacks run on the main thread, through onProgressUpdate and onPostExecute.
     */
    public interface JunkScanListener {

        void onJunkFound(AppItem item);

        void onTypeScanned(int type);

        void onScanFinished(List<GroupItem> groups);
    }

    private final Context context;
    private final JunkScanListener listener;
    /**
     * Holds one list per type, at the index of its type constant. The lists are filled on the
     * background thread and become the groups' children as they are, not copies.
     */
    private final List<List<AppItem>> found = new ArrayList<>();

    public JunkScanTask(Context context, JunkScanListener listener) {
        // The application context keeps the running task from holding on to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        for (int type = TYPE_APK; type <= TYPE_LARGE; type++) {
            found.add(new ArrayList<>());
        }
    }

    @Override
    protected List<GroupItem> doInBackground(Void... voids) {
        File root = Environment.getExternalStorageDirectory();
        walk(root, new File(root, "Android"), new File(root, Environment.DIRECTORY_DOWNLOADS));
        // Types 0, 2 and 3 only come from the walk, so they are complete here; the cache type is
        // reported after the app loop.
        publishProgress(TYPE_APK);
        publishProgress(TYPE_DOWNLOAD);
        publishProgress(TYPE_LARGE);
        PackageManager packageManager = context.getPackageManager();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            // For example an app with package name p is looked up at <root>/Android/data/p/cache.
            // sizeOf gives 0 for a folder that doesn't exist, so apps without a cache add nothing.
            File cache = new File(root, "Android/data/" + app.packageName + "/cache");
            long size = AppUtils.sizeOf(cache);
            if (size > 0) {
                add(new AppItem(app.packageName, packageManager.getApplicationLabel(app).toString(),
                        packageManager.getApplicationIcon(app), size, TYPE_CACHE, cache.getPath(), true));
            }
        }
        publishProgress(TYPE_CACHE);
        List<GroupItem> groups = new ArrayList<>();
        // Types with nothing found give no group. Otherwise the total is the sum of item sizes: a
        // 3 MB and a 12 MB large file give a 15 MB group.
        for (int type = TYPE_APK; type <= TYPE_LARGE; type++) {
            if (found.get(type).isEmpty()) {
                continue;
            }
            GroupItem group = new GroupItem();
            group.setName(context.getString(GROUP_NAMES[type]));
            group.setChildren(found.get(type));
            long total = 0;
            for (AppItem item : found.get(type)) {
                total += item.getSize();
            }
            group.setTotalSize(total);
            group.setSelected(true);
            groups.add(group);
        }
        return groups;
    }

    /**
     * App data (Android/) is left to the cache scan.
     */
    private void walk(File dir, File appData, File downloads) {
        // listFiles gives null for a folder that can't be read, and that folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Checked per entry, so a cancel stops the walk even deep in the tree; the partial
            // results are still grouped.
            if (isCancelled()) {
                return;
            }
            int type;
            if (file.isDirectory()) {
                // File.equals compares paths, and appData is built from the same root, so only
                // <root>/Android itself is skipped.
                if (!file.equals(appData)) {
                    walk(file, appData, downloads);
                }
                continue;
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                type = TYPE_APK;
            } else if (file.getPath().startsWith(downloads.getPath() + File.separator)) {
                type = TYPE_DOWNLOAD;
            } else if (file.length() >= LARGE_FILE_SIZE) {
                type = TYPE_LARGE;
            } else {
                continue;
            }
            add(new AppItem(null, file.getName(), null, file.length(), type, file.getPath(), true));
        }
    }

    /**
     * Runs on the background thread; publishProgress hands the same item to the main thread for
     * onJunkFound.
     */
    private void add(AppItem item) {
        found.get(item.getType()).add(item);
        publishProgress(item);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The value is either a found AppItem or the boxed Integer of a finished type.
        if (values[0] instanceof AppItem) {
            listener.onJunkFound((AppItem) values[0]);
        } else {
            listener.onTypeScanned((Integer) values[0]);
        }
    }

    @Override
    protected void onPostExecute(List<GroupItem> groups) {
        listener.onScanFinished(groups);
    }
}
