/*
 * Defines the SQLite schema for queued report requests and manages its lifecycle through the
 * platform open helper. Android calls onCreate the first time overseasad.db is opened, and calls
 * onUpgrade or onDowngrade when the stored schema version differs from VERSION. Both version paths
 * drop the report table and rebuild it through onCreate, so queued rows are discarded rather than
 * migrated. Every constructor funnels into the four-argument one, and the one-argument form passes
 * the application context.
 */
package com.vivo.ad.overseas.reportsdk.report.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.ad.overseas.util.VADLog;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TAG = "DBHelper";
    /**
     * Raising this value makes the next open run onUpgrade, which wipes the report table; lowering
     * it runs onDowngrade, with the same effect.
     */
    public static final int VERSION = 3;
    public static final String DB_NAME = "overseasad.db";

    public DBHelper(Context context) {
        this(context.getApplicationContext(), DB_NAME);
    }

    public DBHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTable(SQLiteDatabase db) {
        createTableReport(db, "report");
    }

    //create Report Table
    private void createTableReport(SQLiteDatabase db, String tableName) {
        // IF NOT EXISTS lets this run again right after a drop without failing; the two time
        // columns hold epoch milliseconds written from Date.getTime().
        String SQL_CREATE_REPORT = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id"              + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "event_type"         + " INTEGER," + // 上报事件
                "failed_count"            + " INTEGER," + // 失败次数
                "generate_time"         + " LONG," + // 生成上报数据的时间
                "insert_time"          + " LONG," + // 数据库更新时间
                "url"      + " TEXT," + // 上报的URL
                "json_params"          + " TEXT," + // 上报参数
                "request_method"   + " TEXT," + // 请求方式
                "request_header"             + " TEXT," + // 请求头
                "request_json"             + " TEXT" + // 请求体
                ");";
        db.execSQL(SQL_CREATE_REPORT);
    }

    private void dropAllTable(SQLiteDatabase db) {
        try {
            String SQL_DROP_REPORT = "DROP TABLE IF EXISTS report";
            db.execSQL(SQL_DROP_REPORT);

        } catch (Exception e) {
            VADLog.e(TAG, "dropAllTable..., error: " + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        VADLog.d(TAG, "onCreate(SQLiteDatabase db)");
        // Errors are logged and swallowed, so a failed create leaves the database open without a
        // report table, and later queries fail inside their own catch blocks.
        try {
            createTable(db);
        } catch (Exception e) {
            VADLog.e(TAG, "onCreate Error..." + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(TAG, "onUpgrade version from " + oldVersion + " to " + newVersion);
        if (newVersion > oldVersion) {
            dropAllTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(TAG, "onDowngrade version from " + oldVersion + " to " + newVersion);
        if (newVersion < oldVersion) {
            dropAllTable(db);
            onCreate(db);
        }
    }

}
