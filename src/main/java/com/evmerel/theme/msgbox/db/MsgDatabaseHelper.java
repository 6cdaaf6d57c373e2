/*
 * Creates and versions the SQLite file msgbox.db, which holds a single msgbox table. getInstance
 * hands out one shared helper, and CreateTable builds the schema. Any version change, up or down,
 * drops the table and rebuilds it empty.
 */
package com.evmerel.theme.msgbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MsgDatabaseHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "msgbox.db";
    /**
     * Raising or lowering this value makes the next open run onUpgrade or onDowngrade, and both
     * discard every stored row.
     */
    private final static int VERSION = 10;
    private static MsgDatabaseHelper mInstance = null;

    public final static String TABLE_NAME = "msgbox";

    /**
     * Creates the shared helper lazily on the first call. It is synchronized so that two threads
     * calling at once cannot both create one. Later calls ignore their context argument.
     */
    static synchronized MsgDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MsgDatabaseHelper(context);
        }
        return mInstance;
    }

    public MsgDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DropTable(db);
        CreateTable(db);
    }

    private void CreateTable(SQLiteDatabase db) {
        // Declaring _ID as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so insert
        // returns it. LONG is not a SQLite type keyword; under SQLite's affinity rules it gets
        // NUMERIC affinity, which still stores whole millisecond times as integers.
        String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + "msgname" + " TEXT,"
                + "msgstatus" + " INTEGER,"//消息状态
                + "msgtype" + " INTEGER,"//消息类型
                + "restype" + " INTEGER,"//资源类型
                + "version" + " TEXT,"//版本号
                + "msgimgpath" + " TEXT,"//活动包大图路径
                + "layoutid" + " TEXT,"//新品链接地址ID
                + "resid" + " TEXT,"//资源ID
                + "pkgid" + " TEXT,"//资源包ID
                + "weburl" + " TEXT,"//网页地址
                + "ranktype" + " TEXT,"//榜单类型
                + "classid" + " TEXT,"//分类ID
                + "receivetime" + " LONG,"//接收时间
                + "ordertime" + " LONG,"//预约时间
                + "starttime" + " LONG,"//开始时间
                + "endtime" + " LONG,"//结束时间
                + "countdowntime" + " LONG,"//倒计时开始消息
                + "remindtime" + " LONG,"
                + "remindimgpath" + " TEXT,"
                + "vsize" + " INTEGER,"//资源包大小
                + "isover" + " INTEGER,"//是否已经过期
                + "extra1" + " TEXT,"
                + "extra2" + " TEXT,"
                + "extra3" + " TEXT"
                + " );";

        db.execSQL(CREATE_TABLE_SQL);
    }

    private void DropTable(SQLiteDatabase db) {
        String dropTableSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(dropTableSql);
    }
}
