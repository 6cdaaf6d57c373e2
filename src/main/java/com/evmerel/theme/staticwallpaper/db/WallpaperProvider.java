/*
 * Content provider over the wallpaper table of WallpaperDatabaseHelper, reached through the
 * authority in Themes.WALLPAPER_AUTHORITY. Query, update and delete act only on the collection
 * path current. The per-row path current/# is matched, but it yields null or a zero count. Insert
 * ignores the URI and always writes to the table.
 */
package com.evmerel.theme.staticwallpaper.db;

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
    /**
     * UriMatcher(-1) makes unmatched URIs return -1 (UriMatcher.NO_MATCH), which falls to the
     * default branches.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);

    private WallpaperDatabaseHelper mSQLiteOpenHelper;
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    static {
        String authority = Themes.WALLPAPER_AUTHORITY;
        // The codes 0 and 1 are written as literals here but equal CURRENTS and CURRENTS_ID, which
        // the switches test.
        sURIMatcher.addURI(authority, "current", 0);
        sURIMatcher.addURI(authority, "current/#", 1);
    }

    public String getType(Uri uri) {
        return null;
    }

    /**
     * Uses the shared singleton helper, so this provider and every other getInstance caller work
     * on one database.
     */
    public boolean onCreate() {
        mSQLiteOpenHelper = WallpaperDatabaseHelper.getInstance(getContext());
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                return db.query(WallpaperDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            case CURRENTS_ID:
                return null;
            default:
                return null;
        }
    }

    /**
     * db.insert returns -1 on failure, so only a positive row id yields a URI, built as
     * Themes.WALLPAPER_URI with that id appended; for example, row 7 gives WALLPAPER_URI/7.
     */
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        long rowId = db.insert(WallpaperDatabaseHelper.TABLE_NAME, null, values);
        if (rowId > 0) {
            return ContentUris.withAppendedId(Themes.WALLPAPER_URI, rowId);
        }
        return null;
    }

    /**
     * where and whereArgs pass straight to SQLite, so a null where removes every row of the table.
     */
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = 0;
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                count = db.delete(WallpaperDatabaseHelper.TABLE_NAME, where, whereArgs);
                break;
            case CURRENTS_ID:
                break;
        }
        return count;
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                count = db.update(WallpaperDatabaseHelper.TABLE_NAME, values, where, whereArgs);
                break;
            case CURRENTS_ID:
                break;
        }
        return count;
    }
}
