/*
 * Creates and versions the SQLite database that holds wallpaper records in one table. The provider
 * gets a single shared helper through getInstance. Any schema version change, up or down, drops
 * the table and recreates it empty, so stored rows do not survive a version change.
 */
package com.evmerel.theme.wallpaper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wallpaper.db";
    private static final int VERSION = 16;
    public static final String TABLE_NAME = "wallpaper";

    private static WallpaperDatabaseHelper mInstance = null;

    /**
     * Returns the single shared helper so it is not created repeatedly.
     */
    static synchronized WallpaperDatabaseHelper getInstance(final Context context) {
        // The method is synchronized so two threads cannot both see null and build separate
        // helpers. The context from the first call is the one handed to the helper, and contexts
        // passed on later calls are ignored.
        if (mInstance == null) {
            mInstance = new WallpaperDatabaseHelper(context);
        }
        return mInstance;
    }

    public WallpaperDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        DropTable(db);
        CreateTable( db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so this override lets a lower VERSION
        // open a newer file by wiping it instead of failing.
        DropTable(db);
        CreateTable( db);
    }

    private void CreateTable(final SQLiteDatabase db) {
        // _ID declared as INTEGER PRIMARY KEY aliases the rowid, which is the id that insert
        // returns. LONG is not a SQLite type keyword, so by SQLite's affinity rules those columns
        // get NUMERIC affinity.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "uid" + " TEXT,"
                + "state" + " INTEGER,"
                + "wallpaper_url" + " TEXT,"
                + "notification_id" + " TEXT,"
                + "downloadId" + " LONG,"
                + "download_time" + " LONG,"
                + "downloaded_times" + " LONG,"
                + "praised_times" + " LONG "
                + ");");
    }

    private void DropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
