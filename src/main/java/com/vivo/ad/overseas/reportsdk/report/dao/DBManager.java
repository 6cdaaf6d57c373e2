/*
 * Shares one writable SQLite connection among callers by reference counting. The first
 * openDatabase asks the helper for the database, later calls reuse it, and closeDatabase closes it
 * only when the count returns to zero. init must run first; otherwise open returns null and close
 * does nothing. Each open must be paired with one close.
 */
package com.vivo.ad.overseas.reportsdk.report.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.ad.overseas.util.VADLog;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {
    public static final String TAG = "DBManager";
    public DBHelper mDBHelper;
    public SQLiteDatabase mDatabase;
    public AtomicInteger mOpenCounter = new AtomicInteger();

    public static class DbManagerHolder {
        public static final DBManager INSTANCE = new DBManager();
    }

    public static DBManager getInstance() {
        return DbManagerHolder.INSTANCE;
    }

    public synchronized void init(Context context) {
        mDBHelper = new DBHelper(context.getApplicationContext());
    }

    public synchronized SQLiteDatabase openDatabase() {

        if (mDBHelper == null) {
            VADLog.w(TAG, "not call DBManager init method!!");
            return null;
        }
        // The counter changes only inside these synchronized methods, so the increment and the
        // assignment of mDatabase cannot interleave with a concurrent close.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDBHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {

        if (mDBHelper == null) {
            VADLog.w(TAG, "not call DBManager init method!!");
            return;
        }

        if (mDatabase == null) {
            VADLog.w(TAG, "database has not opened!!");
            return;
        }
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
