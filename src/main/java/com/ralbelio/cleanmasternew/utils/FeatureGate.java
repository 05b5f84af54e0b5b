/*
 * Answers yes/no questions that screens ask before enabling a feature. They cover the reminder
 * switch in settings, usage-stats access through AppOpsManager, notification-listener access, and
 * the pair of accesses the smart charger needs. Nothing is cached, so each call reads the current
 * system state.
 */
package com.ralbelio.cleanmasternew.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;

/**
 * Checks that gate features: the reminder switch and the special accesses features need.
 */
public class FeatureGate {

    public static final String NOTIFICATION_TOGGLE = "notification toggle";

    /**
     * Whether reminder notifications are on (the Settings tab's notification switch; on until the
     * user turns it off).
     */
    public static boolean isEnabled() {
        return SettingsManager.getInstance().getBoolean(NOTIFICATION_TOGGLE, true);
    }

    /**
     * Only MODE_ALLOWED counts; MODE_DEFAULT, which can mean the access was never set, reads as no
     * access.
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Holds only while the user has this package enabled as a notification listener in system
        // settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The smart charger reads usage stats and changes system settings.
     */
    public static boolean hasSmartChargePermissions(Context context) {
        // Settings.System.canWrite exists only from Android 6 (M); below that the write-settings
        // permission is granted at install, so only usage access is checked.
        return hasUsageAccess(context)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context));
    }
}
