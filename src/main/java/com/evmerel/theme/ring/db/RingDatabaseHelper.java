/*
 * Singleton open helper for ring.db whose schema work all funnels into one step. onCreate and
 * onDowngrade replay onUpgrade from 0 to VERSION, and onUpgrade calls upgrade once for each
 * version in the range. upgrade acts only on VERSION itself, where it drops and recreates the ring
 * table. Any range that reaches 19 therefore discards the existing rows, while a range that ends
 * below 19 changes nothing.
 */
package com.evmerel.theme.ring.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;

public class RingDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ring.db";
    private static final int VERSION = 19;
    private static final String TAG = "RingDatabaseHelper";
    private static RingDatabaseHelper mInstance = null;

    public static final String TABLE_NAME = "ring";
    private static final String SQL_CREATE_TABLE_RING = "CREATE TABLE "
            + TABLE_NAME
            + " ("
            + "_id"
            + " INTEGER PRIMARY KEY,"
            + "uid"
            + " TEXT,"
            + "resId"
            + " TEXT,"
            + "state"
            + " INTEGER,"
            + "res_url"
            + " TEXT,"
            + "filename"
            + " TEXT,"
            + "type"
            + " INTEGER,"
            + "name"
            + " TEXT,"
            + "author"
            + " TEXT,"
            + "size"
            + " TEXT,"
            + "thumbnail"
            + " TEXT,"
            + "downloadId"
            + " LONG,"
            + "download_time"
            + " LONG,"
            + "summary"
            + " TEXT,"
            + "edition"
            + " INTEGER"
            + " );";

    public RingDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }
    /**
     * Synchronized so that concurrent first calls share one helper; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized RingDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RingDatabaseHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ThemeLog.d(TAG, "create ring databases");
        // For a new database this runs upgrade for 1 through 19, and only step 19 does anything:
        // it creates the table.
        onUpgrade(db, 0, VERSION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        n_2.u("downgrade from ", oldVersion, " to ", newVersion, TAG);

        // A downgrade, for example from 20 to 19, rebuilds the table at the current version, so
        // its rows are lost.
        onUpgrade(db, 0, VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "upgrade from " + oldVersion + " to " + newVersion);

        for (int version = oldVersion + 1; version <= newVersion; version++) {
            upgrade(db, version);
        }
    }

    public void upgrade(SQLiteDatabase db, int version) {
        switch (version) {
            case VERSION:
                createTable(db);
                break;
            default:
                break;
        }
    }

    private void createTable(SQLiteDatabase db) {
        ThemeLog.v(TAG, "createTable--"+TABLE_NAME);
        // Dropping first lets the CREATE succeed when an older table of the same name exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(SQL_CREATE_TABLE_RING);
    }
}
