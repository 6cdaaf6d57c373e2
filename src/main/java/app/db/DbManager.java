/*
 * Keeps one lazily built DbManager for the process; it owns the open helper and the RetryDao that
 * reads and writes through it. OpenHelper creates the table the first time the database is opened.
 * RetryDao turns RetryRecord objects into rows and back. insert writes the row id into recordId,
 * and update and delete then find the row by that id.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.galvezo.GalveZo;

import java.util.ArrayList;
import java.util.List;

import retry2.RetryRecord;

/**
 * Holds the database of report retries: one "retryRecords" table of RetryRecord rows, reached
 * through getRetryDao().
 */
public final class DbManager {
    private static final String DB_NAME = "galvezo_retry.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "retryRecords";
    /**
     * volatile goes with the double-checked locking in getInstance, so another thread never sees a
     * DbManager that is only half built.
     */
    private static volatile DbManager instance;

    private final RetryDao retryDao;

    private DbManager(Context context) {
        this.retryDao = new RetryDao(new OpenHelper(context));
    }

    /**
     * GalveZo must already hold a context on the first call; its application context is kept, so
     * no activity is held by the singleton.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(GalveZo.getInstance().getContext().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public RetryDao getRetryDao() {
        return this.retryDao;
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * SQLiteOpenHelper runs this only when the database file is first created; the id column
         * is assigned by AUTOINCREMENT.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, actionId TEXT, count INTEGER NOT NULL, token TEXT, retryCount INTEGER NOT NULL, currentTimestamp INTEGER NOT NULL, nextTimestamp INTEGER NOT NULL, retryType INTEGER NOT NULL, maxRetryCount INTEGER NOT NULL)");
        }

        /**
         * Raising DB_VERSION would call this, and it leaves the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Reads and writes retry records; rows are matched by actionId on find and by id otherwise. */
    public static final class RetryDao {
        private final SQLiteOpenHelper helper;

        RetryDao(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /**
         * recordId is not put, so insert gets a new id from the database and update never changes
         * a row's id.
         */
        private static ContentValues toValues(RetryRecord record) {
            ContentValues values = new ContentValues();
            values.put("actionId", record.actionId);
            values.put("count", record.count);
            values.put("token", record.token);
            values.put("retryCount", record.retryCount);
            values.put("currentTimestamp", record.currentTimestamp);
            values.put("nextTimestamp", record.nextTimestamp);
            values.put("retryType", record.retryType);
            values.put("maxRetryCount", record.maxRetryCount);
            return values;
        }

        /**
         * The constructor takes actionId, count, retryType and maxRetryCount, and the other fields
         * are set after it; getColumnIndexOrThrow throws when a column is missing.
         */
        private static RetryRecord fromCursor(Cursor cursor) {
            RetryRecord record = new RetryRecord(cursor.getString(cursor.getColumnIndexOrThrow("actionId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("count")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("retryType")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("maxRetryCount")));
            record.recordId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            record.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
            record.retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("retryCount"));
            record.currentTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("currentTimestamp"));
            record.nextTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("nextTimestamp"));
            return record;
        }

        /** The first record of the action, or null. */
        public RetryRecord find(String actionId) {
            if (actionId == null) {
                return null;
            }
            // The limit "1" returns at most one row, but with no ORDER BY the query does not fix
            // which row that is when an action has several; try-with-resources closes the cursor.
            try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "actionId = ?", new String[]{actionId}, null, null, null, "1")) {
                return cursor.moveToFirst() ? fromCursor(cursor) : null;
            }
        }

        /**
         * An empty table gives an empty list, not null.
         */
        public List<RetryRecord> getAll() {
            List<RetryRecord> list = new ArrayList<>();
            try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
            }
            return list;
        }

        public void insert(RetryRecord record) {
            // SQLite returns the new row id, or -1 on failure; with -1, later update and delete
            // calls match no row.
            record.recordId = (int) helper.getWritableDatabase().insert(TABLE, null, toValues(record));
        }

        public void update(RetryRecord record) {
            helper.getWritableDatabase().update(TABLE, toValues(record), "id = ?", new String[]{String.valueOf(record.recordId)});
        }

        public void delete(RetryRecord record) {
            helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(record.recordId)});
        }

        /**
         * Deletes every row; with AUTOINCREMENT, new ids go on counting up and do not reuse the
         * old ones.
         */
        public void clearAll() {
            helper.getWritableDatabase().delete(TABLE, null, null);
        }
    }
}
