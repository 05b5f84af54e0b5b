/*
 * Listens for app installs and full removals, and opens the matching scan screen for that package
 * when its setting is on. register builds the filter at runtime. onReceive drops replacements,
 * picks install or uninstall from the action, and passes the package name under EXTRA_PACKAGE.
 */
package com.ralbelio.cleanmasternew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.screen.antivirus.ScanAppInstallActivity;
import com.ralbelio.cleanmasternew.screen.antivirus.ScanAppUninstallActivity;
import com.ralbelio.cleanmasternew.screen.setting.SettingActivity;

/**
 * Opens the install scan when an app is installed and the leftover cleaner when one is removed,
 * each while its Settings switch is on. Updates of an installed app are left alone. Registered at
 * app start, since Android 8 no longer hands these broadcasts to receivers in the manifest.
 */
public class PackageReceiver extends BroadcastReceiver {

    /**
     * The key for the package name; ScanAppInstallActivity and ScanAppUninstallActivity both read
     * it from their intent.
     */
    public static final String EXTRA_PACKAGE = "data package name";

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // These broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new PackageReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // The filter holds only two actions, so anything that is not ACTION_PACKAGE_ADDED here is
        // a full removal.
        boolean installed = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        if (SettingsManager.getInstance().getBoolean(installed ? SettingActivity.KEY_INSTALL_SCAN : SettingActivity.KEY_UNINSTALL_SCAN, false)) {
            // NEW_TASK is needed because the receiver's context is not an activity.
            // getSchemeSpecificPart takes the package name out of the package: URI.
            context.startActivity(new Intent(context, installed ? ScanAppInstallActivity.class : ScanAppUninstallActivity.class)
                    .putExtra(EXTRA_PACKAGE, intent.getData().getSchemeSpecificPart())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
