/*
 * Serves one SQLite table, table_report_oversea, in the file vivo_openadsdk_oversea.db, through
 * the ContentProvider calls. onCreate builds the helper and the URI matcher. Each operation then
 * opens the writable database lazily through openDatabase and reuses the handle kept in the shared
 * database field. URI code 1 ("item") targets the whole table with the caller's selection, and
 * code 2 ("item/#") targets one row by _id. Exceptions are caught inside each operation, so
 * failures come back as a zero count or a null result.
 */
package com.vivo.ad.analysis.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.vivo.ad.analysis.DatabaseHelper;
import com.vivo.ad.analysis.AnalysisUris;

public class VivoContentProvider extends ContentProvider {

    /**
     * Built by initUriMatcher, which onCreate runs.
     */
    public static UriMatcher uriMatcher;

    /**
     * Created in onCreate, and dereferenced by openDatabase, so every operation depends on
     * onCreate having succeeded first.
     */
    public DatabaseHelper dbHelper;

    /**
     * Cached writable handle, set once by openDatabase and then shared by all operations.
     */
    public SQLiteDatabase database;

    /**
     * Rebuilds the static matcher on each call, where "#" matches only a numeric path segment.
     */
    public static void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AnalysisUris.ReportContract.Item.authority, "item", 1);
        uriMatcher.addURI(AnalysisUris.ReportContract.Item.authority, "item/#", 2);
    }

    /**
     * Synchronized so concurrent calls cannot both open the database, and the result tells callers
     * whether a handle exists.
     */
    private synchronized boolean openDatabase() {
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database != null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            // A URI that matches neither pattern returns NO_MATCH, skips both cases, and leaves
            // count at 0.
            switch (uriMatcher.match(uri)) {
                case 1:
                    if (openDatabase()) {
                        count = database.delete("table_report_oversea", selection, selectionArgs);
                    }
                    break;
                case 2:
                    // For a URI ending in item/7 the path segments are ["item", "7"], so index 1
                    // gives the where clause "_id=7".
                    String itemId = uri.getPathSegments().get(1);
                    if (openDatabase()) {
                        count = database.delete("table_report_oversea", "_id=" + itemId, selectionArgs);
                    }
                    break;
            }
            // Observers are notified only when at least one row was removed.
            if (count > 0 && getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            // An exception from matching or deleting leaves count at 0, and that value is still
            // returned below.
            String message = "" + e.getMessage();
        }
        String message = "" + "delete: delete count is " + count;
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertUri = null;
        try {
            // The URI is not matched here and the open result is not checked, so a null handle
            // ends in the catch and insert returns null.
            openDatabase();
            long rowId = database.insert("table_report_oversea", null, values);
            // SQLite insert returns -1 on failure, so only a real row id builds a URI, e.g. id 5
            // is appended as /5.
            if (rowId > 0) {
                insertUri = ContentUris.withAppendedId(AnalysisUris.ReportContract.Item.getContentUri(), rowId);
            }
        } catch (Exception e) {
            String message = "" + e.getMessage();
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        try {
            // Returning false when helper creation throws signals a failed provider start.
            dbHelper = new DatabaseHelper(getContext().getApplicationContext(), "vivo_openadsdk_oversea.db");
            initUriMatcher();
        } catch (Exception e) {
            String message = "" + e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("table_report_oversea");
            // Code 2 adds an _id condition that the builder ANDs with the caller's selection,
            // while code 1 and unmatched URIs both query the whole table.
            switch (uriMatcher.match(uri)) {
                case 2:
                    builder.appendWhere("_id=" + uri.getPathSegments().get(1));
                    break;
            }
            openDatabase();
            cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
            // Ties the cursor to this URI so the notifyChange calls from delete and update reach
            // its observers.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (Exception e) {
            String message = "" + e.getMessage();
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            // Follows the same matching, _id handling and notification rules as delete.
            switch (uriMatcher.match(uri)) {
                case 1:
                    if (openDatabase()) {
                        count = database.update("table_report_oversea", values, selection, selectionArgs);
                    }
                    break;
                case 2:
                    String itemId = uri.getPathSegments().get(1);
                    if (openDatabase()) {
                        count = database.update("table_report_oversea", values, "_id=" + itemId, selectionArgs);
                    }
                    break;
            }
            if (count > 0 && getContext() != null) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            String message = "" + e.getMessage();
        }
        String message = "" + "update: update count is " + count;
        return count;
    }
}
