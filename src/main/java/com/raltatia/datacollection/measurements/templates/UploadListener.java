/*
 * Any SQLiteOpenHelper already meets this interface through its own getWritableDatabase, as
 * RowTable does.
 */
package com.raltatia.datacollection.measurements.templates;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database that holds the uploaded tables; DataSender trims them through it before sending.
 */
public interface UploadListener {
    SQLiteDatabase getWritableDatabase();
}
