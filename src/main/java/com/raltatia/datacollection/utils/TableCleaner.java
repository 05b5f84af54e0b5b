/*
 * Caps the size of a table in the database reached through an UploadListener, keeping only the
 * newest maxRows rows by _id.
 */
package com.raltatia.datacollection.utils;

import com.raltatia.datacollection.measurements.templates.UploadListener;

public class TableCleaner {

    /** Deletes the oldest rows (lowest _id) above maxRows; does nothing without a listener. */
    public static void trimTable(UploadListener listener, String table, long maxRows) {
        if (listener == null) {
            return;
        }
        // The subquery picks the maxRows highest _id values, and every other row is deleted. For
        // example, ids 1 to 10 with maxRows 3 keep 8, 9 and 10. With maxRows 0 the subquery is
        // empty, so every row goes.
        listener.getWritableDatabase().execSQL("DELETE FROM \"" + table + "\" WHERE _id NOT IN (SELECT _id FROM \""
                + table + "\" ORDER BY _id DESC LIMIT ?)", new Object[]{maxRows});
    }
}
