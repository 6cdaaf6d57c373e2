/*
 * Defines the SQLite schema for the single "unlock" table and hands out one shared helper through
 * getInstance. The framework calls onCreate on first open, and calls onUpgrade or onDowngrade
 * whenever the stored version differs from VERSION. Both of those drop and rebuild the table, so
 * rows never survive a version change.
 */
package com.evmerel.theme.unlock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UnlockDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "unlock.db";
    /**
     * Changing this number in either direction makes the next open run DropTable then CreateTable,
     * leaving the table empty.
     */
    private static final int VERSION = 29;
    private static UnlockDatabaseHelper mInstance;
    public static final String TABLE_NAME = "unlock";

    public UnlockDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return that
     * helper and ignore their context argument.
     */
    public static synchronized UnlockDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UnlockDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is required because CreateTable uses a plain CREATE TABLE, which fails if
        // the table already exists.
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    private void DropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    private void CreateTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        // INTEGER PRIMARY KEY makes _id an alias of the rowid, so the id returned by an insert is
        // this column's value and starts at 1 in a fresh table.
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("uid").append(" TEXT,");
        sql.append("resId").append(" TEXT,");
        sql.append("olduid").append(" TEXT,");
        sql.append("state").append(" INTEGER,");
        sql.append("filename").append(" TEXT,");
        sql.append("type").append(" INTEGER,");
        sql.append("name").append(" TEXT,");
        sql.append("author").append(" TEXT,");
        sql.append("size").append(" TEXT,");
        sql.append("thumbnail").append(" TEXT,");
        sql.append("livewallpaperpkg").append(" TEXT DEFAULT '',");
        sql.append("screen_ratio").append(" TEXT,");
        sql.append("inner_order").append(" INTEGER,");
        sql.append("lock_id").append(" TEXT,");
        sql.append("lock_cid").append(" TEXT,");
        sql.append("lock_engine_version").append(" INTEGER,");
        sql.append("offset_y").append(" INTEGER DEFAULT 0,");
        // Under SQLite affinity rules, LONG contains none of the recognised type substrings and so
        // gets NUMERIC affinity, while the FLOAT column below gets REAL.
        sql.append("downloadId").append(" LONG,");
        sql.append("download_time").append(" LONG,");
        sql.append("downloaded_times").append(" LONG,");
        sql.append("edition").append(" INTEGER,");
        sql.append("price").append(" TEXT DEFAULT '-1',");
        sql.append("before_tax_price").append(" FLOAT DEFAULT -1,");
        sql.append("right").append(" TEXT DEFAULT 'free',");
        sql.append("openid").append(" TEXT DEFAULT 'vivo',");
        sql.append("googlePrice").append(" TEXT,");
        sql.append("googlePrePrice").append(" TEXT,");
        sql.append("googleCurrencySymbol").append(" TEXT DEFAULT '',");
        sql.append("googlePriceStr").append(" TEXT,");
        sql.append("googlePrePriceStr").append(" TEXT,");
        sql.append("verify").append(" INTEGER DEFAULT 0,");
        sql.append("points").append(" TEXT DEFAULT '0' ");
        sql.append(");");
        db.execSQL(sql.toString());
    }
}
