/*
 * Finds currently running apps and gathers them as RunningAppInfo, using a source chosen by API
 * level. Up to Lollipop it reads running processes, from Lollipop MR1 to Nougat MR1 it reads
 * running services, and from Oreo it reads the last minute of usage stats. Each accepted app is
 * published as a label to onAppScanned after a 200 ms pause, and the final list goes to
 * onScanFinished on the UI thread. Before Oreo, the list is reduced to one entry per package
 * holding the largest memory reading. From Oreo, memory is not measured and the list is returned
 * as collected.
 */
package com.ralbelio.cleanmasternew.task;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;

import com.ralbelio.cleanmasternew.CleanMasterApp;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningAppsScanTask extends AsyncTask<Void, RunningAppInfo, List<RunningAppInfo>> {

    private PackageManager packageManager;
    private ScanListener listener;
    /**
     * Sum in bytes of every PSS reading taken during the scan.
     */
    private long totalMemory = 0;
    private Context context;

    public RunningAppsScanTask(ScanListener listener){
        // Uses the application singleton, so the task needs no caller context.
        context = CleanMasterApp.getInstance();
        this.listener = listener;
        packageManager = context.getPackageManager();
    }

    @Override protected void onPreExecute() {
    }


    @Override
    protected List<RunningAppInfo> doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Lollipop MR1 on, this returns only the caller's own processes, which is why later
        // releases use other sources.
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        List<RunningAppInfo> appInfos = new ArrayList<>();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int biggestMemory = 0;
            for (ActivityManager.RunningAppProcessInfo p: processInfos){
                if (packageManager == null){
                    break;
                }
                // Any exception for one process, including a failed lookup, silently skips that
                // process.
                try {
                    String processName = p.processName;
                    // The process name is used as the package name. A name such as "pkg:remote"
                    // fails the lookup and is skipped.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processName, 0);
                    // Skips this app itself (by substring match) and anything
                    // AppUtils.isScannableApp rejects.
                    if (applicationInfo == null || processName.contains(context.getPackageName()) || !AppUtils.isScannableApp(applicationInfo)) {
                        continue;
                    }
                    // Only these four importance levels are kept, so cached and empty processes
                    // are skipped.
                    if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE_PRE_26 ||
                            p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE ||
                            p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                            p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        RunningAppInfo app = new RunningAppInfo(context, p);
                        // Ignored packages get isSystem false, and all others get true;
                        // ProcessKillTask kills only the true ones.
                        if (AppUtils.isIgnoredPackage(context, processName)) {
                            app.setSystem(false);
                        } else {
                            app.setSystem(true);
                        }

                        app.loadAppInfo();
                        if (app.isInstalled()) {
                            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{p.pid});
                            for (Debug.MemoryInfo mInfo : memoryInfos) {
                                // getTotalPss is in kilobytes; for example, 51200 KB × 1024 gives
                                // 52,428,800 bytes.
                                long mSize = mInfo.getTotalPss() * 1024;
                                app.setMemorySize(mSize);

                                totalMemory += mSize;
                                int size = mInfo.getTotalPss() * 1024;
                                // biggestMemory is the maximum across all apps so far, not per
                                // app. After the first nonzero reading, every later installed app
                                // passes the check below.
                                if (size > biggestMemory) {
                                    biggestMemory = mInfo.getTotalPss() * 1024;
                                }
                            }
                            if (biggestMemory > 0) {
                                // This pause paces the per-app progress updates.
                                Thread.sleep(200);
                                appInfos.add(app);
                                publishProgress(app);
                            }
                        }
                    }
                } catch (Exception e){
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // running apps statistic
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Queries daily buckets covering the last 60 seconds. Without usage access granted by
            // the user, the list comes back empty.
            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60, time);
            for (UsageStats usageStats : usageStatsList){
                try {
                    if (packageManager == null){
                        break;
                    }
                    PackageInfo packageInfo = null;
                    packageInfo = packageManager.
                            getPackageInfo(usageStats.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null){
                        continue;
                    }
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                    if (applicationInfo == null || packageInfo.packageName.contains(context.getPackageName()) || !AppUtils.isScannableApp(applicationInfo)){
                        continue;
                    }
                    // No memory is measured in this branch, and entries are not merged per
                    // package.
                    RunningAppInfo app = new RunningAppInfo(context, applicationInfo);
                    if (AppUtils.isIgnoredPackage(context, packageInfo.packageName)){
                        app.setSystem(false);
                    } else {
                        app.setSystem(true);
                    }
                    Thread.sleep(200);
                    appInfos.add(app);
                    publishProgress(app);
                } catch (Exception e){
                    continue;
                }
            }
        } else {
            int biggestMemory = 0;
            // Before Oreo, this still lists services belonging to other apps.
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos){
                RunningAppInfo app;
                try {
                    if (packageManager == null){
                        break;
                    }
                    PackageInfo packageInfo = null;
                    packageInfo = packageManager.
                            getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null){
                        continue;
                    }
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                    if (applicationInfo == null || packageInfo.packageName.contains(context.getPackageName()) || !AppUtils.isScannableApp(applicationInfo)){
                        continue;
                    }
                    app = new RunningAppInfo(context, applicationInfo);
                    if (AppUtils.isIgnoredPackage(context, packageInfo.packageName)){
                        app.setSystem(false);
                    } else {
                        app.setSystem(true);
                    }
                    // Unlike the process branch, loadAppInfo is not called before this check.
                    if (app.isInstalled()) {
                        // Measures the process that hosts this service, one PSS reading per pid.
                        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{runningServiceInfo.pid});
                        for (Debug.MemoryInfo mInfo : memoryInfos) {
                            long mSize = mInfo.getTotalPss() * 1024;
                            app.setMemorySize(mSize);

                            totalMemory += mSize;
                            int size = mInfo.getTotalPss()*1024;
                            if (size > biggestMemory){
                                biggestMemory = mInfo.getTotalPss()*1024;
                            }
                        }
                        if (biggestMemory > 0) {
                            Thread.sleep(200);
                            appInfos.add(app);
                            publishProgress(app);
                        }
                    }
                } catch (Exception e){
                    continue;
                }
            }
        }

        // Keeps one entry per package, the one with the larger memory size, and drops entries with
        // size 0. For example, 30 MB and 45 MB entries for the same package leave only the 45 MB
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Map<String, RunningAppInfo> processMap = new HashMap<>();
            for (RunningAppInfo mAppInfo : appInfos) {
                if (mAppInfo.getMemorySize() != 0) {
                    if (processMap.containsKey(mAppInfo.getPackageName())) {
                        RunningAppInfo process = processMap.get(mAppInfo.getPackageName());
                        long memory = process.getMemorySize();
                        if (memory < mAppInfo.getMemorySize()) {
                            processMap.put(mAppInfo.getPackageName(), mAppInfo);
                        }
                    } else {
                        processMap.put(mAppInfo.getPackageName(), mAppInfo);
                    }
                }
            }
            // HashMap iteration order is unspecified, so the scan order is lost.
            return new ArrayList<>(processMap.values());
        }
        return appInfos;
    }

    @Override
    protected void onPostExecute(List<RunningAppInfo> appInfoList) {
        super.onPostExecute(appInfoList);
        if (listener != null){
            listener.onScanFinished(appInfoList);
        }
    }

    @Override
    protected void onProgressUpdate(RunningAppInfo... values) {
        super.onProgressUpdate(values);
        if (listener != null){
            // Only the label is reported per app; the full entries arrive in onScanFinished.
            listener.onAppScanned(values[0].getLabel());
        }
    }

    /**
     * Both callbacks run on the UI thread: onAppScanned once per accepted app, then onScanFinished
     * once.
     */
    public interface ScanListener {
        void onScanFinished(List<RunningAppInfo> apps);
        void onAppScanned(String label);
    }
}
