/*
 * Creates and versions the SQLite file theme.db, which holds a single theme table. On any version
 * change, up or down, the table is dropped and recreated empty, so stored rows do not survive a
 * schema change.
 */
package com.evmerel.theme.theme.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ThemeDatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "theme";
    private static final String DATABASE_NAME = "theme.db";
    /**
     * Changing this value makes the next open on an existing install call onUpgrade or
     * onDowngrade, which wipes every row in theme.
     */
    private static final int VERSION = 36;
    private static ThemeDatabaseHelper mInstance = null;

    public ThemeDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, (SQLiteDatabase.CursorFactory) null, VERSION);
    }

    /**
     * Lazily builds one shared instance under the class lock. The public constructor still allows
     * separate instances, and ThemeProvider creates its own rather than calling this.
     */
    public static synchronized ThemeDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase database) {
        CreateTable(database);
    }

    private void DropTable(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS theme");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DropTable(database);
        CreateTable(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DropTable(database);
        CreateTable(database);
    }

    private void CreateTable(SQLiteDatabase database) {
        // Columns with DEFAULT clauses, such as price '-1', before_tax_price -1, verify 0 and
        // points '0', take those values when an insert omits them. A column added here reaches
        // existing installs only if VERSION is also raised.
        database.execSQL("CREATE TABLE theme (_id INTEGER PRIMARY KEY,uid TEXT,resId TEXT,olduid TEXT,state INTEGER,filename TEXT,type INTEGER,name TEXT,author TEXT,size TEXT,thumbnail TEXT,thumbnail_v2 TEXT,screen_ratio TEXT,inner_order INTEGER,downloadId LONG,download_time LONG,downloaded_times LONG,theme_style TEXT,lock_id TEXT,lock_cid TEXT,lock_engine_version INTEGER,gray_value INTEGER,edition INTEGER,price TEXT DEFAULT '-1',before_tax_price FLOAT DEFAULT -1,right TEXT DEFAULT 'free',openid TEXT DEFAULT 'vivo',privilegeType INTEGER,privilegeToken TEXT,desktopLayout TEXT,extra TEXT,extra1 TEXT,extra2 TEXT,controlCenterStyleVersion TEXT DEFAULT '1',googlePrice TEXT,googlePrePrice TEXT,googleCurrencySymbol TEXT,googlePriceStr TEXT,googlePrePriceStr TEXT,verify INTEGER DEFAULT 0,isExtraLongTrial TEXT DEFAULT 'FALSE',points TEXT DEFAULT '0',resource_extra TEXT,colorInterval TEXT ,ai_info_extra INTEGER );");
    }
}
