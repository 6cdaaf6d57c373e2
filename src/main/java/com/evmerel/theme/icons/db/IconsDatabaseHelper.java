/*
 * Creates and versions the SQLite database behind the icons table that the icons content provider
 * reads and writes. One shared instance comes from getInstance. On first open SQLite calls
 * onCreate, which builds the table. On any version change, up or down, the table is dropped and
 * rebuilt, so stored rows do not survive a schema change.
 */
package com.evmerel.theme.icons.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IconsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Process-wide instance, created lazily under the class lock in getInstance.
     */
    private static IconsDatabaseHelper mInstance;
    private static final String DATABASE_NAME = "icons.db";
    /**
     * Changing this number runs onUpgrade or onDowngrade on devices that hold an older file, which
     * empties the table.
     */
    private static final int VERSION = 9;
    public static final String TABLE_NAME = "icons";

    public IconsDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers. Later calls ignore
     * their context argument and return the first instance.
     */
    public static synchronized IconsDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IconsDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    private void CreateTable(SQLiteDatabase db) {
        // Columns without a DEFAULT read as NULL when an insert omits them. price and points
        // default to the text '-1' and '0', and before_tax_price defaults to -1.
        String sqlTable = "CREATE TABLE icons (_id INTEGER PRIMARY KEY,"
                + "uid TEXT,"
                + "resId TEXT"
                + ",olduid TEXT"
                + ",state INTEGER"
                + ",filename TEXT"
                + ",type INTEGER"
                + ",name TEXT"
                + ",author TEXT"
                + ",size TEXT"
                + ",thumbnail TEXT"
                + ",screen_ratio TEXT"
                + ",inner_order INTEGER"
                + ",downloadId LONG"
                + ",download_time LONG"
                + ",downloaded_times LONG"
                + ",edition INTEGER"
                + ",price TEXT DEFAULT '-1'"
                + ",before_tax_price FLOAT DEFAULT -1"
                + ",right TEXT DEFAULT 'free'"
                + ",openid TEXT DEFAULT 'vivo'"
                + ",privilegeType INTEGER"
                + ",privilegeToken TEXT"
                + ",extra TEXT"
                + ",extra1 TEXT"
                + ",extra2 TEXT"
                + ",verify INTEGER DEFAULT 0"
                + ",googlePrice TEXT"
                + ",googlePrePrice TEXT"
                + ",googleCurrencySymbol TEXT DEFAULT ''"
                + ",googlePriceStr TEXT"
                + ",googlePrePriceStr TEXT"
                + ",isExtraLongTrial TEXT DEFAULT 'FALSE'"
                + ",points TEXT DEFAULT '0'"
                + ",resource_extra TEXT"
                + ",ai_info_extra INTEGER"
                + " );";
        db.execSQL(sqlTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because CREATE TABLE without IF NOT EXISTS fails when the
        // table already exists.
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    private void DropTable(SQLiteDatabase db) {
        String sqlTable = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sqlTable);
    }
}
