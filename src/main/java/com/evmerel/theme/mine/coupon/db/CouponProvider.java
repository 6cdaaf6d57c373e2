/*
 * Serves the coupon table through a ContentProvider. onCreate binds to one CouponDatabaseHelper
 * per process, shared through the helper's static field. query, insert, delete and update then run
 * straight against the "coupon" table. query, delete and update act only on the "current" path
 * (match code 0). insert ignores the URI entirely. Every exception is swallowed, so callers see
 * null or 0 instead of an error. insert and delete notify observers of COUPON_INFO_URI through
 * ReflectionUnit.
 */
package com.evmerel.theme.mine.coupon.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.coupon.CouponUris;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 优惠券provider类
 */
public class CouponProvider extends ContentProvider {
    public CouponDatabaseHelper databaseHelper;
    /**
     * Maps "current" to code 0 and "current/#" to code 1; unmatched URIs give NO_MATCH.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.android.theme.coupon.db.info",
                "current",
                0);
        // No method has a case for code 1, so a "current/#" URI gets a null cursor or 0 rows.
        uriMatcher.addURI("com.android.theme.coupon.db.info",
                "current/#",
                1);
    }

    /**
     * 进行数据初始化
     */
    @Override
    public boolean onCreate() {
        ThemeLog.nof("CouponProvider", "onCreate");
        Context context = getContext();
        CouponDatabaseHelper db = CouponDatabaseHelper.instance;
        // 当前DatabaseHelper再一次确认，确保单例
        synchronized (CouponDatabaseHelper.class) {
            if (CouponDatabaseHelper.instance == null) {
                CouponDatabaseHelper.instance = new CouponDatabaseHelper(context);
            }
            db = CouponDatabaseHelper.instance;
        }
        databaseHelper = db;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            // The first call to get a database may create or upgrade the file, which runs the
            // helper's onCreate or onUpgrade.
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    cursor = sqLiteDatabase.query("coupon",
                            projection, selection, selectionArgs, null, null, sortOrder);
                    break;
            }
        } catch (Exception e) {
        }
        // Null when the URI does not match code 0 or when the query throws.
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // The URI is not matched here, so any URI given to insert adds a row to the coupon
            // table.
            long id = databaseHelper.getWritableDatabase()
                    .insert("coupon", null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id builds a URI; for
            // example, id 7 yields COUPON_INFO_URI with "/7" appended.
            if (id > 0) {
                Uri wallUri = ContentUris.withAppendedId(CouponUris.COUPON_INFO_URI, id);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(),
                        wallUri, null);
                return wallUri;
            }
        } catch (Exception e) {
        }
        return null;
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowNum = 0;
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    rowNum = sqLiteDatabase.delete("coupon", selection, selectionArgs);
                    // Observers are told only when at least one row was removed, and the context
                    // is null-checked before its resolver is read.
                    if (rowNum > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(),
                                CouponUris.COUPON_INFO_URI, null);
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return rowNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rowNum = 0;
        try {
            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case 0:
                    // Unlike insert and delete, no change notification is sent after updating
                    // rows.
                    rowNum = sqLiteDatabase.update("coupon", values, selection, selectionArgs);
                    break;
            }
        } catch (Exception e) {
        }
        return rowNum;
    }
}
