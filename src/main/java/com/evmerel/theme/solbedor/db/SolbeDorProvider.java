/*
 * Exposes the video_ringtone table through a ContentProvider under Themes.SOLBEDOR_AUTHORITY.
 * Query, update and delete act only on the "current" collection URI; any other URI, including
 * "current/#", does nothing and returns null or 0. Insert writes to the table whatever URI it is
 * given. Successful writes notify observers of Themes.SOLBEDOR_URI, and inserts notify the new
 * row's URI instead. Any Throwable is caught, and the operation then returns its default of null
 * or 0.
 */
package com.evmerel.theme.solbedor.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class SolbeDorProvider extends ContentProvider {
    private static final String TAG = "SolbeDorProvider";

    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    /**
     * -1 is the root node's code; a URI that matches nothing yields UriMatcher.NO_MATCH, which no
     * switch below handles.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);

    /**
     * The shared singleton helper, assigned in onCreate before any other method here is called.
     */
    private SolbeDorDatabaseHelper mSQLiteOpenHelper;

    static {
        String authorities = Themes.SOLBEDOR_AUTHORITY;
        sURIMatcher.addURI(authorities, "current", CURRENTS);
        sURIMatcher.addURI(authorities, "current/#", CURRENTS_ID);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        int affect = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    affect = db.delete(SolbeDorDatabaseHelper.TABLE_NAME, where, selectionArgs);
                    // Notifies only when rows were actually removed, and getContext() is checked
                    // because it can be null.
                    if (affect > 0 && getContext() != null) {
                        getContext().getContentResolver().notifyChange(Themes.SOLBEDOR_URI, null);
                    }
                    break;
            }
        } catch (Throwable e) {

        }
        return affect;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri result = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, so the rowId > 0 test screens that out;
            // row 5, for example, yields SOLBEDOR_URI with /5 appended.
            long rowId = db.insert(SolbeDorDatabaseHelper.TABLE_NAME, null /* nullColumnHack */, initialValues);
            if (rowId > 0) {
                result = ContentUris.withAppendedId(Themes.SOLBEDOR_URI, rowId);
                getContext().getContentResolver().notifyChange(result, null);
            }
        } catch (Throwable e) {

        }
        return result;
    }

    @Override
    public boolean onCreate() {
        mSQLiteOpenHelper = SolbeDorDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            // The cursor is returned open, and the caller must close it; groupBy and having are
            // passed as null.
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    c = db.query(SolbeDorDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
            }
        } catch (Throwable e) {

        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int affect = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // Same notification rule as delete: observers hear of a change only when at
                    // least one row was updated.
                    affect = db.update(SolbeDorDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                    if (affect > 0 && getContext() != null) {
                        getContext().getContentResolver().notifyChange(Themes.SOLBEDOR_URI, null);
                    }
                    break;
            }
        } catch (Throwable e) {

        }
        return affect;
    }
}
