/*
 * Owns the SQLite file "skin.db" at schema version 1, which holds a single table named skin.
 * Creating, upgrading and downgrading all end in the same CREATE statement. Any version change
 * first drops the table, so its rows are lost.
 */
package com.evmerel.theme.exrich.skin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class SkinDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Filled in once by SkinProvider.onCreate while holding this class's lock. Every provider then
     * shares that one helper.
     */
    public static SkinDatabaseHelper instance = null;
    /**
     * Matches the provider's "current" path. It is the URI for delete notifications and the base
     * for URIs returned by insert.
     */
    public static final Uri contentUri = Uri.parse("content://com.android.theme.skin.db.info/current");

    public SkinDatabaseHelper(Context context) {
        super(context, "skin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE skin (_id INTEGER PRIMARY KEY,uid INTEGER,appVer TEXT,beginTime LONG,endTime LONG,updateTime LONG,download INTEGER );");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS skin");
        db.execSQL("CREATE TABLE skin (_id INTEGER PRIMARY KEY,uid INTEGER,appVer TEXT,beginTime LONG,endTime LONG,updateTime LONG,download INTEGER );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS skin");
        db.execSQL("CREATE TABLE skin (_id INTEGER PRIMARY KEY,uid INTEGER,appVer TEXT,beginTime LONG,endTime LONG,updateTime LONG,download INTEGER );");
    }
}
