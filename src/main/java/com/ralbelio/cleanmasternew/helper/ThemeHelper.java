/*
 * Resolves four colour resources against the given context and returns them in a new array on
 * every call.
 */
package com.ralbelio.cleanmasternew.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cleaner.booster.batterysaver.R;

/**
 * The app's theme colours, for drawables built in code.
 */
public class ThemeHelper {

    /**
     * Primary, accent, dark primary and the warning red: four colours, as the progress drawables
     * take them.
     */
    public static int[] getThemeColor(Context context) {
        // The positions are fixed: 0 is primary, 1 accent, 2 dark primary and 3 the warning red.
        // Reordering these entries changes which colour every index yields, and since each call
        // builds a new array, callers may modify it.
        return new int[]{
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.colorPrimaryDark),
                ContextCompat.getColor(context, R.color.lock_wrong)
        };
    }
}
