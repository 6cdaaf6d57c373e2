/*
 * Content provider over the ring table of ring.db, reached through the singleton helper set in
 * onCreate. query, update and delete act only on the plain "current" URI; any other URI, including
 * "current/#", gets null or 0. insert does not look at the URI and writes every call into the
 * table. Each operation catches any Exception and returns its default, null or 0, so a caller
 * cannot tell a failure from an empty result. Observers of Themes.RING_URI are signaled only after
 * a delete that removed rows.
 */
package com.evmerel.theme.ring.db;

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
public class RingProvider extends ContentProvider {
    private static final String TAG = "RingProvider";

    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    private RingDatabaseHelper mSQLiteOpenHelper;

    static {
        sURIMatcher.addURI(Themes.RING_AUTHORITY, "current", CURRENTS);
        // This pattern is registered, but no method has a case for CURRENTS_ID, so an id URI falls
        // through to the defaults.
        sURIMatcher.addURI(Themes.RING_AUTHORITY, "current/#", CURRENTS_ID);
    }



    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int res = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int match = sURIMatcher.match(uri);
            switch (match) {
                case CURRENTS:
                    res = db.delete(RingDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                    // Skipped when nothing was deleted or the provider has no context, so
                    // observers hear only about real removals.
                    if (res > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(),
                                Themes.RING_URI, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return res;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri ret = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 when the insert fails, which leaves ret null.
            long rowId = db.insert(RingDatabaseHelper.TABLE_NAME, null, values);
            if (rowId > 0) {
                // Built on Themes.RING_URI, not on the uri passed in.
                ret = ContentUris.withAppendedId(Themes.RING_URI, rowId);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public boolean onCreate() {
        ThemeLog.nof(TAG, "onCreate");
        // The database is not opened here; the helper opens it on the first getWritableDatabase or
        // getReadableDatabase call.
        mSQLiteOpenHelper = RingDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            int match = sURIMatcher.match(uri);
            switch (match) {
                case CURRENTS:
                    c = db.query(RingDatabaseHelper.TABLE_NAME, projection,
                            selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int ret = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int match = sURIMatcher.match(uri);
            switch (match) {
                case CURRENTS:
                    // Returns the number of rows changed; unlike delete, it signals no change.
                    ret = db.update(RingDatabaseHelper.TABLE_NAME, values,
                            selection, selectionArgs);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        return ret;
    }
}
