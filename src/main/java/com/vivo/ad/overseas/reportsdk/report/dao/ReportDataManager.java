/*
 * Performs all reads and writes on the report table that queues outgoing report requests, as a
 * process-wide singleton. Every method borrows the shared connection from DBManager, runs one
 * statement, and hands the connection back in a finally block, so the open count stays balanced
 * even when the statement throws. Failures never propagate: they are logged, and the method
 * returns a fallback such as -1, null or an empty list. insert and update map a Report to the same
 * columns with the same defaults, while the two finders rebuild Report objects from every column
 * of a row.
 */
package com.vivo.ad.overseas.reportsdk.report.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.util.VADLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDataManager {
    public static final String TAG = "AdDataManager";

    private ReportDataManager() {

    }

    public static class ReportDataManagerHolder {
        public static final ReportDataManager INSTANCE = new ReportDataManager();
    }

    public static ReportDataManager getInstance() {
        return ReportDataManagerHolder.INSTANCE;
    }

    public int countSize() {
        // Starts at -1 so that a failure to open or count returns -1, distinct from 0 for an empty
        // table; the long count is narrowed to int on return.
        long num = -1;
        SQLiteDatabase db;
        try {
            db = DBManager.getInstance().openDatabase();
            num = DatabaseUtils.queryNumEntries(db, "report");
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        return (int) num;
    }

    public int findMinId() {
        SQLiteDatabase db;
        Cursor c = null;
        // An aggregate query yields one row even on an empty table, so -1 remains only when
        // opening or querying fails.
        int id = -1;
        try {
            db = DBManager.getInstance().openDatabase();
            String query = "SELECT MIN(id) FROM report";
            c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                id = c.getInt(0);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            if (c != null) {
                c.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return id;
    }

    public int findMaxId() {
        SQLiteDatabase db;
        Cursor c = null;
        // As in findMinId, -1 means the open or the query failed, not that the table is empty.
        int id = -1;
        try {
            db = DBManager.getInstance().openDatabase();
            String query = "SELECT MAX(id) FROM report";
            c = db.rawQuery(query, null);
            if (c.moveToFirst()) {
                id = c.getInt(0);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            if (c != null) {
                c.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return id;
    }

    /**
     * Returns a Report built from the first row of an unfiltered, unordered query, or null when
     * the table is empty or reading fails.
     */
    @SuppressLint("Range")
    public Report findHeadReport() {
        SQLiteDatabase db;
        Cursor c = null;
        Report report = null;
        try {
            db = DBManager.getInstance().openDatabase();
            c = db.query("report", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndex("id"));
                int evenType = c.getInt(c.getColumnIndex("event_type"));
                int failedCount = c.getInt(c.getColumnIndex("failed_count"));
                // Times are stored as epoch milliseconds, so they are wrapped back into Date
                // objects here.
                Date generateTime = new Date(c.getLong(c.getColumnIndex("generate_time")));
                Date insertTime = new Date(c.getLong(c.getColumnIndex("insert_time")));
                String url = c.getString(c.getColumnIndex("url"));
                String jsonParams = c.getString(c.getColumnIndex("json_params"));
                String requstMethod = c.getString(c.getColumnIndex("request_method"));
                String requestHeader = c.getString(c.getColumnIndex("request_header"));
                String requestJson = c.getString(c.getColumnIndex("request_json"));
                report = new Report(id, evenType, failedCount, generateTime, insertTime, url, jsonParams, requstMethod, requestHeader,requestJson);
            }
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            if (c != null) {
                c.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return report;
    }

    /**
     * Loads every row into memory in cursor order. The result is never null: it is empty when the
     * table is empty, and if an error occurs partway, the rows already read are kept.
     */
    public List<Report> getAllReport() {
        SQLiteDatabase db;
        Cursor c = null;
        List<Report> reports = new ArrayList<>();
        try {
            db = DBManager.getInstance().openDatabase();

            c = db.query("report", null, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex("id"));
                    int evenType = c.getInt(c.getColumnIndex("event_type"));
                    int failedCount = c.getInt(c.getColumnIndex("failed_count"));
                    Date generateTime = new Date(c.getLong(c.getColumnIndex("generate_time")));
                    Date insertTime = new Date(c.getLong(c.getColumnIndex("insert_time")));
                    String url = c.getString(c.getColumnIndex("url"));
                    String jsonParams = c.getString(c.getColumnIndex("json_params"));
                    String requstMethod = c.getString(c.getColumnIndex("request_method"));
                    String requestHeader = c.getString(c.getColumnIndex("request_header"));
                    String requestJson = c.getString(c.getColumnIndex("request_json"));
                    Report report = new Report(id, evenType, failedCount, generateTime, insertTime, url, jsonParams, requstMethod, requestHeader,requestJson);
                    reports.add(report);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            if (c != null) {
                c.close();
            }
            DBManager.getInstance().closeDatabase();
        }
        return reports;
    }

    public void deleteEarliest() {
        SQLiteDatabase db;
        try {
            // The innermost subquery finds the smallest generate_time, the middle one picks a
            // single id with that time, and the outer statement deletes it. With times 100, 100
            // and 200, exactly one of the two rows at 100 is removed. On an empty table MIN yields
            // NULL, no id matches and nothing is deleted.
            String sql = "DELETE from Report where id = (SELECT id from Report where generate_time = (SELECT MIN(generate_time) from Report) limit 1)";
            db = DBManager.getInstance().openDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
    }

    public void deleteAll() {
        SQLiteDatabase db;
        try {
            db = DBManager.getInstance().openDatabase();
            // A null where clause deletes every row; the table itself and its autoincrement
            // counter remain.
            db.delete("report", null, null);
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
    }

    public void delete(Report report) {
        SQLiteDatabase db;
        try {
            db = DBManager.getInstance().openDatabase();
            String sql = "id" + " = " + "?";
            db.execSQL("PRAGMA foreign_keys=ON");
            VADLog.e(TAG, "sql:" + sql);
            // Matches on id alone, bound as a string argument, so the other fields of the passed
            // Report are ignored.
            db.delete("report", sql, new String[]{String.valueOf(report.getId())});
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
    }


    /**
     * Rewrites every column except id for the row whose id matches the report; if no row has that
     * id, nothing changes and nothing is logged.
     */
    public void update(Report report) {

        SQLiteDatabase db;
        try {
            db = DBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("event_type", report.getEventType());
            values.put("failed_count", report.getFailedCount());
            // getGenerateTime and getInsertTime must be non-null; otherwise the resulting
            // exception is caught and the row is left untouched.
            values.put("generate_time", report.getGenerateTime().getTime());
            values.put("insert_time", report.getInsertTime().getTime());
            values.put("url", report.getUrl());
            // json_params becomes an empty string when the parsed JSON object is absent, even if a
            // raw string exists. An empty request method falls back to the GET name, and an empty
            // header or body becomes an empty string.
            values.put("json_params", report.getJsonParamsObject() != null ? report.getJsonParams() : "");
            values.put("request_method", !TextUtils.isEmpty(report.getRequestMethod()) ? report.getRequestMethod() : RequestMethod.GET.name());
            values.put("request_header", !TextUtils.isEmpty(report.getRequestHeader()) ? report.getRequestHeader() : "");
            values.put("request_json", !TextUtils.isEmpty(report.getRequestJson()) ? report.getRequestJson() : "");

            db.update("report", values, "id = ?",
                    new String[]{String.valueOf(report.getId())});
        } catch (Exception e) {
            VADLog.e(TAG, "deleteById error:" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns the new row id from SQLite, or -1 when the insert fails or throws. The id column is
     * left out so AUTOINCREMENT assigns it, and report.getId() is not read.
     */
    public long insert(Report report) {
        SQLiteDatabase db;
        long id = -1;
        try {
            db = DBManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("event_type", report.getEventType());
            values.put("failed_count", report.getFailedCount());
            values.put("generate_time", report.getGenerateTime().getTime());
            values.put("insert_time", report.getInsertTime().getTime());
            values.put("url", report.getUrl());
            // Uses the same defaults as update, so a row written by either method reads back the
            // same way.
            values.put("json_params", report.getJsonParamsObject() != null ? report.getJsonParams() : "");
            values.put("request_method", !TextUtils.isEmpty(report.getRequestMethod()) ? report.getRequestMethod() : RequestMethod.GET.name());
            values.put("request_header", !TextUtils.isEmpty(report.getRequestHeader()) ? report.getRequestHeader() : "");
            values.put("request_json", !TextUtils.isEmpty(report.getRequestJson()) ? report.getRequestJson() : "");

            id = db.insert("report", null, values);
            if (-1 != id) {
                VADLog.d(TAG, "add ad succ, ad row id = " + id);
            } else {
                VADLog.e(TAG, "add ad fail ");
            }
        } catch (Exception e) {
            VADLog.e(TAG, "add ad exception happens" + e);
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        return id;
    }
}
