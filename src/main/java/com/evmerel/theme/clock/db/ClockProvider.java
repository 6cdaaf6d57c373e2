/*
 * Serves the clock table of the singleton ClockDatabaseHelper through a content provider. onCreate
 * fetches the helper, and delete, query and update act only on the "current" path, while insert
 * writes whatever URI it is given. Each operation catches every exception and returns its empty
 * result (0 or null) instead, so callers cannot tell a failure from no matching rows. Only a
 * delete that removes rows sends a change notice on Themes.CLOCK_URI.
 */
package com.evmerel.theme.clock.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

public class ClockProvider  extends ContentProvider{
    private static final String TAG = "ClockProvider";
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    private ClockDatabaseHelper mSQLiteOpenHelper;

    /**
     * Maps the "current" path to CURRENTS and "current" plus a numeric segment to CURRENTS_ID. No
     * switch below has a CURRENTS_ID case, so those URIs reach default just like unmatched ones.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(Themes.CLOCK_AUTHORITY, "current", CURRENTS);
        sURIMatcher.addURI(Themes.CLOCK_AUTHORITY, "current/#", CURRENTS_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    count = db.delete(ClockDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                    // getContext() can be null before the provider is attached. A delete that
                    // matched no rows wakes no observers.
                    if (count > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.CLOCK_URI, null);
                    }
                    break;
                default:
                    break;
            }
        } catch(Exception e) {
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id builds a
            // result: for example, id 7 gives CLOCK_URI with "/7" appended. The incoming uri is
            // never matched here, so any path inserts into the same table.
            final long id = db.insert(ClockDatabaseHelper.TABLE_NAME, null, values);
            if (id > 0L) {
                newUri = ContentUris.withAppendedId(Themes.CLOCK_URI, id);
            }
        } catch(Exception e) {
        }
        return newUri;
    }

    @Override
    public boolean onCreate() {
        ThemeLog.nof(TAG, "onCreate");
        // getInstance creates the helper once per process. The database file itself is opened only
        // on the first getWritableDatabase or getReadableDatabase call in the methods above and
        // below.
        mSQLiteOpenHelper = ClockDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    cursor = db.query(ClockDatabaseHelper.TABLE_NAME,
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
        } catch(Exception e) {
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try{
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    count = db.update(ClockDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                    break;
                default:
                    return 0;
            }
        } catch(Exception e) {
        }
        return count;
    }
}
