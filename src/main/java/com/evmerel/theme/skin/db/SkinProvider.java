/*
 * Shares the skin table across processes as a content provider backed by the shared
 * SkinDatabaseHelper. Only the ".../current" URI reaches the table for query, delete and update.
 * insert writes a row for any URI and answers with the new row's URI under SkinDatabaseHelper.URI.
 * A delete that removes rows notifies observers of that URI through ReflectionUnit.
 */
package com.evmerel.theme.skin.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.os.utils.ReflectionUnit;

/**
 * ContentProvider implements apk content sharing between processes.
 */
public class SkinProvider extends ContentProvider {
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    /**
     * -1 is UriMatcher.NO_MATCH, which match returns for any URI not added below.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);
    private static final String TAG = "SkinProvider";
    static {
        // The literals 0 and 1 equal CURRENTS and CURRENTS_ID. Only code 0 is acted on below, so a
        // "current/5" URI matches as 1 and is then ignored.
        sURIMatcher.addURI(SkinDatabaseHelper.AUTHORITY, "current", 0);
        sURIMatcher.addURI(SkinDatabaseHelper.AUTHORITY, "current/#", 1);
    }
    private SkinDatabaseHelper mSQLiteOpenHelper ;

    @Override
    public boolean onCreate() {
        // Takes the process-wide helper, so the provider and any direct getInstance callers work
        // on the same database.
        mSQLiteOpenHelper = SkinDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor mCursor = null;
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        // Any URI other than the table URI, including current/#, yields a null cursor rather than
        // an exception.
        if (sURIMatcher.match(uri) == 0) {
            mCursor = db.query(SkinDatabaseHelper.TABLE_NAME, projection,
                    selection, selectionArgs, null,null, sortOrder);
        }
        return mCursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        long result = db.insert(SkinDatabaseHelper.TABLE_NAME,null, values);
        if (result > 0) {
            Uri newUri = ContentUris.withAppendedId(SkinDatabaseHelper.URI, result);
            return newUri;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        if (sURIMatcher.match(uri) == 0) {
            result = db.delete(SkinDatabaseHelper.TABLE_NAME, selection, selectionArgs);
            // Notifies only when at least one row was removed; getContext can return null before
            // the provider is attached.
            if (result > 0 && getContext() != null) {
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), SkinDatabaseHelper.URI, null);
            }
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        // A URI that does not match returns 0 rows without touching the table.
        if (sURIMatcher.match(uri) == 0) {
            result = db.update(SkinDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
        }

        return result;
    }
}
