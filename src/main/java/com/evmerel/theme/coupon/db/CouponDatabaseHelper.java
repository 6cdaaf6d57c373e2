/*
 * Creates and versions the SQLite database that holds the coupon table read and written by
 * CouponProvider. getInstance shares one helper, and any version change, up or down, drops the
 * table and recreates it empty, so stored coupons do not survive a schema change.
 */
package com.evmerel.theme.coupon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.utils.ThemeLog;

public class CouponDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "CouponDatabaseHelper";
    private static final String DATABASE_NAME = "coupon.db";
    private static final int VERSION = 1;

    public static final String TABLE_NAME = "coupon";

    /**
     * _id INTEGER PRIMARY KEY aliases the SQLite rowid, which is the id that insert returns;
     * expiresoon and opened default to 0 when a row omits them.
     */
    private static final String SQL_CREATE_TABLE_COUPON = "CREATE TABLE coupon (_id INTEGER PRIMARY KEY,mainid TEXT,ticketid INTEGER,ticketname TEXT,ticketamount LONG,ticketbalance LONG,limitamount LONG,imeilimit TEXT,begintime LONG,endtime LONG,gaintime LONG,expiresoon INTEGER DEFAULT 0,opened INTEGER DEFAULT 0,receivetime LONG );";

    private static CouponDatabaseHelper mInstance;

    /**
     * Lazily builds one shared helper under the class lock; later calls return it and ignore their
     * context argument.
     */
    static synchronized CouponDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CouponDatabaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Public, so callers can also build helpers outside the shared instance.
     */
    public CouponDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThemeLog.d(TAG, "create clock databases");
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "upgrade from " + oldVersion + " to " + newVersion);
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "downgrade from " + oldVersion + " to " + newVersion);
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_COUPON);
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
