/*
 * Appends every row of a cursor as a CSV line to one file per table. The column-name header is
 * written only when the file is new.
 */
package com.raltatia.datacollection.utils;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends uploaded rows to <table>.csv in the app's external (else internal) files folder.
 */
public class CsvExporter {
    private final File file;

    public CsvExporter(Context context, String table) {
        File folder = context.getExternalFilesDir(null);
        this.file = new File(folder != null ? folder : context.getFilesDir(), table + ".csv");
    }

    public void export(Cursor cursor) throws IOException {
        // The file is checked before opening because the appending FileWriter creates it.
        boolean header = !file.exists();
        try (Writer out = new FileWriter(file, true)) {
            if (header) {
                out.write(String.join(",", cursor.getColumnNames()) + "\n");
            }
            // Rewinds so that every row is written, wherever the cursor was left.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = cursor.isNull(i) ? "" : cursor.getString(i);
                    // Every value is quoted and inner quotes are doubled, so ab"c is written as
                    // "ab""c". A null becomes an empty quoted field.
                    line.append(i > 0 ? "," : "").append('"').append(value.replace("\"", "\"\"")).append('"');
                }
                out.write(line.append('\n').toString());
            }
        }
    }
}
