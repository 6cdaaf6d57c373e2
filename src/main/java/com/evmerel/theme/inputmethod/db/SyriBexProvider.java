/*
 * Exposes the single table of SyriBexDatabaseHelper to other components through content URIs under
 * Themes.SYRIBEX_AUTHORITY. onCreate fetches the shared helper. Query, delete and update act only
 * when the URI matches the bare current path, while insert writes for any URI. Successful writes
 * pass a changed URI to ReflectionUnit.notifyChangeWithoutDelay. Every operation catches any
 * Throwable and then returns its empty result, null or 0.
 */
package com.evmerel.theme.inputmethod.db;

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
public class SyriBexProvider extends ContentProvider {
    private static final String TAG = "SyriBexProvider";

    /**
     * Maps current to CURRENTS and current/<number> to CURRENTS_ID. No operation here has a case
     * for CURRENTS_ID, so such URIs fall to default and get null or 0.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    static {
        sURIMatcher.addURI(Themes.SYRIBEX_AUTHORITY, "current", CURRENTS);
        sURIMatcher.addURI(Themes.SYRIBEX_AUTHORITY, "current/#", CURRENTS_ID);
    }

    private SyriBexDatabaseHelper mSQLiteOpenHelper;

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; the database itself is opened later, by the
        // first getReadableDatabase or getWritableDatabase call.
        mSQLiteOpenHelper = SyriBexDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor ret = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            int code = sURIMatcher.match(uri);

            // For example, .../current yields a cursor over the whole table, filtered by
            // selection, while .../current/5 matches CURRENTS_ID and the method returns null.
            switch (code) {
                case CURRENTS:
                    ret = db.query(SyriBexDatabaseHelper.TABLE_NAME,
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ret = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            // The URI is not matched here, so any URI reaching insert writes to the table.
            // SQLiteDatabase.insert returns -1 on failure, which the rowId > 0 check filters out,
            // leaving the result null.
            long rowId = db.insert(SyriBexDatabaseHelper.TABLE_NAME, null, values);
            if (rowId > 0) {
                // For example, rowId 7 gives Themes.SYRIBEX_URI with /7 appended, and that URI is
                // both notified and returned.
                Uri rowUri = ContentUris.withAppendedId(Themes.SYRIBEX_URI, rowId);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), rowUri, null);
                ret = rowUri;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int ret = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int code = sURIMatcher.match(uri);

            switch (code) {
                case CURRENTS:
                    ret = db.delete(SyriBexDatabaseHelper.TABLE_NAME, where, whereArgs);
                    // Notifies only when rows were actually removed and a context exists. The base
                    // URI is used because the where clause can remove several rows at once.
                    if (ret > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.SYRIBEX_URI, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int ret = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int code = sURIMatcher.match(uri);

            switch (code) {
                case CURRENTS:
                    ret = db.update(SyriBexDatabaseHelper.TABLE_NAME, values, where, whereArgs);
                    // Same rule as delete: when no row matches, ret stays 0 and no notification is
                    // sent.
                    if (ret > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.SYRIBEX_URI, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
        return ret;
    }
}
