/*
 * Content provider over a single SQLite table, table_report_oversea, in the database that DbHelper
 * opens. URIs under the authority held by AnalysisConfig are matched as "item" for the whole table
 * and "item/<id>" for one row. onCreate only builds the helper. The database itself is opened
 * lazily by initDatabase on the first query, insert, delete or update, and the handle is kept in
 * db. Every operation catches and logs its own exceptions, so a failure shows up as a null cursor
 * or URI, or a count of 0, rather than as a thrown exception.
 */
package com.vivo.ad.overseas.analysis.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.vivo.ad.overseas.AnalysisConfig;
import com.vivo.ad.overseas.DbHelper;
import com.vivo.ad.overseas.util.VADLog;

public class VivoContentProvider extends ContentProvider {
    public static final String TAG = VivoContentProvider.class.getSimpleName();
    public DbHelper dbHelper;
    public SQLiteDatabase db;
    public static UriMatcher uriMatcher;

    // Code 1 matches all items, code 2 matches a single item by id
    public void initUriMatcher() {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(AnalysisConfig.Holder.instance.authority, "item", 1);
            uriMatcher.addURI(AnalysisConfig.Holder.instance.authority, "item/#", 2);
        }
    }

    @Override
    public boolean onCreate() {
        try {
            dbHelper = new DbHelper(this.getContext().getApplicationContext(), "vivo_openadsdk_oversea.db");
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
            return false;
        }
        return true;
    }

    /**
     * Synchronized so that concurrent first calls open the database only once; an exception from
     * getWritableDatabase reaches the caller's catch block.
     */
    private synchronized boolean initDatabase() {
        if (db == null) {
            db = dbHelper.getWritableDatabase();
        }
        return db != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setTables("table_report_oversea");
            initUriMatcher();
            // For a URI ending in item/7 the path segments are ["item", "7"], so row 7 is combined
            // with the caller's selection; any other URI queries the whole table.
            switch (uriMatcher.match(uri)) {
                case 2:
                    String id = uri.getPathSegments().get(1);
                    sqLiteQueryBuilder.appendWhere(BaseColumns._ID + "=" + id);
                    break;
            }
            initDatabase();
            cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            // Lets observers of this URI be told when delete or update reports a change.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        long rowId = 0;
        Uri _uri = null;
        try {
            initDatabase();
            rowId = db.insert("table_report_oversea", null, contentValues);
            if (rowId > 0) {
                _uri = ContentUris.withAppendedId(AnalysisConfig.Holder.instance.getContentUri(), rowId);
            }
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
        return _uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            initUriMatcher();
            // A URI that matches neither pattern deletes nothing and returns 0.
            switch (uriMatcher.match(uri)) {
                case 2:
                    String id = uri.getPathSegments().get(1);
                    if (initDatabase()) {
                        count = db.delete("table_report_oversea", BaseColumns._ID + "=" + id, selectionArgs);
                    }
                    break;
                case 1:
                    if (initDatabase()) {
                        count = db.delete("table_report_oversea", selection, selectionArgs);
                    }

                    break;
            }
            // Observers are notified only when rows actually changed.
            if (count > 0 && getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
        VADLog.d(TAG, "delete: delete count is " + count);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            initUriMatcher();
            // Same dispatch as delete: code 1 applies the caller's selection to the whole table,
            // and code 2 replaces the selection with the row id taken from the second path
            // segment.
            switch (uriMatcher.match(uri)) {
                case 1:
                    if (initDatabase()) {
                        count = db.update("table_report_oversea", contentValues, selection, selectionArgs);
                    }
                    break;
                case 2:
                    String id = uri.getPathSegments().get(1);
                    if (initDatabase()) {
                        count = db.update("table_report_oversea", contentValues, "_id=" + id, selectionArgs);
                    }
                    break;
            }
            if (count > 0 && getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
        VADLog.d(TAG, "update: update count is " + count);
        return count;
    }
}
