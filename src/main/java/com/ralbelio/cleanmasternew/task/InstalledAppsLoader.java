/*
 * Collects installed applications that have a launch intent on a low-priority background thread
 * and passes them to the listener. The listener runs on that worker thread, not the main thread,
 * so callers must post any UI work themselves.
 */
package com.ralbelio.cleanmasternew.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppsLoader {

    /**
     * Holds the result of the most recent completed load; each load replaces it rather than
     * appending.
     */
    private List<ApplicationInfo> launchableApps;

    public InstalledAppsLoader() {
        this.launchableApps = new ArrayList<ApplicationInfo>();
    }

    private List<ApplicationInfo> filterLaunchable(Context context, List<ApplicationInfo> installedApps) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> filteredInstalledApps = new ArrayList<>();
        for (ApplicationInfo installed : installedApps) {
            try {
                // getLaunchIntentForPackage returns null when the package has no launchable main
                // activity, so such packages are left out.
                if (packageManager.getLaunchIntentForPackage(installed.packageName) != null) {
                    filteredInstalledApps.add(installed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredInstalledApps;
    }

    public void loadInstalledApps(final Context context, final AppsLoadedListener listener){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // GET_META_DATA includes each application's meta-data bundle in the returned
                // ApplicationInfo.
                List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                launchableApps = filterLaunchable(context, list);
                if (listener != null){
                    listener.onAppsLoaded(launchableApps);
                }
            }
        });
        // Minimum priority keeps this scan from competing with UI work.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public interface AppsLoadedListener{
        void onAppsLoaded(List<ApplicationInfo> applicationInfos);
    }
}
