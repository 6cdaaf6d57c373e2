/*
 * SQLite helper for the single wallpaper table in wallpaper.db, shared through a lazily created,
 * synchronized singleton. Both upgrade and downgrade drop and recreate the table. Any change to
 * VERSION therefore discards all stored rows instead of migrating them.
 */
package com.evmerel.theme.staticwallpaper.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WallpaperDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "wallpaper";
    private static final int VERSION = 30;
    private static final String DATABASE_NAME = "wallpaper.db";
    private static WallpaperDatabaseHelper mInstance = null;

    /**
     * Synchronized so that concurrent first calls build only one helper; the Context of the first
     * caller is the one kept.
     */
    public static synchronized WallpaperDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WallpaperDatabaseHelper(context);
        }
        return mInstance;
    }

    public WallpaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    /**
     * Columns without a default start as NULL. price defaults to '-1', before_tax_price to -1,
     * right to 'free', verify to 0 and googleCurrencySymbol to an empty string. _id is the INTEGER
     * PRIMARY KEY, so insert row ids come from it.
     */
    private void CreateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + "_id INTEGER PRIMARY KEY," + "uid TEXT," + "resId TEXT," + "olduid TEXT," + "filename TEXT," + "type INTEGER,"
                + "name TEXT," + "author TEXT," + "size TEXT," + "thumbnail TEXT," + "screen_ratio TEXT," + "inner_order INTEGER," + "theme_style TEXT,"
                + "lock_id TEXT," + "lock_cid TEXT," + "edition INTEGER," + "price TEXT DEFAULT '-1',before_tax_price FLOAT DEFAULT -1,right TEXT DEFAULT 'free',openid TEXT DEFAULT 'vivo'," + "state INTEGER,"
                + "wallpaper_url TEXT," + "notification_id TEXT," + "downloadId LONG," + "download_time LONG," + "downloaded_times LONG," + "verify INTEGER DEFAULT 0,"
                + "praised_times LONG," + "googlePrice TEXT," + "googlePrePrice TEXT," + "googleCurrencySymbol TEXT DEFAULT ''," + "googlePriceStr TEXT," + "googlePrePriceStr TEXT,"
                + "secondarySubtype INTEGER," + "isOfficial TEXT," + "package_type TEXT," + "wallpaperCustomProperty INTEGER," + "ai_info_extra INTEGER );");
    }

    private void DropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Rows are not carried over; the same drop-then-create order as onUpgrade applies, and DROP
     * TABLE IF EXISTS keeps the drop from failing when the table is absent.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }
}
