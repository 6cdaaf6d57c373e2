package com.evmerel.theme.clock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.utils.ThemeLog;

/**
 * Singleton helper for clock.db. Any version change, up or down, drops the clock table and
 * rebuilds it, so every stored row is lost.
 */
public class  ClockDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "clock";
    private static final String DATABASE_NAME = "clock.db";
    private static final String TAG = "ClockDatabaseHelper";
    /**
     * Raising VERSION wipes existing rows through onUpgrade. There is no ALTER path, so new
     * columns only need adding to SQL_CREATE_TABLE_CLOCK.
     */
    private static final int VERSION = 33;

    private static volatile ClockDatabaseHelper sInstance;
    private static final String SQL_CREATE_TABLE_CLOCK = "CREATE TABLE " + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY," +
            "uid TEXT," +
            "resId TEXT," +
            "olduid TEXT," +
            "state INTEGER," +
            "filename TEXT," +
            "type INTEGER," +
            "name TEXT," +
            "author TEXT," +
            "size TEXT," +
            "thumbnail TEXT," +
            "screen_ratio TEXT," +
            "inner_order INTEGER," +
            "lock_id TEXT," +
            "lock_cid TEXT," +
            "is_night_pear_pallpaper INTEGER DEFAULT 0," +
            "offset_y INTEGER DEFAULT 0," +
            "downloadId LONG," +
            "download_time LONG," +
            "downloaded_times LONG," +
            "edition INTEGER," +
            "price TEXT DEFAULT '-1'," +
            "is_night_pear_live TEXT DEFAULT 'static'," +
            "extra TEXT," +
            "extra1 TEXT," +
            "extra2 TEXT," +
            "before_tax_price FLOAT DEFAULT -1," +
            "right TEXT DEFAULT 'free'," +
            "openid TEXT DEFAULT 'vivo'," +
            "googlePrice TEXT," +
            "googlePrePrice TEXT," +
            "googleCurrencySymbol TEXT DEFAULT ''," +
            "googlePriceStr TEXT," +
            "googlePrePriceStr TEXT," +
            "isExtraLongTrial TEXT DEFAULT 'FALSE'," +
            "verify INTEGER DEFAULT 0," +
            "points TEXT DEFAULT '0'," +
            "ai_info_extra INTEGER " +
            ");";

    private ClockDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build a single helper. Only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized ClockDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClockDatabaseHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThemeLog.d(TAG, "create clock databases");
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "downgrade from "+ oldVersion + " to "+ newVersion);
        //直接删除表重建
        dropTable(db);
        createTable(db);
    }

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     * </p>
     * This method executes within a transaction.  If an exception is thrown, all changes
     * will automatically be rolled back.
     * </p>
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG,"upgrade from "+ oldVersion + " to "+ newVersion);
        //直接删除表重建
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db){
        db.execSQL(SQL_CREATE_TABLE_CLOCK);
    }

    private void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

}
