/*
 * Creates and versions the res_platform table; getInstance hands out one shared helper built on
 * the application context, though the public constructor also allows separate instances.
 */
package com.evmerel.theme.ixtavo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The res_platform table that ResProvider serves: one row per resource of the platform, with the
 * columns its readers and writers (DbUtils, ThemeDbUtils, FlipDBUtils, the local official, flip and
 * icon-style managers) name; _index is the row key.
 */
public class ResDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "res_platform";
    private static final String DATABASE_NAME = "res_platform.db";
    private static final int VERSION = 1;
    private static ResDatabaseHelper mInstance = null;

    public ResDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static synchronized ResDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            // The application context keeps the shared helper from holding an Activity.
            mInstance = new ResDatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _index values from being reused after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_index INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "res_id TEXT,name TEXT,category INTEGER,type INTEGER,sub_type INTEGER,secondary_sub_type INTEGER,"
                + "edit_type INTEGER,edition INTEGER,author TEXT,file_path TEXT,thumb_path TEXT,thumb_land_path TEXT,"
                + "thumb_second_path TEXT,preview_path TEXT,download_id INTEGER,download_time INTEGER,package_id TEXT,"
                + "state INTEGER,sort INTEGER,hide_wallpaper INTEGER,rely_capability TEXT,extra TEXT,"
                + "thumb_path_v2 TEXT,preview_path_v2 TEXT,icon_style INTEGER,is_default INTEGER,"
                + "extra1 TEXT,extra2 TEXT,extra3 TEXT,extra4 TEXT,extra5 TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // VERSION is 1, so this runs only once VERSION is raised, and it drops every stored
        // resource row before recreating the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
