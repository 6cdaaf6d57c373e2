/*
 * Exposes the widget table through a ContentProvider under Themes.WIDGET_AUTHORITY. Each call
 * takes its database from the shared WidgetDatabaseHelper obtained in onCreate, so onCreate must
 * run before the other methods. Query, update and delete act only on the "current" path and return
 * null or 0 for any other URI, while insert writes for any URI. Every method catches all
 * Throwables and returns its empty result instead of throwing. Insert and delete notify observers
 * through ReflectionUnit after a change.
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

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class WidgetProvider extends ContentProvider {
    private static final int CURRENTS = 0;
    private WidgetDatabaseHelper mSQLiteOpenHelper;
    private final static String TAG = "WidgetProvider";
    /**
     * Maps "current" to CURRENTS and "current/#" to CURRENTS_ID. Unknown URIs match NO_MATCH (-1)
     * and fall to the default branches.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CURRENTS_ID = 1;

    static {
        String packageName = Themes.WIDGET_AUTHORITY;
        sURIMatcher.addURI(packageName, "current", CURRENTS);
        sURIMatcher.addURI(packageName, "current/#", CURRENTS_ID);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        // Declared outside the try so that the catch can return whatever count was reached, which
        // is 0 if the failure came before the delete.
        int value = 0;
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    value = sqLiteDatabase.delete(WidgetDatabaseHelper.TABLE_NAME, where,
                            selectionArgs);
                    // Observers of Themes.WIDGET_URI are told only when at least one row was
                    // removed. For example, deleting 3 rows sends one notification, and deleting
                    // none sends nothing.
                    if (value > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(),
                                Themes.WIDGET_URI, null);
                    }
                    return value;
                default:
                    break;
            }
            return value;
        } catch (Throwable e) {
            return value;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, and the check below turns that into a
            // null result.
            long rowId = sqLiteDatabase.insert(WidgetDatabaseHelper.TABLE_NAME, null, contentValues);
            if (rowId > 0) {
                // The new row's id is appended to WIDGET_URI, so row 7 gives WIDGET_URI/7. That
                // URI is both notified and returned.
                Uri newUri = ContentUris.withAppendedId(Themes.WIDGET_URI, rowId);

                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), newUri, null);
                return newUri;
            }
        } catch (Throwable e) {

        }
        return null;
    }

    @Override
    public boolean onCreate() {
        mSQLiteOpenHelper = WidgetDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String where, String[] selectionArgs, String sortOrder) {
        try {
            // The returned Cursor belongs to the caller, who has to close it.
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    return sqLiteDatabase.query(WidgetDatabaseHelper.TABLE_NAME,
                            strings, where, selectionArgs, null, null, sortOrder);
                default:
                    break;
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        try {
            SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // Returns the number of rows changed, and this path sends no change
                    // notification.
                    return sqLiteDatabase.update(WidgetDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                default:
                    break;
            }
            return 0;
        } catch (Throwable e) {
            return 0;
        }
    }

}
