/*
 * Creates and versions the SQLite file behavior_paper.db, which holds one table, behavior_paper,
 * with columns such as uid, resId, behaviortype, innerid, state and several price fields.
 * getInstance hands out one shared helper per process. onCreate builds the table. A version change
 * in either direction drops the table and rebuilds it empty, so stored rows do not survive a
 * change of VERSION.
 */
package com.evmerel.theme.behavior.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BehaviorPaperDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "behavior_paper";
    private static BehaviorPaperDatabaseHelper sInstance;
    /**
     * Changing this value makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and both of those discard every row.
     */
    private static final int VERSION = 8;
    private static final String DATABASE_NAME = "behavior_paper.db";

    /**
     * Builds the CREATE TABLE statement by appending column definitions. _id is the integer
     * primary key. price, before_tax_price, right, openid, verify and googleCurrencySymbol have
     * defaults, so inserts that omit them still get values.
     */
    private void CreateTable(SQLiteDatabase sQLiteDatabase) {
        StringBuilder stringBuilder = new StringBuilder("CREATE TABLE ");
        stringBuilder.append(TABLE_NAME);
        stringBuilder.append(" (_id INTEGER PRIMARY KEY,uid TEXT,")
                .append("resId TEXT,olduid TEXT,behaviortype INTEGER,innerid INTEGER,behaviorversion TEXT,state INTEGER,")
                .append("filename TEXT,").append("type INTEGER,").append("name TEXT,").append("author TEXT,")
                .append("size TEXT,").append("thumbnail TEXT,").append("screen_ratio TEXT,")
                .append("inner_order INTEGER,").append("downloadId LONG,").append("download_time LONG,")
                .append("downloaded_times LONG,")
                .append("theme_style TEXT,").append("lock_id TEXT,").append("lock_cid TEXT,").append("edition INTEGER,")
                .append("price TEXT DEFAULT '-1',").append("before_tax_price FLOAT DEFAULT -1,")
                .append("right TEXT DEFAULT 'free',").append("openid TEXT DEFAULT 'vivo',").append("systemres INTEGER,")
                .append("verify INTEGER DEFAULT 0,").append("googlePrice TEXT,").append("googlePrePrice TEXT,")
                .append("launcher_thumbnail TEXT,").append("googleCurrencySymbol TEXT DEFAULT '',").append("googlePriceStr TEXT,")
                .append("googlePrePriceStr TEXT );");
        sQLiteDatabase.execSQL(stringBuilder.toString());
    }

    private void DropTable(SQLiteDatabase sQLiteDatabase) {
        StringBuilder stringBuilder = new StringBuilder("DROP TABLE IF EXISTS ");
        stringBuilder.append(TABLE_NAME);
        sQLiteDatabase.execSQL(stringBuilder.toString());
    }

    public BehaviorPaperDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Creates the single shared helper lazily under the class lock, so concurrent first calls
     * still end with one instance. Only the Context from the first call is kept; arguments on
     * later calls are not used.
     */
    public static synchronized BehaviorPaperDatabaseHelper getInstance(Context context) {
        BehaviorPaperDatabaseHelper behaviorPaperDatabaseHelper;
        synchronized (BehaviorPaperDatabaseHelper.class) {
            if (sInstance == null) {
                sInstance = new BehaviorPaperDatabaseHelper(context);
            }
            behaviorPaperDatabaseHelper = sInstance;
        }
        return behaviorPaperDatabaseHelper;
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        CreateTable(sQLiteDatabase);
    }

    /**
     * Handles a downgrade the same way as an upgrade: the table is dropped and recreated, so the
     * open succeeds but all rows are lost.
     */
    public void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        DropTable(sQLiteDatabase);
        CreateTable(sQLiteDatabase);
    }

    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        DropTable(sQLiteDatabase);
        CreateTable(sQLiteDatabase);
    }
}
