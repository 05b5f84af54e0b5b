/*
 * Divides the count by 1024 until it drops below 1024 or reaches TB, then prints the unit that was
 * reached.
 */
package com.welrozo.duplicatefileremover.utils;

import java.util.Locale;

/**
 * Formats byte counts for display: bytes as a whole number, larger sizes with one decimal in
 * 1024-based units.
 */
public class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long size) {
        double value = size;
        int unit = 0;
        // For example, 1536 gives "1.5 KB", while 1023 stays at unit 0 and prints as "1023 B".
        // Sizes beyond 1024 TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + " B";
        }
        // The decimal separator follows the device's default locale.
        return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
    }
}
