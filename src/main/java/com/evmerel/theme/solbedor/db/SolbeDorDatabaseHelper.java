/*
 * Opens the SQLite file video_ringtone.db, which holds one table, video_ringtone, and hands out
 * one helper shared across the process through getInstance. The schema is built in onCreate. Any
 * version change, up or down, drops the table and recreates it empty, so stored rows are lost
 * rather than migrated.
 */
package com.evmerel.theme.solbedor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SolbeDorDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "video_ringtone.db";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes every existing row.
     */
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "video_ringtone";

    private static SolbeDorDatabaseHelper sInstance;

    public SolbeDorDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so that callers racing on first use still get a single instance; only the
     * context from the first call is kept, and later contexts are ignored.
     */
    public static synchronized SolbeDorDatabaseHelper getInstance(Context cxt) {
        if (sInstance == null) {
            sInstance = new SolbeDorDatabaseHelper(cxt);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    /**
     * The DEFAULT clauses on price, before_tax_price, right, openid and verify fill those columns
     * whenever an insert leaves them out; price and before_tax_price default to -1.
     */
    private void CreateTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY,"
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
        + "price FLOAT DEFAULT -1,"
        + "before_tax_price FLOAT DEFAULT -1,"
        + "right TEXT DEFAULT 'free',"
        + "openid TEXT DEFAULT 'vivo',"
        + "verify INTEGER DEFAULT 0 );");
    }

    /**
     * IF EXISTS lets this run without error even when the table was never created.
     */
    private void DropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
