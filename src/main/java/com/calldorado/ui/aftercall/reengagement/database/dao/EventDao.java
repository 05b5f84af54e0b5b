/*
 * Singleton SQLite helper for a version-1 database holding one events table. insert maps an
 * EventModel's fields to columns, storing enums by name and booleans as integers.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores events in the SDK's SQLite database.
 */
public class EventDao extends SQLiteOpenHelper {
    static final String TABLE = "events";
    private static EventDao instance;

    private EventDao(Context context) {
        super(context, "reengagement_events.db", null, 1);
    }

    public static synchronized EventDao getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton does not keep the caller's activity
            // alive.
            instance = new EventDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; changing these columns needs a higher
        // version number.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
                + " business INTEGER, in_contacts INTEGER, private_number INTEGER, source TEXT,"
                + " date TEXT, status TEXT, phone_number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insert(EventModel event) {
        ContentValues values = new ContentValues();
        // Enum names are stored, so renaming a constant changes the values written from then on.
        values.put("type", event.type.name());
        values.put("business", event.business);
        values.put("in_contacts", event.inContacts);
        values.put("private_number", event.privateNumber);
        values.put("source", event.source.name());
        values.put("date", event.date);
        values.put("status", event.status);
        values.put("phone_number", event.phoneNumber);
        return getWritableDatabase().insert(TABLE, null, values);
    }
}
