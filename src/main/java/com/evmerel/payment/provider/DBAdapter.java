/*
 * Keeps usage events in one SQLite table. add appends a row, select reads the rows older than a
 * cutoff, and delete removes rows by that same cutoff, so passing one time to both reads and then
 * drops the same batch. The helper creates the table on first open; the schema is version 1 and
 * onUpgrade does nothing.
 */
package com.evmerel.payment.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Store of the pay module's usage events until they are uploaded.
 */
public class DBAdapter {
    public static final String DB_NAME = "payment_usage.db";
    public static final String TABLE = "usage_event";

    public static class DBOpenHelper extends SQLiteOpenHelper {
        public DBOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "eventcode TEXT, eventvalue TEXT, eventtime INTEGER, packageName TEXT, uid TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /** Returns the new row's id, or -1. */
        public long add(String eventCode, String eventValue, long eventTime, String packageName, String uid) {
            ContentValues values = new ContentValues();
            values.put("eventcode", eventCode);
            values.put("eventvalue", eventValue);
            values.put("eventtime", eventTime);
            values.put("packageName", packageName);
            values.put("uid", uid);
            // insert returns -1 instead of throwing when the row cannot be written.
            return getWritableDatabase().insert(TABLE, null, values);
        }

        /** The events recorded before time, oldest first. */
        public Cursor select(long time) {
            // The cutoff is strict: an event recorded at exactly time is left out here, and the
            // same rule in delete keeps it stored. The bound text compares numerically because the
            // column has INTEGER affinity.
            return getReadableDatabase().query(TABLE, null, "eventtime < ?", new String[]{String.valueOf(time)},
                    null, null, "eventtime");
        }

        /** Deletes the events recorded before time; returns how many. */
        public int delete(long time) {
            return getWritableDatabase().delete(TABLE, "eventtime < ?", new String[]{String.valueOf(time)});
        }
    }
}
