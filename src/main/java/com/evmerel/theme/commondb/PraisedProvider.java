/*
 * Exposes the praised table through a content provider whose URIs are matched by a static
 * UriMatcher. Query, update and delete act only on the collection path "current". A URI ending in
 * "current/" plus an id, or any other URI, matches nothing and returns null or zero. Insert skips
 * matching and writes for any URI. Every operation goes through the process-wide helper from
 * PraisedDatabaseHelper.getInstance.
 */
package com.evmerel.theme.commondb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class PraisedProvider extends ContentProvider {
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);
    private PraisedDatabaseHelper mSQLiteOpenHelper;

    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    static {
        sURIMatcher.addURI("com.android.theme.praised.db.info", "current", CURRENTS);
        sURIMatcher.addURI("com.android.theme.praised.db.info", "current/#", CURRENTS_ID);
    }

    public boolean onCreate() {
        // Uses the singleton helper, so this provider and every other caller of getInstance work
        // on the same opened database.
        mSQLiteOpenHelper = PraisedDatabaseHelper.getInstance(getContext());
        return true;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        int num = 0;
        switch (sURIMatcher.match(uri)) {
            default:
                break;
            case CURRENTS:
                num = db.delete(PraisedDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                break;
        }
        return num;
    }

    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        long rowId = db.insert(PraisedDatabaseHelper.TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a URI.
        // That URI is built on Themes.PRAISED_URI, not on the URI passed in.
        if (rowId > 0) {
            return ContentUris.withAppendedId(Themes.PRAISED_URI, rowId);
        }
        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        switch (sURIMatcher.match(uri)) {
            default:
                break;
            case CURRENTS:
                cursor = db.query(PraisedDatabaseHelper.TABLE_NAME,
                        projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        switch (sURIMatcher.match(uri)) {
            // Literal 0 is the CURRENTS code. CURRENTS_ID and unmatched URIs (-1) update nothing
            // and return 0.
            case 0:
                count = db.update(PraisedDatabaseHelper.TABLE_NAME, values,
                        selection, selectionArgs);
                break;
        }

        return count;
    }

    public String getType(Uri uri) {
        return null;
    }
}
