/*
 * Owns the SQLite file for control-center records, with one lazily created instance per process
 * and a single table made on first open. Any change in schema version, up or down, drops the table
 * and rebuilds it empty, so every stored row is lost.
 */
package com.evmerel.theme.controlcenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ControlCenterDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "control_center";
    private static final String DATABASE_NAME = "control_center.db";
    private static final int VERSION = 2;
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static ControlCenterDatabaseHelper mInstance = null;

    public ControlCenterDatabaseHelper(Context context) {
        // Version 2 is passed as a literal; SQLiteOpenHelper calls onUpgrade or onDowngrade when
        // an existing file carries another version.
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory)null, 2);
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each build a helper.
     */
    public static synchronized ControlCenterDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ControlCenterDatabaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Columns with DEFAULT clauses take those values when an insert omits them; for example, price
     * becomes '-1' and verify becomes 0.
     */
    private void CreateTable(SQLiteDatabase db) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE TABLE control_center (");
        sb2.append("_id INTEGER PRIMARY KEY,");
        sb2.append("uid TEXT,");
        sb2.append("resId TEXT,");
        sb2.append("olduid TEXT,");
        sb2.append("state INTEGER,");
        sb2.append("filename TEXT,");
        sb2.append("type INTEGER,");
        sb2.append("name TEXT,");
        sb2.append("author TEXT,");
        sb2.append("size TEXT,");
        sb2.append("thumbnail TEXT,");
        sb2.append("screen_ratio TEXT,");
        sb2.append("inner_order INTEGER,");
        sb2.append("downloadId LONG,");
        sb2.append("download_time LONG,");
        sb2.append("downloaded_times LONG,");
        sb2.append("edition INTEGER,");
        sb2.append("price TEXT DEFAULT '-1',");
        sb2.append("before_tax_price FLOAT DEFAULT -1,");
        sb2.append("right TEXT DEFAULT 'free',");
        sb2.append("openid TEXT DEFAULT 'vivo',");
        sb2.append("privilegeType INTEGER,");
        sb2.append("privilegeToken TEXT,");
        sb2.append("controlCenterStyleVersion TEXT DEFAULT '1',");
        sb2.append("extra TEXT,");
        sb2.append("extra1 TEXT,");
        sb2.append("extra2 TEXT,");
        // The last column has no trailing comma before the closing parenthesis, so a column added
        // after verify needs a comma here.
        sb2.append("verify INTEGER DEFAULT 0 ");
        sb2.append(");");
        db.execSQL(sb2.toString());
    }

    private void DropTable(SQLiteDatabase db) {
        StringBuilder sb2 = new StringBuilder();
        // IF EXISTS lets this run even when the table was never created.
        sb2.append("DROP TABLE IF EXISTS ");
        sb2.append(TABLE_NAME);
        db.execSQL(sb2.toString());
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop must come first, since CREATE TABLE without IF NOT EXISTS fails while the table
        // still exists.
        DropTable(db);
        CreateTable(db);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }
}
