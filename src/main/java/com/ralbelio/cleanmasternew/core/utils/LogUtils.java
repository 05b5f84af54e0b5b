/*
 * Writes debug messages to the system log under one fixed tag.
 */
package com.ralbelio.cleanmasternew.core.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AppLock";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
