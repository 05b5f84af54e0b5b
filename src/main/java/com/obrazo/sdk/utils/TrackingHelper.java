/*
 * Timber tree that writes each line at its own priority to logcat, using the app's package name as
 * the tag whenever Timber passes a null tag.
 */
package com.obrazo.sdk.utils;

import android.content.Context;
import android.util.Log;

import timber.log.Timber;

/**
 * The SDK's Timber tree: writes each line to the Android log, tagged with the app's package name
 * unless a tag is given.
 */
public class TrackingHelper extends Timber.Tree {
    private final String defaultTag;

    public TrackingHelper(Context context) {
        this.defaultTag = context.getPackageName();
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag != null ? tag : defaultTag, message);
    }
}
