/*
 * Opens history.db at schema version 19 and keeps a single browsing_history table with ten
 * columns, including resId, packageId, prices and preview fields. A new database gets the table in
 * onCreate. A downgrade drops and recreates the table, so all stored history is lost. onUpgrade
 * adds columns step by step for known old versions and rebuilds the table from scratch for any
 * other.
 */
package com.evmerel.theme.records.browsinghistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.compose.material.ripple.n_2;

/**
 * 历史足迹表
 */
public class BrowsingHistoryDatabase extends SQLiteOpenHelper {
    public BrowsingHistoryDatabase(Context context) {
        super(context, "history.db", null, 19);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table browsing_history(browsing_time varchar(20),resId varchar(20),packageId varchar(20),category int,name varchar(20),prePrice int,price int,thumbPath varchar(20),colorInterval varchar(20),firstFramePreview varchar(20))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        n_2.u("downgrade from ", oldVersion, " to ", newVersion, "BrowsingHistoryDatabase");
        try {
            db.execSQL("DROP TABLE IF EXISTS browsing_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("create table browsing_history(browsing_time varchar(20),resId varchar(20),packageId varchar(20),category int,name varchar(20),prePrice int,price int,thumbPath varchar(20),colorInterval varchar(20),firstFramePreview varchar(20))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        n_2.u("upgrade from ", oldVersion, " to ", newVersion, "BrowsingHistoryDatabase");
        // The cases fall through. An upgrade from 16 runs all three ALTERs, from 17 the last two,
        // and from 18 only firstFramePreview, so each path ends with the version-19 columns. These
        // columns are added with no declared type, and the ALTERs are outside any try block, so a
        // failure propagates out of onUpgrade. Any other old version drops and recreates the
        // table, which discards the stored history.
        switch (oldVersion) {
            case 16: {
                // 增加包名
                db.execSQL("ALTER TABLE browsing_history ADD COLUMN packageId");
            }
            case 17: {
                // 增加主题取色
                db.execSQL("ALTER TABLE browsing_history ADD COLUMN colorInterval");
            }
            case 18: {
                // 增加首帧预览
                db.execSQL("ALTER TABLE browsing_history ADD COLUMN firstFramePreview");
                break;
            }
            default:
                try {
                    db.execSQL("DROP TABLE IF EXISTS browsing_history");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    db.execSQL("create table browsing_history(browsing_time varchar(20),resId varchar(20),packageId varchar(20),category int,name varchar(20),prePrice int,price int,thumbPath varchar(20),colorInterval varchar(20),firstFramePreview varchar(20))");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
