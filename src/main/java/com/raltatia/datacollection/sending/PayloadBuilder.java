/*
 * Reads the whole cursor into JSON, one object per row, then gzips the UTF-8 text into a byte
 * array. An empty cursor gives a gzipped "[]".
 */
package com.raltatia.datacollection.sending;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Turns every row of a cursor into a gzipped JSON array of objects keyed by column name.
 */
public class PayloadBuilder {

    public byte[] build(Cursor cursor) throws IOException {
        JSONArray rows = new JSONArray();
        // Rewinds to before the first row, so every row is read wherever the cursor was left. This
        // method never closes the cursor.
        cursor.moveToPosition(-1);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        // NULL is stored as JSONObject.NULL so the key stays in the row. Integers
                        // go in as long, so rssi -60 becomes "rssi":-60.
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            // JSON errors, such as a NaN double, surface as IOException, so callers handle a
            // single exception type.
            throw new IOException(e);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(rows.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The bytes are read only after the try block has closed the gzip stream, which writes its
        // trailer; bytes taken earlier would be incomplete.
        return bytes.toByteArray();
    }
}
