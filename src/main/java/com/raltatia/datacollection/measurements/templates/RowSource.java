/*
 * Rows are read a page at a time and removed by an inclusive id range. In RowTable, removing a
 * page makes getCursor return the next oldest rows.
 */
package com.raltatia.datacollection.measurements.templates;

import android.database.Cursor;

/**
 * A table whose rows are uploaded, handed in by the caller of DataSender.send.
 */
public interface RowSource {
    String getTableName();

    /** The next page of rows, oldest (lowest _id) first, with "_id" and "TIME" columns. */
    Cursor getCursor();

    /** Deletes the rows from firstId to lastId, both included. */
    void deleteRows(int firstId, int lastId);
}
