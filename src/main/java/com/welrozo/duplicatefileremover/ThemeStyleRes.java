/*
 * Holds one int constant, themeStyle, for code that needs this resource id.
 */
package com.welrozo.duplicatefileremover;

public final class ThemeStyleRes {
    public static final int themeStyle = 0x7f0e0005;
}
