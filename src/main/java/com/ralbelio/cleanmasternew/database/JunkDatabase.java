/*
 * createDatabase must run first to put a current copy in place. open then loads every signature
 * into FileScanner and keeps the database for getFileTypeLabel, and close releases it. The file is
 * always opened read-only.
 */
package com.ralbelio.cleanmasternew.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cleaner.booster.batterysaver.R;

import java.io.File;
import java.io.IOException;

/**
 * The signature database: detection ids with their labels (table file_type) and the CRC32
 * signatures that FileScanner matches (table signature). It ships zlib-compressed in res/raw and is
 * inflated into the app's database path.
 */
public class JunkDatabase {

    private static final String DATABASE_NAME = "junk.db";

    private final Context context;
    private SQLiteDatabase database;

    public JunkDatabase(Context context) {
        this.context = context;
    }

    /**
     * Inflates the bundled copy unless one of the current version is already there.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            // The stored copy is opened only to read its user_version, and is closed before any
            // overwrite.
            SQLiteDatabase stored = openFile(file);
            int version = stored.getVersion();
            stored.close();
            if (version == new DatabaseVersion().get()) {
                return;
            }
        }
        // The database directory may not exist on a first run, so it is created before inflating.
        file.getParentFile().mkdirs();
        try {
            InflaterFileWriter.inflateToFile(context.getResources().openRawResource(R.raw.junk_database), file.getPath());
        } catch (Exception e) {
            // Any failure while inflating, including a missing resource, is reported as an
            // IOException.
            throw new IOException(e);
        }
    }

    /**
     * Opens the database and hands its signatures to FileScanner.
     */
    public void open() throws SQLException {
        database = openFile(context.getDatabasePath(DATABASE_NAME));
        try (Cursor cursor = database.rawQuery("SELECT crc, id FROM signature", null)) {
            while (cursor.moveToNext()) {
                // Rows are added to the existing map without clearing it; a repeated crc keeps the
                // id from the row read last.
                FileScanner.signatures.put(cursor.getInt(0), cursor.getInt(1));
            }
        }
    }

    /**
     * The label of a detection id, or null for an unknown id.
     */
    public String getFileTypeLabel(int id) {
        try (Cursor cursor = database.rawQuery("SELECT label FROM file_type WHERE id = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void close() {
        // Does nothing if open never ran.
        if (database != null) {
            database.close();
        }
    }

    private static SQLiteDatabase openFile(File file) {
        // NO_LOCALIZED_COLLATORS lets a file without the android_metadata locale table be opened.
        return SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
}
