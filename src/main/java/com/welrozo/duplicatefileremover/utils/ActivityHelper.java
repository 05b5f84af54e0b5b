/*
 * Switches a screen's resources to the saved language. prepare reads the index from
 * LanguagePreferences, maps it through LANGUAGE_CODES and updates the activity's resources
 * configuration, so it has to run before setContentView for the views to use that language.
 */
package com.welrozo.duplicatefileremover.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the stored language to a screen of the duplicate cleaner before its views are made.
 */
public class ActivityHelper {

    /** Language codes in the order of the language name array, as SettingActivity stores them. */
    private static final String[] LANGUAGE_CODES = {"cs", "de", "en", "es", "fr", "in", "it", "pl",
            "pt", "ru", "tr", "vi", "ar", "th", "bn", "hi", "ta"};

    public static void prepare(Activity activity) {
        int index = LanguagePreferences.getInstance(activity).getLanguageIndex();
        Resources res = activity.getResources();
        Configuration c = res.getConfiguration();
        // For example, the default index 2 gives "en". The stored index must stay below the
        // array's 17 entries.
        c.locale = new Locale(LANGUAGE_CODES[index]);
        res.updateConfiguration(c, res.getDisplayMetrics());
    }
}
