/*
 * Creates and versions widget_use_info.db, whose single table widget_use_info holds one row per
 * containerWidgetId. Its columns mirror the fields of WidgetInfoInUse, but containerType is stored
 * here as an INTEGER while WidgetInfoInUse holds it as a String. onUpgrade and onDowngrade drop
 * and recreate the table, so a change to VERSION clears all rows. getInstance shares one helper
 * with WidgetUseStateProvider.
 */
package com.evmerel.theme.widgets.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class WidgetUseStateDataBaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "widget_use_info";
    private static final String DATABASE_NAME = "widget_use_info.db";
    private static final int VERSION = 2;
    private static WidgetUseStateDataBaseHelper mInstance = null;

    private void CreateTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "containerWidgetId TEXT PRIMARY KEY,"
                + "resId TEXT,"
                + "right TEXT,"
                + "widgetId TEXT,"
                + "useStat TEXT,"
                + "pkgId TEXT,"
                + "widgetUId TEXT,"
                + "containerType INTEGER"
                + ")");
    }

    private void DropTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Builds the helper once under the class lock and returns it on every later call, ignoring the
     * context passed on those calls.
     */
    public static synchronized WidgetUseStateDataBaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WidgetUseStateDataBaseHelper(context);
        }
        return mInstance;
    }

    public WidgetUseStateDataBaseHelper(Context context) {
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
