/*
 * Exposes the wallpaper table through a content provider whose URIs are routed by a static
 * UriMatcher. Each operation opens the database from the shared helper obtained in onCreate.
 * Delete, query and update act only on the collection URI, while insert writes to the table
 * whatever URI it receives.
 */
package com.evmerel.theme.wallpaper.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class WallpaperProvider extends ContentProvider {
    private static final String TAG = "SWallPaperProvider";

    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    private WallpaperDatabaseHelper mSQLiteOpenHelper;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the collection path has a handler below. An id URI such as current/5 matches
        // CURRENTS_ID, which no switch case handles, so it yields 0 or null just like an unmatched
        // URI.
        sURIMatcher.addURI("com.android.theme.wallpaper.db.info", "current", CURRENTS);
        sURIMatcher.addURI("com.android.theme.wallpaper.db.info", "current" + "/#", CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded; the database file itself is opened on
        // the first get*Database call.
        mSQLiteOpenHelper = WallpaperDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();

        int ret = 0;
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                ret = db.delete(WallpaperDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                break;
        }
        return ret;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so a non-positive id gives null rather than
        // a URI. On success the id is appended to Themes.WALLPAPER_URI, so row 7 becomes that URI
        // followed by /7.
        final long rowId = mSQLiteOpenHelper.getWritableDatabase().insert(WallpaperDatabaseHelper.TABLE_NAME, null, values);
        if (rowId > 0) {
            return ContentUris.withAppendedId(Themes.WALLPAPER_URI, rowId);
        }
        return null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] selectionArgs, final String sortOrder) {
        Cursor c = null;

        final SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        switch (sURIMatcher.match(uri)) {
            case CURRENTS: {
                // No grouping or having clause is applied; the selection, its arguments and the
                // sort order go straight to SQLite.
                c = db.query(WallpaperDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null,
                        null, sortOrder);
                break;
            }
        }
        return c;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String whereClause, final String[] whereArgs) {
        final SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        int ret = 0;
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                ret = db.update(WallpaperDatabaseHelper.TABLE_NAME, values, whereClause, whereArgs);
                break;
        }
        return ret;
    }
}
