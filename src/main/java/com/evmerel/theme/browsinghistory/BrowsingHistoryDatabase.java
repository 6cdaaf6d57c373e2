/*
 * Keeps a single SQLite table of browsed resource records and manages its schema through the
 * SQLiteOpenHelper callbacks. onCreate builds the table. onUpgrade adds, in sequence, the columns
 * introduced after versions 16 to 18. Any other upgrade, and every downgrade, drops and recreates
 * the table and discards the stored rows.
 */
package com.evmerel.theme.browsinghistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.utils.ThemeLog;

public class BrowsingHistoryDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "history.db";
    public static final int DATABASE_VERSION = 19;
    public static final String TABLE_NAME = "browsing_history";

    public static final String TAG = "BrowsingHistoryDatabase";

    public static final String COLUMN_BROWSING_TIME = "browsing_time";

    public BrowsingHistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Errors from execSQL, such as the table already existing, are printed and swallowed, so
     * callers get no signal that creation failed.
     */
    public final void createTable(SQLiteDatabase db) {
        try {
            String sql = "create table " + TABLE_NAME + "(" + COLUMN_BROWSING_TIME + " varchar(20)," +
                    "resId varchar(20),packageId varchar(20)," +
                    "category int,name varchar(20)," +
                    "prePrice int,price int," +
                    "thumbPath varchar(20),colorInterval varchar(20)," +
                    "firstFramePreview varchar(20)" +
                    ")";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "downgrade from " + oldVersion + " to " + newVersion);
        dropTable(db);
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ThemeLog.d(TAG, "upgrade from " + oldVersion + " to " + newVersion);
        // The cases fall through on purpose. From version 16 all three ADD COLUMN statements run,
        // from 17 the last two, and from 18 only the last, so each path ends at the version 19
        // layout.
        switch (oldVersion) {
            case 16:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN packageId");
            case 17:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN colorInterval");
            case 18:
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN firstFramePreview");
                break;
            // Versions outside 16 to 18 have no migration path, so the table is rebuilt empty.
            default:
                dropTable(db);
                createTable(db);
        }
    }
}
