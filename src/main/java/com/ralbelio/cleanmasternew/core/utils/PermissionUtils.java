/*
 * Tells whether the usage access settings screen can be opened on this device.
 */
package com.ralbelio.cleanmasternew.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * Usage access exists from Lollipop on, and can be asked for when a settings screen grants it.
     */
    public static boolean shouldRequestUsageAccess(Context context) {
        // resolveActivity returns null when no activity handles the intent, so a device without
        // that screen gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).resolveActivity(context.getPackageManager()) != null;
    }
}
