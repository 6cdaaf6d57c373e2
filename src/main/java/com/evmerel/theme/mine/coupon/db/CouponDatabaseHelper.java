/*
 * Opens the SQLite file "coupon.db" at schema version 2, which holds one coupon table. A new
 * install gets the full table from onCreate. A version-1 database gains the expirecount column on
 * upgrade. Any downgrade drops the table and recreates it, so its rows are lost. The static
 * instance field is filled once per process by CouponProvider.onCreate under a class lock.
 */
package com.evmerel.theme.mine.coupon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.utils.ThemeLog;

public class CouponDatabaseHelper extends SQLiteOpenHelper {
    public static CouponDatabaseHelper instance;
    public CouponDatabaseHelper(Context context) {
        // Version 2 is compared with the stored version to decide between onCreate, onUpgrade and
        // onDowngrade.
        super(context, "coupon.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThemeLog.d("CouponDatabaseHelper", "create clock databases");
        db.execSQL("CREATE TABLE coupon (_id INTEGER PRIMARY KEY,mainid TEXT,ticketid INTEGER,ticketname TEXT,ticketamount LONG,ticketbalance LONG,limitamount LONG,imeilimit TEXT,begintime LONG,endtime LONG,gaintime LONG,expiresoon INTEGER DEFAULT 0,expirecount INTEGER DEFAULT 0,opened INTEGER DEFAULT 0,receivetime LONG );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d("CouponDatabaseHelper", "upgrade from "+oldVersion+" to "+newVersion);
        // Only a version-1 database is altered, because the expirecount column is the one piece
        // its table lacks compared with the version-2 table.
        if(oldVersion == 1){
            db.execSQL("ALTER TABLE coupon ADD COLUMN expirecount INTEGER DEFAULT 0");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d("CouponDatabaseHelper", "downgrade from "+oldVersion+" to "+newVersion);
        // The table is dropped before being recreated, so every stored coupon is discarded on a
        // downgrade.
        db.execSQL("DROP TABLE IF EXISTS coupon");
        db.execSQL("CREATE TABLE coupon (_id INTEGER PRIMARY KEY,mainid TEXT,ticketid INTEGER,ticketname TEXT,ticketamount LONG,ticketbalance LONG,limitamount LONG,imeilimit TEXT,begintime LONG,endtime LONG,gaintime LONG,expiresoon INTEGER DEFAULT 0,expirecount INTEGER DEFAULT 0,opened INTEGER DEFAULT 0,receivetime LONG );");
    }
}
