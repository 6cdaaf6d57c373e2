/*
 * Stores DIY combinations in a single SQLite table. The table is created on first open and
 * reshaped when the version stored in the file differs from VERSION. getInstance hands out one
 * shared helper, and the content provider uses it for every read and write. Creating and dropping
 * the table both print and swallow SQL errors, so a caller only notices a failure later, when the
 * table is missing.
 */
package com.evmerel.theme.diy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.utils.ThemeLog;

public class DiyDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DiyDatabaseHelper";
    /**
     * This is the schema version compared with the version stored in the file. Raising it triggers
     * onUpgrade and lowering it triggers onDowngrade.
     */
    private static final int VERSION = 17;
    private static final String DATABASE_NAME = "diy.db";
    public static final String TABLE_NAME = "diy";
    private static DiyDatabaseHelper mInstance;

    public DiyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. The helper is built with
     * the first caller's context, and contexts passed on later calls are ignored.
     */
    public static synchronized DiyDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DiyDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion ) {
        // Any downgrade discards every stored row, because the table is rebuilt empty.
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "upgrade from " + oldVersion + " to " + newVersion);

        // Only a file at version 16 keeps its rows, gaining the two path columns. Any other older
        // version, for example 15 going to 17, drops the table and recreates it empty.
        if (oldVersion == 16) {
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN unlock_path");
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN funtouch_path");
        } else {
            dropTable(db);
            createTable(db);
        }
    }

    private void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE " + TABLE_NAME + " (")
                    .append("_id INTEGER PRIMARY KEY,")
                    .append("uid TEXT,")
                    .append("resId TEXT,")
                    .append("name TEXT,")
                    .append("download_time LONG,")
                    .append("unlock_type INTEGER,")
                    .append("unlock_resid TEXT,")
                    .append("wallpaper_type INTEGER,")
                    .append("wallpaper_resid TEXT,")
                    .append("wallpaper_path TEXT,")
                    .append("unlock_path TEXT,")
                    .append("funtouch_path TEXT,")
                    .append("icons_resid TEXT,")
                    .append("funtouch_resid TEXT,")
                    .append("font_resid TEXT,")
                    .append("replaced_state TEXT,")
                    .append("theme_style TEXT,")
                    .append("filename TEXT,")
                    .append("thumbnail TEXT,")
                    .append("type INTEGER,")
                    .append("edition INTEGER,")
                    .append("author TEXT,")
                    .append("size TEXT,")
                    .append("state INTEGER,")
                    .append("extra TEXT ")
                    .append(");");

            db.execSQL(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
