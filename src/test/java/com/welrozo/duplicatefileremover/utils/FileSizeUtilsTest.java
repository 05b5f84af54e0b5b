package com.welrozo.duplicatefileremover.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class FileSizeUtilsTest {

    @Test
    public void bytesStayWholeAndLargerSizesStepBy1024() {
        Locale.setDefault(Locale.US);
        assertEquals("1023 B", FileSizeUtils.format(1023));
        assertEquals("1.0 KB", FileSizeUtils.format(1024));
        assertEquals("1.5 MB", FileSizeUtils.format(1536 * 1024));
        assertEquals("1024.0 TB", FileSizeUtils.format(1024L * 1024 * 1024 * 1024 * 1024));
    }
}
