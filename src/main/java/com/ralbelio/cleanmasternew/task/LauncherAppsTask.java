/*
 * Builds an alphabetical list of non-system apps that have a launcher activity on a background
 * thread. It delivers the list to the listener on the UI thread.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.ralbelio.cleanmasternew.model.RunningAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LauncherAppsTask extends AsyncTask<Void, Void, List<RunningAppInfo>> {

    private Context context;
    private LauncherAppsListener listener;

    public LauncherAppsTask(Context context, LauncherAppsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected List<RunningAppInfo> doInBackground(Void... voids) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns one entry per launcher activity, so a package with several launcher
        // activities is added several times.
        List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        List<RunningAppInfo> appInfos = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveList) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().
                        getApplicationInfo(resolveInfo.activityInfo.packageName,0);
                // Excludes apps with FLAG_SYSTEM set, which includes updated system apps.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    appInfos.add(new RunningAppInfo(context, applicationInfo));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Sorting ignores case, so "apple" comes before "Banana".
        Collections.sort(appInfos, (o1, o2) -> o1.getLabel().compareToIgnoreCase(o2.getLabel()));
        return appInfos;
    }

    @Override
    protected void onPostExecute(List<RunningAppInfo> appInfos) {
        super.onPostExecute(appInfos);
        if (listener != null){
            listener.onAppsLoaded(appInfos);
        }
    }

    public interface LauncherAppsListener {
        void onAppsLoaded(List<RunningAppInfo> appInfoList);
    }
}
