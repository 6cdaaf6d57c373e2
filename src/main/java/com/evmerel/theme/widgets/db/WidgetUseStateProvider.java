/*
 * Serves the widget_use_info table as a ContentProvider under Themes.WIDGET_USE_INFO_AUTHORITY. It
 * draws its database from the shared WidgetUseStateDataBaseHelper set in onCreate. Insert and
 * delete write for whatever URI they are given, while query and update act only on the "current"
 * path. Every method catches Throwable, logs it through ThemeLog with the method name, and returns
 * null or 0. Insert and delete notify observers through ReflectionUnit once a row has changed.
 */
package com.evmerel.theme.widgets.db;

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

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class WidgetUseStateProvider extends ContentProvider {
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    private final static String TAG = "WidgetUseStateProvider";
    private WidgetUseStateDataBaseHelper mSQLiteOpenHelper;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = Themes.WIDGET_USE_INFO_AUTHORITY;
        sURIMatcher.addURI(authority, "current", CURRENTS);
        sURIMatcher.addURI(authority, "current/#", CURRENTS_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            int result;
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            result = sqLiteDatabase.delete(WidgetUseStateDataBaseHelper.TABLE_NAME,
                    selection, selectionArgs);
            if (result > 0) {
                // The number appended is the count of rows deleted, not a row id, so removing 2
                // rows notifies WIDGET_USE_INFO_URI/2.
                Uri newUri = ContentUris.withAppendedId(Themes.WIDGET_USE_INFO_URI, result);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), newUri, null);
                // A delete that removes nothing, or that fails, falls through to return 0 with no
                // notification.
                return result;
            }
        } catch (Throwable e) {
            ThemeLog.e(TAG, "delete error:" + e);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Any caller asking for a MIME type gets this exception rather than a null.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            long rowId = sqLiteDatabase.insert(WidgetUseStateDataBaseHelper.TABLE_NAME,
                    null, contentValues);
            // insert returns the SQLite rowid, or -1 on a failure such as a duplicate
            // containerWidgetId, so only a positive id yields a URI.
            if (rowId > 0) {
                Uri newUri = ContentUris.withAppendedId(Themes.WIDGET_USE_INFO_URI, rowId);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), newUri, null);
                return newUri;
            }
        } catch (Throwable e) {
            ThemeLog.e(TAG, "insert error:" + e);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        mSQLiteOpenHelper = WidgetUseStateDataBaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // This method only reads, so it asks for the readable database. The caller must close
            // the returned Cursor.
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    return db.query(WidgetUseStateDataBaseHelper.TABLE_NAME, strings,
                            selection, selectionArgs, null, null, sortOrder);
                default:
                    break;
            }
        } catch (Throwable e) {
            ThemeLog.e(TAG, "query error:" + e);
        }
        // Reached both for unmatched URIs and after a logged failure.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    return sqLiteDatabase.update(WidgetUseStateDataBaseHelper.TABLE_NAME,
                            values, selection, selectionArgs);
                default:
                    break;
            }
        } catch (Throwable e) {
            ThemeLog.e(TAG, "update error:" + e);
        }
        return 0;
    }

}
