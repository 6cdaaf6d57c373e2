/*
 * Exposes two SQLite tables through one content provider: current and current/# paths open
 * theme.db, and the controlcenter path opens control_center through ControlCenterDatabaseHelper.
 * Each CRUD method picks a database by URI, then matches the URI again to choose the table. Code 0
 * maps to the theme table, code 2 to control_center, and anything else to a null or zero result.
 * Each open helper is created on first use and kept for the provider's life. Insert, and a delete
 * that removes rows, send change notifications; update and query do not.
 */
package com.evmerel.theme.theme.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.controlcenter.db.ControlCenterDatabaseHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

public class ThemeProvider extends ContentProvider {
    /**
     * Match codes from sURIMatcher: 0 for current, 1 for current/ followed by a number, 2 for
     * controlcenter, and -1 for no match.
     */
    private static final int CONTROL_CENTER_ID = 2;
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    private static final String TAG = "ThemeProvider";
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);
    private ControlCenterDatabaseHelper mControlCenterSQLiteOpenHelper;
    private ThemeDatabaseHelper mSQLiteOpenHelper;

    static {
        sURIMatcher.addURI(Themes.AUTHORITY, "current", 0);
        sURIMatcher.addURI(Themes.AUTHORITY, "current/#", 1);
        sURIMatcher.addURI(Themes.AUTHORITY, "controlcenter", 2);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Code 2 selects the control center helper. Every other result, including 1 and no match,
     * selects the theme helper, so an unknown URI still opens theme.db.
     */
    private SQLiteDatabase getReadableDatabase(Uri uri) {
        if (sURIMatcher.match(uri) != 2) {
            if (this.mSQLiteOpenHelper == null) {
                this.mSQLiteOpenHelper = new ThemeDatabaseHelper(getContext());
            }
            return this.mSQLiteOpenHelper.getReadableDatabase();
        }
        if (this.mControlCenterSQLiteOpenHelper == null) {
            this.mControlCenterSQLiteOpenHelper = new ControlCenterDatabaseHelper(getContext());
        }
        return this.mControlCenterSQLiteOpenHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase(Uri uri) {
        if (sURIMatcher.match(uri) != 2) {
            if (this.mSQLiteOpenHelper == null) {
                this.mSQLiteOpenHelper = new ThemeDatabaseHelper(getContext());
            }
            return this.mSQLiteOpenHelper.getWritableDatabase();
        }
        if (this.mControlCenterSQLiteOpenHelper == null) {
            this.mControlCenterSQLiteOpenHelper = new ControlCenterDatabaseHelper(getContext());
        }
        return this.mControlCenterSQLiteOpenHelper.getWritableDatabase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri newUri;
        // Opened outside the try, so a failure to open the database propagates to the caller
        // instead of returning null.
        SQLiteDatabase writableDatabase = getWritableDatabase(uri);
        try {
            int match = sURIMatcher.match(uri);
            if (match != 0) {
                if (match != 2) {
                    return null;
                }
                ThemeLog.d(TAG, "insert control center db");
                long rowId = writableDatabase.insert("control_center", null, contentValues);
                // SQLiteDatabase.insert returns -1 on failure, so a row id of 0 or below yields
                // null and no notification.
                if (rowId <= 0) {
                    return null;
                }
                newUri = ContentUris.withAppendedId(Themes.CONTROL_CENTER_URI, rowId);
            } else {
                long themeRowId = writableDatabase.insert(ThemeDatabaseHelper.TABLE_NAME, null, contentValues);
                if (themeRowId <= 0) {
                    return null;
                }
                newUri = ContentUris.withAppendedId(Themes.THEME_URI, themeRowId);
            }
            // The notification uses the new row's URI; for example, row 7 in the theme table gives
            // THEME_URI with /7 appended.
            ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), newUri, null);
            return newUri;
        } catch (Exception e) {
            ThemeLog.e(TAG, "insert error ", e);
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = getWritableDatabase(uri);
        int count = 0;
        try {
            int match = sURIMatcher.match(uri);
            if (match != 0) {
                if (match == 2) {
                    ThemeLog.d(TAG, "delete control center db");
                    count = writableDatabase.delete("control_center", selection, selectionArgs);
                    if (count > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.CONTROL_CENTER_URI, null);
                    }
                }
            } else {
                count = writableDatabase.delete(ThemeDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                if (count > 0 && getContext() != null) {
                    ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.THEME_URI, null);
                }
            }
            // Code 1 and unmatched URIs fall through with count 0. On an exception, the count
            // returned is whatever had been assigned before it.
            return count;
        } catch (Exception e) {
            ThemeLog.e(TAG, "delete error ", e);
            return count;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase(uri);
            int match = sURIMatcher.match(uri);
            if (match != 0) {
                // Code 1 and unmatched URIs return 0, and a successful update does not notify
                // observers.
                return match != 2 ? 0 : writableDatabase.update("control_center", contentValues, selection, selectionArgs);
            }
            return writableDatabase.update(ThemeDatabaseHelper.TABLE_NAME, contentValues, selection, selectionArgs);
        } catch (Throwable e) {
            ThemeLog.e(TAG, "update error ", e);
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase readableDatabase = getReadableDatabase(uri);
        try {
            int match = sURIMatcher.match(uri);
            if (match != 0) {
                if (match != 2) {
                    return null;
                }
                ThemeLog.d(TAG, "query control center db");
                return readableDatabase.query("control_center", projection, selection, selectionArgs, null, null, sortOrder);
            }
            // The cursor comes straight from SQLiteDatabase.query. Code 1, unmatched URIs and any
            // Throwable all give null.
            return readableDatabase.query(ThemeDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Throwable e) {
            ThemeLog.e(TAG, "query error ", e);
            return null;
        }
    }
}
