/*
 * Opens the SQLite database behind the message box and defines its one table, msgbox. onCreate,
 * onUpgrade and onDowngrade all run the same CREATE TABLE statement, so any column change must be
 * made in all three. Upgrade and downgrade both drop the table first, so every stored message is
 * lost whenever the stored version differs from DATABASE_VERSION. MsgProvider shares one instance
 * of this helper through sInstance.
 */
package com.evmerel.theme.mine.msgbox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MsgDatabaseHelper extends SQLiteOpenHelper {
    //数据库名
    private static final String DATABASE_NAME = "msgbox.db";

    //数据库版本
    private static final int DATABASE_VERSION = 10;

    // 消息数据库表
    public static final String DATABASE_TALBE = "msgbox";

    /**
     * Set lazily by MsgProvider.onCreate under a lock on this class; the constructor does not set
     * it, so building a helper directly with new gives a second, separate instance.
     */
    public static MsgDatabaseHelper sInstance = null;

    public MsgDatabaseHelper(Context context) {
        // No CursorFactory is passed, so default cursors are used; the database file is not opened
        // until the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //创建消息数据表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert without _id gets a fresh
        // id; LONG is not a SQLite type name, and by SQLite's affinity rules those columns get
        // NUMERIC affinity.
        db.execSQL("CREATE TABLE " + DATABASE_TALBE + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "msgname TEXT,"
                + "msgstatus INTEGER,"
                + "msgtype INTEGER,"
                + "restype INTEGER,"
                + "version TEXT,"
                + "msgimgpath TEXT,"
                + "layoutid TEXT,"
                + "resid TEXT,"
                + "pkgid TEXT,"
                + "weburl TEXT,"
                + "ranktype TEXT,"
                + "classid TEXT,"
                + "receivetime LONG,"
                + "ordertime LONG,"
                + "starttime LONG,"
                + "endtime LONG,"
                + "countdowntime LONG,"
                + "remindtime LONG,"
                + "remindimgpath TEXT,"
                + "vsize INTEGER,"
                + "isover INTEGER,"
                + "extra1 TEXT,"
                + "extra2 TEXT,"
                + "extra3 TEXT"
                + " );");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws when the stored version is higher; here
        // the table is dropped and recreated instead, and all its rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TALBE);

        db.execSQL("CREATE TABLE " + DATABASE_TALBE + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "msgname TEXT,"
                + "msgstatus INTEGER,"
                + "msgtype INTEGER,"
                + "restype INTEGER,"
                + "version TEXT,"
                + "msgimgpath TEXT,"
                + "layoutid TEXT,"
                + "resid TEXT,"
                + "pkgid TEXT,"
                + "weburl TEXT,"
                + "ranktype TEXT,"
                + "classid TEXT,"
                + "receivetime LONG,"
                + "ordertime LONG,"
                + "starttime LONG,"
                + "endtime LONG,"
                + "countdowntime LONG,"
                + "remindtime LONG,"
                + "remindimgpath TEXT,"
                + "vsize INTEGER,"
                + "isover INTEGER,"
                + "extra1 TEXT,"
                + "extra2 TEXT,"
                + "extra3 TEXT"
                + " );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every older version, however old, takes this same drop-and-recreate path, so no rows are
        // carried over.
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TALBE);

        db.execSQL("CREATE TABLE " + DATABASE_TALBE + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "msgname TEXT,"
                + "msgstatus INTEGER,"
                + "msgtype INTEGER,"
                + "restype INTEGER,"
                + "version TEXT,"
                + "msgimgpath TEXT,"
                + "layoutid TEXT,"
                + "resid TEXT,"
                + "pkgid TEXT,"
                + "weburl TEXT,"
                + "ranktype TEXT,"
                + "classid TEXT,"
                + "receivetime LONG,"
                + "ordertime LONG,"
                + "starttime LONG,"
                + "endtime LONG,"
                + "countdowntime LONG,"
                + "remindtime LONG,"
                + "remindimgpath TEXT,"
                + "vsize INTEGER,"
                + "isover INTEGER,"
                + "extra1 TEXT,"
                + "extra2 TEXT,"
                + "extra3 TEXT"
                + " );");
    }
}
