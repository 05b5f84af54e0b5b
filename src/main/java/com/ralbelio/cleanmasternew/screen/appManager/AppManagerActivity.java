/*
 * Loads all installed apps each time the screen resumes and splits them by FLAG_SYSTEM into a user
 * group and a system group for an expandable list. The adapter is rebuilt on every load. Its
 * groups are what the click handlers use to map a position back to a package name, for uninstall
 * or for the info dialog.
 */
package com.ralbelio.cleanmasternew.screen.appManager;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.adapter.AppExpandableAdapter;
import com.ralbelio.cleanmasternew.dialog.DialogAppInfor;
import com.ralbelio.cleanmasternew.model.AppGroup;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.InstalledAppsLoader;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.widget.AnimatedExpandableListView;

import java.util.Arrays;
import java.util.List;

/**
 * The installed apps in two groups: user apps, which can be uninstalled, and system apps. The list
 * loads again each time the screen shows, so an uninstalled app is gone on return.
 */
public class AppManagerActivity extends PermissionActivity implements AppExpandableAdapter.OnAppItemListener {

    private AnimatedExpandableListView listView;
    private AppExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.app_uninstall);
        listView = findViewById(R.id.lv_app_manager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. The result may come off the main thread, so showApps is posted
        // with runOnUiThread.
        new InstalledAppsLoader().loadInstalledApps(this, apps -> runOnUiThread(() -> showApps(apps)));
    }

    private void showApps(List<ApplicationInfo> apps) {
        // A result that arrives after the activity is destroyed is dropped.
        if (isDestroyed()) {
            return;
        }
        AppGroup userApps = newGroup(getString(R.string.user_apps), 0);
        AppGroup systemApps = newGroup(getString(R.string.system_apps), 1);
        for (ApplicationInfo app : apps) {
            ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? userApps : systemApps).getApps().add(app);
        }
        userApps.setAppCount(userApps.getApps().size());
        systemApps.setAppCount(systemApps.getApps().size());
        adapter = new AppExpandableAdapter(this, Arrays.asList(userApps, systemApps), this);
        listView.setAdapter(adapter);
        // Group 0, the user apps, opens expanded.
        listView.expandGroup(0);
    }

    /**
     * The adapter offers uninstall only in a group whose junk size is 0, so system apps get 1.
     */
    private static AppGroup newGroup(String title, int junkSize) {
        AppGroup group = new AppGroup();
        group.setTitle(title);
        group.setJunkSize(junkSize);
        return group;
    }

    @Override
    public void onUninstallClick(int groupPosition, int childPosition) {
        // Positions refer to the adapter from the latest showApps: group 0 holds user apps, group
        // 1 system apps.
        AppUtils.uninstallApp(this, adapter.getChild(groupPosition, childPosition).packageName);
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition) {
        DialogAppInfor.newInstance(adapter.getChild(groupPosition, childPosition).packageName)
                .show(getSupportFragmentManager(), DialogAppInfor.class.getName());
    }
}
