/*
 * Creates and versions the SQLite database that holds the skin records in one table. getInstance
 * hands out one shared helper. onCreate builds the table, and any version change in either
 * direction drops the table and rebuilds it empty.
 */
package com.evmerel.theme.baiduinput.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class BaiduSyriBexDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "baidu_input_skin.db";

    /**
     * Changing this number triggers onUpgrade or onDowngrade, both of which drop the table, so
     * every stored row is lost.
     */
    private static final int VERSION = 2;

    public static final String TABLE_NAME  = "baidu_input_skin";

    public BaiduSyriBexDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);

    }

    private static BaiduSyriBexDatabaseHelper sInstance;

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return that
     * helper whatever context they pass.
     */
    public static synchronized BaiduSyriBexDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaiduSyriBexDatabaseHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        CreateTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        DropTable(sqLiteDatabase);
        CreateTable(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    /**
     * IF EXISTS keeps the drop from failing when the table was never created.
     */
    private void DropTable(SQLiteDatabase sqLiteDatabase) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
    }

    private void CreateTable(SQLiteDatabase sqLiteDatabase) {
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so the id that insert
        // returns is this column. Under SQLite affinity rules the LONG columns get NUMERIC
        // affinity and FLOAT gets REAL. A DEFAULT fills a column that an insert omits; for
        // example, price becomes '-1' and verify becomes 0.
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (" +
                "_id" + " INTEGER PRIMARY KEY," +
                "uid" + " TEXT," +
                "resId" + " TEXT," +
                "olduid" + " TEXT," +
                "state" + " INTEGER," +
                "filename" + " TEXT," +
                "type" + " INTEGER," +
                "name" + " TEXT," +
                "author" + " TEXT," +
                "size" + " TEXT," +
                "thumbnail" + " TEXT," +
                "baidu_token" + " TEXT," +
                "screen_ratio" + " TEXT," +
                "inner_order" + " INTEGER," +
                "downloadId" + " LONG," +
                "download_time" + " LONG," +
                "downloaded_times" + " LONG," +
                "theme_style" + " TEXT," +
                "lock_id" + " TEXT," +
                "lock_cid" + " TEXT," +
                "edition" + " INTEGER," +
                "price" + " TEXT DEFAULT '-1'," +
                "before_tax_price" + " FLOAT DEFAULT -1," +
                "right" + " TEXT DEFAULT 'free'," +
                "openid" + " TEXT DEFAULT 'vivo'," +
                "inputversion" + " TEXT," +
                "verify" + " INTEGER DEFAULT 0" +
                " );";
        sqLiteDatabase.execSQL(sql);
    }
}
