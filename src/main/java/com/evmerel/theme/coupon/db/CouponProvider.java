/*
 * Exposes the coupon table through a content provider with two paths under one authority,
 * "current" and "current/#". query, delete and update act only on "current"; "current/#" matches
 * but falls to the default branch and yields null or 0, and insert ignores the URI. Every
 * operation catches all exceptions and returns its empty result: a null cursor, a null Uri or a
 * count of 0. insert and delete send change notifications through ReflectionUnit; update sends
 * none.
 */
package com.evmerel.theme.coupon.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.coupon.CouponUris;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

public class CouponProvider extends ContentProvider {
    private static final String TAG = "CouponProvider";
    /**
     * Unmatched URIs give UriMatcher.NO_MATCH and so reach each switch's default branch.
     */
    private static final UriMatcher sURIMatcher;
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;

    private CouponDatabaseHelper mSQLiteOpenHelper;

    static {
        sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sURIMatcher.addURI("com.android.theme.coupon.db.info", "current", CURRENTS);
        sURIMatcher.addURI("com.android.theme.coupon.db.info", "current/#", CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        ThemeLog.d(TAG, "onCreate");
        // Uses the shared helper from CouponDatabaseHelper.getInstance, so the provider and any
        // other caller of it work on one open database.
        mSQLiteOpenHelper = CouponDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor ret = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    ret = db.query(CouponDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri ret = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            long id = db.insert(CouponDatabaseHelper.TABLE_NAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id gets a URI and a
            // notification; id 7 gives CouponUris.CURRENT_URI with "/7" appended.
            if (id > 0) {
                Uri insertedUri = ContentUris.withAppendedId(CouponUris.CURRENT_URI, id);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), insertedUri, null);
                ret = insertedUri;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int rowCount = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // A null selection deletes every row and returns their count.
                    rowCount = db.delete(CouponDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                    // Observers of CURRENT_URI are told only when rows were actually removed.
                    if (rowCount > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), CouponUris.CURRENT_URI, null);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return rowCount;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int rowCount = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // Rows change without a notification, unlike insert and delete, so observers
                    // see updates only on their next query.
                    rowCount = db.update(CouponDatabaseHelper.TABLE_NAME, values, selection,
                            selectionArgs);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return rowCount;
    }

}
