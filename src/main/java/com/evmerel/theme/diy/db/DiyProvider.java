/*
 * Exposes the DIY table through a content provider under one authority and turns its URIs into
 * plain query, delete and update calls on the shared helper's database. Only the whole-table path
 * "current" is acted on. A URI with a row id is matched but falls through, giving null from query
 * and 0 from delete and update. Insert does not look at the URI at all and always writes to the
 * table.
 */
package com.evmerel.theme.diy.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class DiyProvider extends ContentProvider {
    private static final String TAG = "DiyProvider";
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DiyDatabaseHelper mSQLiteOpenHelper;

    static {
        sURIMatcher.addURI("com.android.theme.diy.db.info", "current", CURRENTS);
        sURIMatcher.addURI("com.android.theme.diy.db.info", "current/#", CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        mSQLiteOpenHelper = DiyDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        // The caller's selection, arguments and sort order go straight to SQLite, and no id from
        // the URI is added to the where clause.
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                return db.query(DiyDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, so the positive check turns a failure into
        // a null result.
        long rowID = db.insert(DiyDatabaseHelper.TABLE_NAME, null, values);
        if (rowID > 0) {
            // The returned URI is built on Themes.DESKTOP_URI with the new row id appended, not on
            // this provider's own path.
            Uri result = ContentUris.withAppendedId(Themes.DESKTOP_URI, rowID);
            return result;
        } else {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        int deleteCount = 0;
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                deleteCount = db.delete(DiyDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                break;
        }
        return deleteCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        int updateCount = 0;
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                updateCount = db.update(DiyDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                break;
        }
        return updateCount;
    }
}
