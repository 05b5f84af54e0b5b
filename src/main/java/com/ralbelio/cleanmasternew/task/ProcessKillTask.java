/*
 * Asks the system to kill the background processes of flagged apps from a filtered list, on a
 * background thread, with no progress or result reported.
 */
package com.ralbelio.cleanmasternew.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;

import java.util.List;

public class ProcessKillTask extends AsyncTask<Void, Void, Void> {

    private List<RunningAppInfo> processes;
    private ActivityManager activityManager;
    public ProcessKillTask(Context context, List<RunningAppInfo> processes){
        this.processes = processes;
        // The ActivityManager is looked up once, from the constructor's context.
        activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<RunningAppInfo> list = AppUtils.filterApps(processes);
        for (RunningAppInfo info : list) {
            // Only entries flagged isSystem are killed. RunningAppsScanTask sets that flag to true
            // for packages that AppUtils.isIgnoredPackage does not report.
            if (info.isSystem()) {
                // This needs KILL_BACKGROUND_PROCESSES and only affects processes the system
                // considers safe to kill, not foreground ones.
                activityManager.killBackgroundProcesses(info.getAppInfo().packageName);
            }
        }
        return null;
    }
}
