/*
 * Defines the SQLite schema of the behavior_paper table in behavior_paper.db at schema version 2.
 * The provider in this package builds one shared instance of the helper and opens the database
 * through it. The framework calls onCreate on first open, and onUpgrade or onDowngrade when the
 * stored version differs from 2. Both version-change paths drop the table and rebuild it with the
 * same columns, so every stored row is lost on any version change.
 */
package com.evmerel.theme.wallpaper.behavior.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table definition is written out three times below, so a column change must be made in
 * onCreate, onUpgrade and onDowngrade alike, with the version number raised so existing databases
 * rebuild.
 */
public class BehaviorPaperDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by the provider's onCreate inside a lock on this class, and null until then.
     */
    public static BehaviorPaperDatabaseHelper instance;

    public BehaviorPaperDatabaseHelper(Context context) {
        // A null cursor factory means default cursors; the stored database's version is compared
        // with 2 to pick onUpgrade or onDowngrade.
        super(context, "behavior_paper.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file has no schema yet. Columns with defaults, such as price and
        // before_tax_price at -1 or verify at 0, are filled in when an insert leaves them out. The
        // LONG columns get numeric affinity in SQLite.
        db.execSQL("CREATE TABLE behavior_paper (" +
                "_id INTEGER PRIMARY KEY," +
                "uid TEXT," +
                "resId TEXT," +
                "olduid TEXT," +
                "behaviortype INTEGER," +
                "innerid INTEGER," +
                "behaviorversion TEXT," +
                "state INTEGER," +
                "filename TEXT," +
                "type INTEGER," +
                "name TEXT," +
                "author TEXT," +
                "size TEXT," +
                "thumbnail TEXT," +
                "screen_ratio TEXT," +
                "inner_order INTEGER," +
                "downloadId LONG," +
                "download_time LONG," +
                "downloaded_times LONG," +
                "theme_style TEXT," +
                "lock_id TEXT," +
                "lock_cid TEXT," +
                "edition INTEGER," +
                "price FLOAT DEFAULT -1," +
                "before_tax_price FLOAT DEFAULT -1," +
                "right TEXT DEFAULT 'free'," +
                "openid TEXT DEFAULT 'vivo'," +
                "systemres INTEGER," +
                "verify INTEGER DEFAULT 0 " +
                ");");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade discards all rows instead of migrating them; the drop must come first,
        // because CREATE TABLE fails while the table still exists.
        db.execSQL("DROP TABLE IF EXISTS behavior_paper");
        db.execSQL("CREATE TABLE behavior_paper (" +
                "_id INTEGER PRIMARY KEY," +
                "uid TEXT," +
                "resId TEXT," +
                "olduid TEXT," +
                "behaviortype INTEGER," +
                "innerid INTEGER," +
                "behaviorversion TEXT," +
                "state INTEGER," +
                "filename TEXT," +
                "type INTEGER," +
                "name TEXT," +
                "author TEXT," +
                "size TEXT," +
                "thumbnail TEXT," +
                "screen_ratio TEXT," +
                "inner_order INTEGER," +
                "downloadId LONG," +
                "download_time LONG," +
                "downloaded_times LONG," +
                "theme_style TEXT," +
                "lock_id TEXT," +
                "lock_cid TEXT," +
                "edition INTEGER," +
                "price FLOAT DEFAULT -1," +
                "before_tax_price FLOAT DEFAULT -1," +
                "right TEXT DEFAULT 'free'," +
                "openid TEXT DEFAULT 'vivo'," +
                "systemres INTEGER," +
                "verify INTEGER DEFAULT 0 " +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from any older version also discards all rows; the rebuilt table matches
        // onCreate column for column.
        db.execSQL("DROP TABLE IF EXISTS behavior_paper");
        db.execSQL("CREATE TABLE behavior_paper (" +
                "_id INTEGER PRIMARY KEY," +
                "uid TEXT," +
                "resId TEXT," +
                "olduid TEXT," +
                "behaviortype INTEGER," +
                "innerid INTEGER," +
                "behaviorversion TEXT," +
                "state INTEGER," +
                "filename TEXT," +
                "type INTEGER," +
                "name TEXT," +
                "author TEXT," +
                "size TEXT," +
                "thumbnail TEXT," +
                "screen_ratio TEXT," +
                "inner_order INTEGER," +
                "downloadId LONG," +
                "download_time LONG," +
                "downloaded_times LONG," +
                "theme_style TEXT," +
                "lock_id TEXT," +
                "lock_cid TEXT," +
                "edition INTEGER," +
                "price FLOAT DEFAULT -1," +
                "before_tax_price FLOAT DEFAULT -1," +
                "right TEXT DEFAULT 'free'," +
                "openid TEXT DEFAULT 'vivo'," +
                "systemres INTEGER," +
                "verify INTEGER DEFAULT 0 " +
                ");");
    }
}
