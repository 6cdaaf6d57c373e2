/*
 * Owns the SQLite file "skin.db" with its single "skin" table, plus the content authority and URI
 * that SkinProvider serves it under. getInstance keeps one shared helper. onCreate builds the
 * table, and both an upgrade and a downgrade drop it and build it again, so stored rows do not
 * survive a change of VERSION.
 */
package com.evmerel.theme.skin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * SQLite database helper class, used for creating and dropping the skin table.
 */
public class SkinDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "skin.db";
    /**
     * Changing this number makes onUpgrade or onDowngrade run on the next open, which empties the
     * table.
     */
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "skin";
    public static final String AUTHORITY = "com.android.theme.skin.db.info";
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/current");
    private static SkinDatabaseHelper mInstance = null;

    /**
     * Column names that CreateTable reads; they are not final, so their values when the table is
     * created define the schema.
     */
    public static String APP_VERSION = "appVer";
    public static String BEGIN_TIME = "beginTime";
    public static String END_TIME = "endTime";
    public static String UPDATE_TIME = "updateTime";
    public static String DOWNLOAD = "download";

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return it
     * and ignore their context argument.
     */
    public static synchronized SkinDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SkinDatabaseHelper(context);
        }
        return mInstance;
    }

    public SkinDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Builds CREATE TABLE skin (_id INTEGER PRIMARY KEY, uid INTEGER, appVer TEXT, beginTime LONG,
     * endTime LONG, updateTime LONG, download INTEGER). The declared type LONG contains none of
     * SQLite's affinity keywords (INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA, DOUB), so the three
     * time columns get NUMERIC affinity.
     */
    private void CreateTable(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE ").append(TABLE_NAME).append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY,").append("uid")
                .append(" INTEGER,").append(APP_VERSION).append(" TEXT,").append(BEGIN_TIME).append(" LONG,")
                .append(END_TIME).append(" LONG,").append(UPDATE_TIME).append(" LONG,")
                .append(DOWNLOAD).append(" INTEGER ").append(");");
        db.execSQL(buffer.toString());
    }

    /**
     * IF EXISTS lets this run on a database that never had the table.
     */
    private void DropTable(SQLiteDatabase db) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
        db.execSQL(buffer.toString());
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
}
