/*
 * Creates and versions the SQLite file widget.db, which holds one table, widget, with one row per
 * widget resource. onCreate builds the table from the column list in CreateTable. Both onUpgrade
 * and onDowngrade drop the table and build it again, so any change to VERSION discards every
 * stored row. getInstance hands out one shared helper, and WidgetProvider uses it for all its
 * reads and writes.
 */
package com.evmerel.theme.widgets.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class WidgetDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Public so that WidgetProvider can name the table in its calls.
     */
    public static final String TABLE_NAME = "widget";
    private static final String DATABASE_NAME = "widget.db";
    /**
     * Any change to this number, up or down, empties the table through onUpgrade or onDowngrade.
     */
    private static final int VERSION = 2;

    private static WidgetDatabaseHelper mInstance = null;

    /**
     * _id is an INTEGER PRIMARY KEY, so SQLite assigns it from the rowid when an insert leaves it
     * out. The columns with DEFAULT clauses (price, before_tax_price, right, openid and verify)
     * take those values when an insert omits them.
     */
    private void CreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "uid TEXT,"
                + "resId TEXT,"
                + "olduid TEXT,"
                + "state INTEGER,"
                + "filename TEXT,"
                + "type INTEGER,"
                + "name TEXT,"
                + "author TEXT,"
                + "size TEXT,"
                + "thumbnail TEXT,"
                + "screen_ratio TEXT,"                      // 支持适用屏幕尺寸
                + "inner_order INTEGER,"
                + "downloadId LONG,"
                + "download_time LONG,"
                + "downloaded_times LONG,"
                + "theme_style TEXT,"
                + "lock_id TEXT,"
                + "lock_cid TEXT,"
                + "lock_engine_version INTEGER,"
                + "edition INTEGER,"
                + "price TEXT DEFAULT '-1',"
                + "before_tax_price FLOAT DEFAULT -1,"
                + "right TEXT DEFAULT 'free',"
                + "openid TEXT DEFAULT 'vivo',"
                + "privilegeType INTEGER,"
                + "privilegeToken TEXT,"
                + "verify INTEGER DEFAULT 0,"
                + "widget_engine_version INTEGER,"
                + "typeTags TEXT,"
                + "subTypeTags TEXT,"
                + "widgetExtra TEXT,"
                + "extra1 TEXT,"
                + "extra2 TEXT,"
                + "extra3 TEXT,"
                + "darkTags TEXT"
                + ")");
    }

    private void DropTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Builds the helper lazily on the first call, and synchronized stops two threads from each
     * making one. The context passed on later calls is ignored.
     */
    public static synchronized WidgetDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WidgetDatabaseHelper(context);
        }
        return mInstance;
    }

    public WidgetDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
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
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        DropTable(sqLiteDatabase);
        CreateTable(sqLiteDatabase);
    }
}
