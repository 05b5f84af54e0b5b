/*
 * Holds the resource id that SettingActivity passes to getStringArray to load its list of language
 * names.
 */
package com.welrozo.duplicatefileremover;

public final class LanguageNamesRes {
    public static final int languageEntries = 0x7f030003;
}
