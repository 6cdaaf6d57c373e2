/*
 * Exposes the skin table through a ContentProvider backed by the shared database helper. The
 * matcher maps the authority's current path to code 0 and current/# to code 1. query, update and
 * delete act only on code 0, while insert does not check the URI. Writes that change rows send a
 * change notification on the skin URI. Each method turns any Throwable into a null or zero result.
 */
package com.evmerel.theme.baiduinput.db;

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
public class BaiduSyriBexProvider extends ContentProvider {

    private static final String TAG = "BaiduSyriBexProvider";

    private BaiduSyriBexDatabaseHelper mSQLiteOpenHelper;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Codes returned by sURIMatcher.match; NO_MATCH is -1, so an unknown URI never equals 0.
     */
    private static final int CURRENTS    = 0x000000;

    private static final int CURRENTS_ID = 0x000001;

    static {
        final String AUTHORITY = Themes.BAIDU_INPUT_SKIN_AUTHORITY;

        sURIMatcher.addURI(AUTHORITY, "current", CURRENTS);
        sURIMatcher.addURI(AUTHORITY, "current/#", CURRENTS_ID);
    }


    @Override
    public boolean onCreate() {
        // Only fetches the helper; the database is opened later, on the first getReadableDatabase
        // or getWritableDatabase call.
        mSQLiteOpenHelper = BaiduSyriBexDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            SQLiteDatabase database = mSQLiteOpenHelper.getReadableDatabase();
            // A URI such as current/5 matches code 1 and falls through to return null, so
            // single-row reads must use the current path with a selection.
            if (sURIMatcher.match(uri) == 0x0) {
                return database.query(BaiduSyriBexDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Throwable e) {
        }
        // Also reached when opening or querying throws, since the catch discards the error.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            SQLiteDatabase database = mSQLiteOpenHelper.getWritableDatabase();
            long rowId = database.insert(BaiduSyriBexDatabaseHelper.TABLE_NAME, null, contentValues);
            // SQLiteDatabase.insert returns -1 on failure, which skips the notification and
            // returns null. On success the new id is appended; for example, row 7 gives the skin
            // URI ending in /7.
            if (rowId > 0) {
                Uri insertUri = ContentUris.withAppendedId(Themes.BAIDU_INPUT_SKIN_URI, rowId);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), insertUri, null);
                return insertUri;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Starting at 0 makes a thrown error or an unmatched URI report that no rows were removed.
        int numRows = 0 ;
        try {
            SQLiteDatabase database = mSQLiteOpenHelper.getWritableDatabase();
            if (sURIMatcher.match(uri) == 0x0) {
                // A null selection deletes every row, and the returned count is the number
                // removed.
                numRows =  database.delete(BaiduSyriBexDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                // The notification is sent only when rows changed, and always on the collection
                // URI rather than a per-row URI.
                if (numRows > 0 && getContext() != null) {
                    ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.BAIDU_INPUT_SKIN_URI, null);
                }
            }
        } catch (Throwable e) {
        }
        return numRows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int numRows = 0 ;
        try {
            SQLiteDatabase database = mSQLiteOpenHelper.getWritableDatabase();
            if (sURIMatcher.match(uri) == 0x0) {
                // Follows the same rule as delete: only the current path is updated, and zero
                // affected rows sends no notification.
                numRows = database.update(BaiduSyriBexDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                if (numRows > 0 && getContext() != null) {
                    ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.BAIDU_INPUT_SKIN_URI, null);
                }
            }
        } catch (Throwable e) {
        }
        return numRows;
    }
}
