/*
 * Reports whether Data Saver currently blocks this app's background data, as read from
 * ConnectivityManager through App.context.
 */
package com.raltatia.datacollection.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.raltatia.datacollection.App;

public class Throttle {

    /** True while Data Saver restricts this app's background data. */
    public static boolean isThrottled() {
        // The restrict-background status call exists only from API 24, so older devices are never
        // reported as throttled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The whitelisted and disabled statuses both count as not throttled; only ENABLED does.
        return manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
