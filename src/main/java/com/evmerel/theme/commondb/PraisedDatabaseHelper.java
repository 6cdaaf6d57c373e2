/*
 * Creates and versions the SQLite file that holds one table of per-module records: a uid, module,
 * module type, name, a praised flag that defaults to -1 and a synchronized column. Any version
 * change, up or down, drops the table and recreates it empty, so stored rows are not carried
 * across.
 */
package com.evmerel.theme.commondb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PraisedDatabaseHelper extends SQLiteOpenHelper{
    public static final String TABLE_NAME = "praised";
    private static PraisedDatabaseHelper mInstance = null;
    private static final String DATABASE_NAME = "praised.db";
    private static final int VERSION = 1;

    /**
     * Lazily builds one shared helper. It is synchronized so that two concurrent first calls
     * cannot create two helpers, and the context from the first call is the one kept.
     */
    static synchronized PraisedDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PraisedDatabaseHelper(context);
        }
        return mInstance;
    }

    public PraisedDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    private void CreateTable(SQLiteDatabase db) {
        // module praised uid name module_type synchronized
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY,uid TEXT,"
                + "module TEXT,module_type INTEGER,name TEXT,praised INTEGER DEFAULT -1"
                + ",synchronized INTEGER );");
    }

    private void DropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
