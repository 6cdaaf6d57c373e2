package com.evmerel.theme.font.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single shared helper for the "font" table; obtain it through getInstance so every caller
 * shares one connection pool. The columns are the ones the font callers write and read: the
 * shared item columns of the local scan and the download record (with the charge, update and
 * theme-style columns that ThemeUtils gives type 4, and ai_info_extra), inner_font_path for the
 * system fonts, and praised_times and praised, which FontReceiver reads.
 */
public class FontDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "font.db";
    /**
     * Changing VERSION in either direction runs the drop-and-recreate path below, so every stored
     * row is lost.
     */
    private static final int VERSION = 1;
    private static FontDatabaseHelper mInstance;
    public static final String TABLE_NAME = "font";

    public FontDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Synchronized so concurrent first calls build only one helper. Later calls ignore their
     * context and keep the first one.
     */
    public static synchronized FontDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FontDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table is rebuilt empty and existing rows are discarded.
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
        // INTEGER PRIMARY KEY aliases the rowid, so insert() returns this column's value.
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
        sql.append("screen_ratio").append(" TEXT,");
        sql.append("theme_style").append(" TEXT,");
        sql.append("inner_font_path").append(" TEXT,");
        sql.append("downloadId").append(" LONG,");
        sql.append("download_time").append(" LONG,");
        sql.append("praised_times").append(" LONG,");
        sql.append("praised").append(" INTEGER,");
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
        sql.append("points").append(" TEXT DEFAULT '0',");
        // Last column has no trailing comma before the closing parenthesis.
        sql.append("ai_info_extra").append(" INTEGER ");
        sql.append(");");
        db.execSQL(sql.toString());
    }
}
