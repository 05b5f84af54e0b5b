/*
 * Exposes the duplicate cleaner's string ids for the result label, the settings title and the
 * language dialog title as constants of this package.
 */
package com.welrozo.duplicatefileremover;

import cleaner.booster.batterysaver.R;

public final class Strings {
    public static final int resultLabel = R.string.duplicate_result_label;
    public static final int settingsTitle = R.string.duplicate_settings_title;
    public static final int languageDialogTitle = R.string.duplicate_language_dialog_title;
}
