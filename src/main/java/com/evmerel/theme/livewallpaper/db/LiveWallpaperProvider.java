/*
 * Exposes the live-wallpaper table through a content provider backed by the shared database
 * helper. A URI matcher recognises the "current" collection path and "current/#". Query, update
 * and delete act only on the collection path, while insert ignores the URI altogether. Every
 * operation catches all exceptions and reports failure as null or zero instead of throwing to the
 * caller.
 */
package com.evmerel.theme.livewallpaper.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class LiveWallpaperProvider extends ContentProvider {

    private static final String TAG = "DWallPaperProvider";
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    static {
        sURIMatcher.addURI(Themes.LIVEWALLPAPER_AUTHORITY, "current", CURRENTS);
        // Registered, yet no operation has a case for it, so an id URI falls to the default branch
        // and yields null or zero.
        sURIMatcher.addURI(Themes.LIVEWALLPAPER_AUTHORITY, "current/#", CURRENTS_ID);
    }

    private LiveWallpaperDatabaseHelper mSQLiteOpenHelper;

    @Override
    public boolean onCreate() {
        // Only takes the shared helper; the database is opened lazily by the first operation, and
        // that is also when any create or upgrade runs.
        mSQLiteOpenHelper = LiveWallpaperDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            // Selection and arguments go straight to SQLite, so a null selection reads every row;
            // the caller owns the returned cursor.
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    Cursor cursor = db.query(LiveWallpaperDatabaseHelper.TABLE_NAME, projection, selection,
                            selectionArgs, null, null, sortOrder);
                    return cursor;

                default:
                    break;
            }
        } catch (Exception e) {
        }
        // Reached for unmatched URIs and for any exception, including failure to open the
        // database.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            // The URI is not matched here, so any URI inserts into the table. SQLite returns -1 on
            // failure; a new row id such as 7 becomes the live-wallpaper URI with "/7" appended.
            long id = db.insert(LiveWallpaperDatabaseHelper.TABLE_NAME, null, values);
            if (id > 0) {
                insertUri = ContentUris.withAppendedId(Themes.LIVEWALLPAPER_URI, id);
            }
        } catch (Exception e) {
        }
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int affectedNum = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // A null selection deletes every row and returns their count.
                    affectedNum = db.delete(LiveWallpaperDatabaseHelper.TABLE_NAME, selection,
                            selectionArgs);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        return affectedNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateNumber = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // As with delete, only the collection URI updates rows, and a null selection
                    // updates all of them.
                    updateNumber = db.update(LiveWallpaperDatabaseHelper.TABLE_NAME, values,
                            selection, selectionArgs);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        return updateNumber;
    }

}
