/*
 * Looks for one of three fixed activity components, checked in a fixed order, that the package
 * manager knows and that is exported, and starts the first one that launches. When none works, a
 * caller can fall back to the app's details page in system settings. One instance per process
 * holds the application context.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Finds the auto-start settings screen that some phone makers add, of one of three kinds, and opens
 * it.
 */
public class AutoStartPermissionHelper {

    private static final String TAG = "AutoStartPermission";
    private static AutoStartPermissionHelper instance;

    /**
     * openAutoStartSettings tries these in the order declared, and the first one found and
     * launched wins.
     */
    private static final ComponentName PRIMARY = new ComponentName("com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity");
    private static final ComponentName SECONDARY = new ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
    private static final ComponentName TERTIARY = new ComponentName("com.coloros.safecenter",
            "com.coloros.safecenter.permission.startup.StartupAppListActivity");

    private final Context context;

    private AutoStartPermissionHelper(Context context) {
        // The application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AutoStartPermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AutoStartPermissionHelper(context);
        }
        return instance;
    }

    /**
     * An activity that exists but is not exported can't be started from this app, so it counts as
     * unavailable. A component that isn't installed raises NameNotFoundException, which also gives
     * false.
     */
    private boolean isAvailable(ComponentName component) {
        try {
            return context.getPackageManager().getActivityInfo(component, 0).exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isPrimaryAutoStartType() {
        return isAvailable(PRIMARY);
    }

    public boolean isSecondaryAutoStartType() {
        return isAvailable(SECONDARY);
    }

    public boolean isTertiaryAutoStartType() {
        return isAvailable(TERTIARY);
    }

    /**
     * Each call asks the package manager again; nothing is cached.
     */
    public boolean isAutoStartPermissionAvailable() {
        return isPrimaryAutoStartType() || isSecondaryAutoStartType() || isTertiaryAutoStartType();
    }

    /** False when this phone has no auto-start screen or it cannot be opened. */
    public boolean openAutoStartSettings(Activity activity) {
        // If starting a component throws, e.g. SecurityException or ActivityNotFoundException
        // (both RuntimeExceptions), the failure is logged and the next component is tried.
        for (ComponentName component : new ComponentName[]{PRIMARY, SECONDARY, TERTIARY}) {
            if (isAvailable(component)) {
                try {
                    activity.startActivity(new Intent().setComponent(component));
                    return true;
                } catch (RuntimeException e) {
                    Log.e(TAG, "openAutoStartSettings: " + component, e);
                }
            }
        }
        return false;
    }

    /** The app's own page in the system settings. */
    public void openGenericSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context has no task to start an
        // activity in.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
