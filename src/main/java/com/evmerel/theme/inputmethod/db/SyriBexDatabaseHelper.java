/*
 * Defines and manages the on-device SQLite table behind the provider. A single shared helper
 * creates the table on first open and rebuilds it empty whenever the stored schema version differs
 * from VERSION. Callers obtain it through getInstance, so every user shares the same helper and
 * its open database.
 */
package com.evmerel.theme.inputmethod.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class SyriBexDatabaseHelper extends SQLiteOpenHelper {
    private static SyriBexDatabaseHelper sInstance;
    /**
     * When this differs from the version stored in the database file, onUpgrade or onDowngrade
     * runs and recreates the table empty, so changing it discards every stored row.
     */
    private static final int VERSION = 3;

    private static final String DATABASE_NAME = "syribex.db";
    public static final String TABLE_NAME = "syribex";

    private void CreateTable(SQLiteDatabase db){
        // Under SQLite affinity rules, the LONG columns get NUMERIC affinity and the FLOAT column
        // gets REAL. A column with a DEFAULT takes that value when an insert leaves it out; for
        // example, price becomes '-1'.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "uid TEXT,"
                + "resId TEXT,"
                + "olduid TEXT,"
                + "state INTEGER,"
                + "filename TEXT,"
                + "type INTEGER,"
                + "name TEXT,"
                + "author TEXT,"
                + "size TEXT,"
                + "thumbnail TEXT,"
                + "screen_ratio TEXT,"
                + "inner_order INTEGER,"
                + "downloadId LONG,"
                + "download_time LONG,"
                + "downloaded_times LONG,"
                + "theme_style TEXT,"
                + "lock_id TEXT,"
                + "lock_cid TEXT,"
                + "edition INTEGER,"
                + "price TEXT DEFAULT '-1',"
                + "before_tax_price FLOAT DEFAULT -1,"
                + "right TEXT DEFAULT 'free',"
                + "openid TEXT DEFAULT 'vivo',"
                + "inputversion TEXT,"
                + "verify INTEGER DEFAULT 0 "
                + ");");
    }

    private void DropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Creates the single helper on first use. It is synchronized so two threads cannot each build
     * one, and only the first caller's context is kept.
     */
    public static synchronized SyriBexDatabaseHelper getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new SyriBexDatabaseHelper(context);
        }
        return sInstance;
    }

    public SyriBexDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because CREATE TABLE without IF NOT EXISTS fails while the
        // table still exists.
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same rebuild as a downgrade: for example, a file at version 2 opened with VERSION 3
        // loses all its rows and gets an empty table.
        DropTable(db);
        CreateTable(db);
    }
}
