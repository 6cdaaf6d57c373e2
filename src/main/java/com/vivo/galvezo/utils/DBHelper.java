/*
 * Stores and prunes a local history of point actions in one SQLite table, history_action, in
 * GalveZo.db. Callers get the shared helper from getInstance, obtain a database from it, and pass
 * that database into insertActions, clearExpiredRecords and clearExceededRecords; none of these
 * open or close it themselves. Rows are written from ActionBean content values and removed either
 * once their daily, weekly or monthly period has passed or, per event, up to a given timestamp.
 * toContentValuesList turns a query cursor back into one ContentValues per row.
 */
package com.vivo.galvezo.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.DateUtils2;
import app.util.LogUtils2;

import com.vivo.galvezo.bean.ActionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Points SDK 的历史积分收益数据库操作 Helper
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Shared helper assigned by getInstance; being public, code elsewhere can also read or replace
     * it.
     */
    public static DBHelper instance;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not passed on; the base helper always gets null, so the default
        // cursor factory applies.
        super(context, name, null, version);
    }

    /**
     * Lazily creates one helper for GalveZo.db at version 1; later calls ignore their Context
     * argument.
     */
    public static DBHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (DBHelper.class) {
                if (null == instance) {
                    instance = new DBHelper(context, "GalveZo.db", null, 1);
                }
            }
        }
        return instance;
    }

    /**
     * Copies every row into a ContentValues keyed by column name, choosing the put call by each
     * cell's SQLite storage type. A null cursor or an empty result yields an empty list, and the
     * cursor is not closed here, so the caller keeps ownership of it.
     */
    public static List<ContentValues> toContentValuesList(Cursor cursor) {
        String msgLog;
        List<ContentValues> minePointList = new ArrayList<>();
        if (null == cursor) {
            msgLog = "resolveQueryValues skip, cursor is null.";
            LogUtils2.warn("DBHelper", msgLog);
            return minePointList;
        }
        if (cursor.moveToFirst()) {
            // records in db
            String[] columnNames = cursor.getColumnNames();
            do {
                ContentValues values = new ContentValues();
                for (int i = 0; i < columnNames.length; i++) {
                    // The type is read per cell rather than per column because SQLite lets values
                    // in one column differ in type across rows.
                    int type = cursor.getType(i);

                    switch (type) {
                        case Cursor.FIELD_TYPE_NULL:
                            values.putNull(columnNames[i]);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            String str = cursor.getString(i);
                            values.put(columnNames[i], str);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            byte[] bytes = cursor.getBlob(i);
                            values.put(columnNames[i], bytes);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            long value = cursor.getLong(i);
                            values.put(columnNames[i], value);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            float value2 = cursor.getFloat(i);
                            values.put(columnNames[i], value2);
                            break;
                        default:
                            break;
                    }
                }
                minePointList.add(values);
            } while (cursor.moveToNext());
            msgLog = "query fetch data done.";
        } else {
            msgLog = "no data found";
        }
        LogUtils2.debug("DBHelper", msgLog);
        return minePointList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unique_period holds how long an action counts, read by clearExpiredRecords as 1 for a
        // day, 2 for a month and 3 for a week; timestamp is compared there with epoch
        // milliseconds.
        String createSql =
                "create table history_action (id integer primary key autoincrement, action_id text, event_id text, open_id text, timestamp integer, unique_period integer, params text)";
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored history before recreating it empty.
        db.execSQL("drop table if exists history_action");
        onCreate(db);
    }

    /**
     * All inserts run in one transaction, so an exception from toContentValues or insert rolls
     * back the whole batch; db.insert reports a failed row by returning -1 instead of throwing,
     * and such a row is skipped while the others commit.
     */
    public void insertActions(SQLiteDatabase db, List<ActionBean> actionBeans) {
        try {
            db.beginTransaction();
            // insert data
            for (ActionBean ab : actionBeans) {
                LogUtils2.debug("DBHelper", "save action into DB. action: " + ab);
                // insert but do not ignore null column
                db.insert("history_action", null, ab.toContentValues());
            }
            // Marking success before endTransaction is what commits the batch; without it
            // endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearExpiredRecords(SQLiteDatabase db) {
        SimpleDateFormat format1 = DateUtils2.DATE_FORMAT;

        // Cutoffs use the device's default time zone; for example at 15:30 on a Wednesday the
        // daily cutoff is that Wednesday at 00:00.000.
        Calendar cur = Calendar.getInstance();
        // unique_period 为 1（日）：删除今天零点之前的记录
        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        long currentDay = cur.getTime().getTime();
        // unique_period 为 2（月）：删除本月第一天零点之前的记录
        cur = Calendar.getInstance();
        cur.set(Calendar.DAY_OF_MONTH, 1);
        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        long currentMonth = cur.getTime().getTime();

        // unique_period 为 3（周）：删除本周一零点之前的记录
        cur = Calendar.getInstance();
        cur.setFirstDayOfWeek(Calendar.MONDAY);
        // 2 is Calendar.MONDAY, so with Monday as the first day this lands on the Monday of the
        // current week; on a Sunday the cutoff is the Monday six days earlier, keeping that whole
        // week's records.
        cur.set(Calendar.DAY_OF_WEEK, 2);
        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        long currentWeek = cur.getTime().getTime();

        // Each clause pairs one period type with its own cutoff, so a row is deleted only if its
        // timestamp falls before the start of its current day, month or week; rows with any other
        // unique_period are never removed here.
        int count = db.delete("history_action",
                "( timestamp < ? and unique_period = ? ) or ( timestamp < ? and unique_period = ?) or ( timestamp < ? and unique_period = ?)",
                new String[]{
                        String.valueOf(currentDay),
                        String.valueOf(1),
                        String.valueOf(currentMonth),
                        String.valueOf(2),
                        String.valueOf(currentWeek),
                        String.valueOf(3)
                });

        LogUtils2.debug("DBHelper", "clear expired history action count: " + count + "; currentDay: " + currentDay + "; currentMonth: " + currentMonth);
    }

    /**
     * 历史记录超过存储上限时，按事件删除该用户在指定时间点及之前的记录
     */
    public void clearExceededRecords(SQLiteDatabase db, String actionId, String userId,
                                     Map<String, Long> clearParams) {
        // A null or empty map deletes nothing and opens no transaction.
        if (null != clearParams && clearParams.size() > 0) {
            db.beginTransaction();
            try {
                // Each entry maps an event id to the newest timestamp to remove for it; the cutoff
                // is inclusive, and an entry whose timestamp is null is skipped.
                for (String eventId : clearParams.keySet()) {
                    Long timestamp = clearParams.get(eventId);
                    if (null != timestamp) {
                        int count = db.delete("history_action",
                                "action_id = ? and event_id = ? and open_id = ? and timestamp <= ?",
                                new String[]{
                                        actionId,
                                        eventId,
                                        userId,
                                        String.valueOf(timestamp)
                                });
                        String msgLog = "the amount of history action records exceed storage limit, clear " + count
                                + " records for actions happened before: " + timestamp
                                + "; for user with actionId: " + actionId
                                + "; eventId: " + eventId;
                        LogUtils2.debug("DBHelper", msgLog);
                    }
                }
                // All per-event deletes commit together, or none do if any of them throws.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
