/*
 * Opens desktop.db through one shared helper instance and keeps a single desktop table in it. Any
 * schema version change, up or down, drops the table and recreates it empty, so stored rows do not
 * survive a change to VERSION.
 */
package com.evmerel.theme.desktop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DesktopDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "desktop.db";
    private static final int VERSION = 20;    // db version

    public static final String TABLE_NAME = "desktop";
    private static DesktopDatabaseHelper mInstance = null;

    /**
     * Synchronized so that concurrent first calls create only one helper. The context from the
     * first call is the one kept.
     */
    public static synchronized DesktopDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DesktopDatabaseHelper(context);
        }
        return mInstance;
    }

    public DesktopDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is rebuilt rather than migrated, so every row is discarded when the version
        // changes.
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    private void CreateTable(SQLiteDatabase db) {
        // Columns declared LONG get NUMERIC affinity under SQLite's type rules, so whole numbers
        // written to them are stored as integers.
        db.execSQL("CREATE TABLE desktop (_id INTEGER PRIMARY KEY,uid TEXT,resId TEXT,name TEXT,packagename TEXT,downloadId LONG,download_time LONG,state INTEGER,filename TEXT,type INTEGER,author TEXT,size TEXT,thumbnail TEXT,scene_classname TEXT,is_systemapp INTEGER,downloaded_times LONG,privilegeType INTEGER,privilegeToken TEXT,edition INTEGER );");
    }

    private void DropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
