/*
 * Gathers the view ids that the duplicate cleaner's screens look up as constants of this package:
 * the toolbar, the result and language texts, and the settings rows for theme, about, privacy
 * policy, help and language.
 */
package com.welrozo.duplicatefileremover;

import cleaner.booster.batterysaver.R;

public final class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int textResult = R.id.text_result;
    public static final int textLanguage = R.id.text_language;
    public static final int layoutTheme = R.id.layout_theme;
    public static final int layoutAbout = R.id.layout_about;
    public static final int layoutPrivacyPolicy = R.id.layout_privacy_policy;
    public static final int layoutHelp = R.id.layout_help;
    public static final int layoutLanguage = R.id.layout_language;
}
