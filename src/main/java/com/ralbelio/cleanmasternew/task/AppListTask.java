/*
 * Scans installed non-system apps in the background. To each app it attaches its granted
 * permission kinds and, when the APK matches a known file type, a label from JunkDatabase.
 * onPreExecute creates and opens the database, doInBackground builds and sorts the list while
 * publishing per-app progress, and onPostExecute splits the list for the callback and closes the
 * database. Given a package name, only that app is checked; otherwise each package with a launcher
 * activity is scanned once.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbelio.cleanmasternew.database.FileFormatDetector;
import com.ralbelio.cleanmasternew.database.JunkDatabase;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListTask extends AsyncTask<Void, String, List<RunningAppInfo>> {

    private Context context;
    private AppListCallback callback;
    /**
     * An empty name means a full scan; only the second constructor sets it.
     */
    private String packageName = "";
    /**
     * Milliseconds to sleep after each entry, which paces the progress updates; 0 means no pause.
     */
    private long timeout = 0;
    private JunkDatabase database;

    public interface AppListCallback {
        /**
         * All four values arrive as strings: the package name, the summary label or "", the count
         * of permission kinds, and a percentage from 0 to 100.
         */
        void onScanProgress(String currentPacket, String label, String totalItem, String percentage);
        void onScanComplete(List<RunningAppInfo> junkList, List<RunningAppInfo> summaryList);
    }

    public AppListTask(Context context, long timeout, AppListCallback callback) {
        this.callback = callback;
        this.context = context;
        this.timeout = timeout;
    }

    public AppListTask(Context context, String packageName, long timeout, AppListCallback callback) {
        this.callback = callback;
        this.context = context;
        this.timeout = timeout;
        this.packageName = packageName;
    }

    /**
     * Runs on the main thread and passes on the four values in the order publishProgress sent
     * them.
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        super.onProgressUpdate(progress);
        if (callback != null) {
            callback.onScanProgress(progress[0], progress[1], progress[2], progress[3]);
        }
    }

    @Override
    protected List<RunningAppInfo> doInBackground(Void... voids) {
        Intent main_intent = new Intent(Intent.ACTION_MAIN, null);
        main_intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // This holds one entry per launcher activity; a package with two launcher activities is
        // listed once (see listed below).
        final List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(main_intent, 0);

        List<RunningAppInfo> appList = new ArrayList<>();
        Set<String> listed = new HashSet<>();

        ApplicationInfo applicationInfo;
        RunningAppInfo runningAppInfo;

        // In single-package mode, a system app or an unknown name (whose lookup exception is
        // caught below) yields an empty list. This mode publishes no progress and does not apply
        // excludedPackages.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);

                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    runningAppInfo = new RunningAppInfo(context, applicationInfo);
                    runningAppInfo.setPermissionKinds(getPermissionKinds(context, runningAppInfo.getPackageName()));

                    int fileType = FileFormatDetector.detectFileType(applicationInfo.sourceDir);
                    if (fileType > 0) {
                        runningAppInfo.setSummary(database.getFileTypeLabel(fileType));
                    }

                    appList.add(runningAppInfo);
                }

                // The sleep happens even when the app was skipped as a system app.
                Thread.sleep(timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            for (int i = 0; i < pkgAppsList.size(); i++) {
                ResolveInfo resolveInfo = pkgAppsList.get(i);
                runningAppInfo = null;

                try {
                    applicationInfo = context.getPackageManager().getApplicationInfo(resolveInfo.activityInfo.packageName, 0);

                    // Filter system packages
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && listed.add(applicationInfo.packageName)) {
                        runningAppInfo = new RunningAppInfo(context, applicationInfo);
                        runningAppInfo.setPermissionKinds(getPermissionKinds(context, runningAppInfo.getPackageName()));

                        int fileType = FileFormatDetector.detectFileType(applicationInfo.sourceDir);
                        if (fileType > 0) {
                            runningAppInfo.setSummary(database.getFileTypeLabel(fileType));
                        }

                        // Excluded packages are still checked for permissions and file type, but
                        // are left out of the result.
                        if (!AppFunction.excludedPackages.contains(resolveInfo.activityInfo.packageName)) {
                            appList.add(runningAppInfo);
                        }
                    }

                    // Every entry sleeps, including skipped and duplicate ones, so a full scan
                    // takes at least the number of entries times timeout.
                    Thread.sleep(timeout);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The percentage comes from the index. With 4 entries, i from 0 to 3 gives 0, 25
                // and 50, and the last one is forced to 100. An entry that was skipped or failed
                // reports an empty label and an empty count.
                float res = ((float) i) / ((float) pkgAppsList.size());
                publishProgress(resolveInfo.activityInfo.packageName,
                        runningAppInfo == null ? "" : runningAppInfo.getSummary(),
                        runningAppInfo == null ? "" : String.valueOf(runningAppInfo.getPermissionKinds().size()),
                        i == pkgAppsList.size() - 1 ? "100" : String.valueOf((int) (res * 100)));
            }
        }

        // Sorted by label with case ignored, for example "alpha" comes before "Beta".
        Collections.sort(appList, (lhs, rhs) -> lhs.getLabel().compareToIgnoreCase(rhs.getLabel()));

        return appList;
    }

    // Only return REQUESTED & GRANTED permission
    public List<String> getGrantedPermissions(Context c, String pkgName) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < pi.requestedPermissions.length; i++) {
                if ((pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                    granted.add(pi.requestedPermissions[i]);
                }
            }
        } catch (Exception e) { }

        return granted;
    }

    /**
     * Each granted permission maps to the first PermissionKind with the same permission string.
     * Permissions with no match are dropped. The order follows the granted list.
     */
    public List<AppFunction.PermissionKind> getPermissionKinds(Context c, String pkgName) {
        // Example: if granted is [CAMERA, INTERNET] and only CAMERA matches a kind, the result
        // holds that one kind. The cost is the number of granted permissions times the number of
        // kinds.
        List<String> permissions = getGrantedPermissions(c, pkgName);
        List<AppFunction.PermissionKind> out = new ArrayList<>();

        for (String p : permissions) {
            for (AppFunction.PermissionKind item : AppFunction.PermissionKind.values()) {
                if (p.equals(item.permission)) {
                    out.add(item);
                    break;
                }
            }
        }

        return out;
    }

    @Override
    protected void onPostExecute(List<RunningAppInfo> appList) {
        super.onPostExecute(appList);

        if (callback != null) {
            List<RunningAppInfo> junkList = new ArrayList<>();
            List<RunningAppInfo> summaryList = new ArrayList<>();
            for (RunningAppInfo app : appList) {
                // An app with a summary goes only to summaryList, even if it also holds permission
                // kinds. White-listed packages go to neither list.
                if (!TextUtils.isEmpty(app.getSummary()) && !AlarmScheduler.getVirusWhiteList().contains(app.getPackageName())) {
                    summaryList.add(app);
                } else if (!app.getPermissionKinds().isEmpty() && !AlarmScheduler.getVirusWhiteList().contains(app.getPackageName())) {
                    junkList.add(app);
                }
            }

            callback.onScanComplete(junkList, summaryList);
        }
        // The database is closed only here, after the callback returns. A cancelled task never
        // reaches onPostExecute.
        database.close();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Created and opened on the main thread before doInBackground, which reads it. If
        // createDatabase fails, it becomes an Error thrown out of execute.
        database = new JunkDatabase(context);
        try {
            database.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            database.open();
        } catch(SQLException sqle) {
            throw sqle;
        }
    }
}
