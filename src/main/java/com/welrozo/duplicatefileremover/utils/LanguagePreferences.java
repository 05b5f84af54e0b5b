/*
 * Reads and writes a single int, language_index, in the private preferences file
 * duplicate_language. Each getInstance call makes a new wrapper over the application context, so
 * wrappers share nothing but the stored file.
 */
package com.welrozo.duplicatefileremover.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the chosen position in the language name array; 2 (English) until one is chosen.
 */
public class LanguagePreferences {

    private final SharedPreferences preferences;

    private LanguagePreferences(Context context) {
        preferences = context.getSharedPreferences("duplicate_language", Context.MODE_PRIVATE);
    }

    public static LanguagePreferences getInstance(Context context) {
        return new LanguagePreferences(context.getApplicationContext());
    }

    public int getLanguageIndex() {
        return preferences.getInt("language_index", 2);
    }

    public void setLanguageIndex(int index) {
        // apply writes to disk later, but the in-memory preferences update at once, so a read
        // right after returns the new index.
        preferences.edit().putInt("language_index", index).apply();
    }
}
