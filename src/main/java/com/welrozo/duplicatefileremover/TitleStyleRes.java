/*
 * Holds one int constant, titleStyle, for code that needs this resource id.
 */
package com.welrozo.duplicatefileremover;

public final class TitleStyleRes {
    public static final int titleStyle = 0x7f1301e8;
}
