/*
 * Serves the desktop table through a ContentProvider backed by the shared DesktopDatabaseHelper.
 * Query, update and delete act only on the "current" URI. A "current/#" URI or an unmatched URI
 * returns null or 0. Insert ignores the URI and always writes to the table. Every operation
 * catches any Throwable and returns null or 0 in place of an error, so callers must treat those
 * values as failure.
 */
package com.evmerel.theme.desktop.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

/**
 *
 * Desktop table provider
 */
public class DesktopProvider extends ContentProvider {
    private static final String TAG = "DesktopProvider";
    private DesktopDatabaseHelper mSQLiteOpenHelper;

    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(Themes.DESKTOP_AUTHORITY, "current", CURRENTS);
        sURIMatcher.addURI(Themes.DESKTOP_AUTHORITY, "current/#", CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        // Returns true without opening the database. The file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call.
        mSQLiteOpenHelper = DesktopDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            long rowId = db.insert(DesktopDatabaseHelper.TABLE_NAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a stored row produces a URI.
            // Row id 5 yields DESKTOP_URI with "/5" appended.
            if (rowId > 0) {
                result = ContentUris.withAppendedId(Themes.DESKTOP_URI, rowId);
            }
        } catch (Throwable tr) {
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // The cursor is returned open, and the caller is responsible for closing it.
                    return db.query(DesktopDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Throwable tr) {
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            if (sURIMatcher.match(uri) == CURRENTS) {
                // The selection is passed through unchanged, so a null selection updates every
                // row. The return value is the number of rows changed.
                return db.update(DesktopDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
            }
        } catch (Throwable tr) {
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            if (sURIMatcher.match(uri) == CURRENTS) {
                // As with update, a null selection deletes every row in the table.
                return db.delete(DesktopDatabaseHelper.TABLE_NAME, selection, selectionArgs);
            }
        } catch (Throwable tr) {
        }
        return 0;
    }
}
