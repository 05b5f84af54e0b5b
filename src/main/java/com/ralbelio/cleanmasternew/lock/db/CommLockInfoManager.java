/*
 * Wraps a single SQLite table keyed by package name. LoadAppListService calls upsert to sync the
 * table with the apps that have a launcher entry. Callers read rows with getAll or search and
 * change one flag with setLocked, and LockService takes getLockedPackages. Every read goes through
 * query, which returns rows sorted by app name, ignoring case.
 */
package com.ralbelio.cleanmasternew.lock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lockable apps and their lock flags, in a SQLite table that LoadAppListService fills.
 */
public class CommLockInfoManager extends SQLiteOpenHelper {
    private static final String TABLE = "comm_lock_info";
    private static CommLockInfoManager instance;
    private final Context context;

    private CommLockInfoManager(Context context) {
        super(context, "app_lock.db", null, 1);
        this.context = context;
    }

    /**
     * One helper, so one connection, for the application.
     */
    public static synchronized CommLockInfoManager getInstance(Context context) {
        // A helper is created on the first call, or when the stored context isn't this application
        // context; any activity passed in maps to the same application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CommLockInfoManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // locked defaults to 0, and upsert never writes it, so newly inserted rows start unlocked.
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, app_name TEXT, "
                + "is_sys_app INTEGER, locked INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes the table hold exactly these apps: new ones come in unlocked, known ones keep their
     * lock flag, and apps no longer given are dropped.
     */
    public void upsert(List<CommLockInfo> apps) {
        SQLiteDatabase db = getWritableDatabase();
        // A single transaction, so all the writes commit together, or none of them if anything
        // throws before setTransactionSuccessful.
        db.beginTransaction();
        try {
            Set<String> given = new HashSet<>();
            for (CommLockInfo app : apps) {
                given.add(app.getPackageName());
                ContentValues values = new ContentValues();
                values.put("app_name", app.getAppName());
                values.put("is_sys_app", app.isSysApp() ? 1 : 0);
                // Update first, and insert only when no row matched. Because locked isn't in
                // values, an existing row keeps its flag; for example, running upsert twice with
                // the same list changes nothing except refreshed names.
                if (db.update(TABLE, values, "package_name = ?", new String[]{app.getPackageName()}) == 0) {
                    values.put("package_name", app.getPackageName());
                    db.insert(TABLE, null, values);
                }
            }
            // This read, made inside the transaction, also sees the rows just inserted. Any
            // package not in this call is deleted, so an empty list empties the table.
            for (CommLockInfo known : query(db, null, null)) {
                if (!given.contains(known.getPackageName())) {
                    db.delete(TABLE, "package_name = ?", new String[]{known.getPackageName()});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<CommLockInfo> getAll() {
        return query(getReadableDatabase(), null, null);
    }

    /**
     * Apps whose name contains the text, ignoring case.
     */
    public ArrayList<CommLockInfo> search(String text) {
        // The text is bound as a parameter, so quotes in it are harmless, but % and _ in it still
        // act as LIKE wildcards. SQLite's LIKE ignores case only for ASCII letters.
        return query(getReadableDatabase(), "app_name LIKE ?", new String[]{"%" + text + "%"});
    }

    public Set<String> getLockedPackages() {
        Set<String> packages = new HashSet<>();
        // Full objects are built here only to collect their package names.
        for (CommLockInfo app : query(getReadableDatabase(), "locked = 1", null)) {
            packages.add(app.getPackageName());
        }
        return packages;
    }

    public void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("locked", locked ? 1 : 0);
        // Only an existing row changes. An unknown package updates nothing and adds no row.
        getWritableDatabase().update(TABLE, values, "package_name = ?", new String[]{packageName});
    }

    private static ArrayList<CommLockInfo> query(SQLiteDatabase db, String selection, String[] args) {
        ArrayList<CommLockInfo> apps = new ArrayList<>();
        // Try-with-resources closes the cursor even if building an item throws.
        try (Cursor cursor = db.query(TABLE, new String[]{"package_name", "app_name", "is_sys_app", "locked"},
                selection, args, null, null, "app_name COLLATE NOCASE")) {
            while (cursor.moveToNext()) {
                // The indexes follow the projection order above, and 1 reads as true for both
                // flags.
                apps.add(new CommLockInfo(cursor.getString(0), cursor.getString(1),
                        cursor.getInt(2) == 1, cursor.getInt(3) == 1));
            }
        }
        return apps;
    }
}
