/*
 * Runs as an IntentService, so onHandleIntent executes on a worker thread and the service stops
 * once its queue is empty. It builds one CommLockInfo for each package that has a launcher
 * activity and hands the whole list to CommLockInfoManager.upsert.
 */
package com.ralbelio.cleanmasternew.lock.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the apps that have a launcher entry, except this one, into the lock table, then stops.
 */
public class LoadAppListService extends IntentService {

    public LoadAppListService() {
        super("LoadAppListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<CommLockInfo> apps = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Seeding the set with this app's package keeps it out of the list. The set also skips the
        // second and later launcher activities of any package.
        seen.add(getPackageName());
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
            if (seen.add(info.packageName)) {
                // Each item is built unlocked, but upsert doesn't write the lock flag, so existing
                // flags survive a reload.
                apps.add(new CommLockInfo(info.packageName, String.valueOf(info.loadLabel(packageManager)),
                        (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0, false));
            }
        }
        // The list counts as the complete set, so any app missing from it loses its row.
        CommLockInfoManager.getInstance(this).upsert(apps);
    }
}
