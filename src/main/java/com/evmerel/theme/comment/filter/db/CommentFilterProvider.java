/*
 * A read-only content provider that exposes the t_comment_sensor table of comment_filter.db.
 * onCreate attaches the process-wide CommentFilterDatabaseHelper, and query runs a matched URI
 * against that table. insert, update, delete and getType do nothing and return null or 0.
 */
package com.evmerel.theme.comment.filter.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CommentFilterProvider extends ContentProvider {
    public CommentFilterDatabaseHelper dbHelper;

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 0 means the whole table ("current"); code 1 means a single numeric row id
        // ("current/#").
        uriMatcher.addURI("com.android.theme.comment_filter.db.info", "current", 0);
        uriMatcher.addURI("com.android.theme.comment_filter.db.info", "current/#", 1);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        CommentFilterDatabaseHelper helper;
        // one shared helper instance for the process
        synchronized (CommentFilterDatabaseHelper.class) {
            if (CommentFilterDatabaseHelper.instance == null) {
                CommentFilterDatabaseHelper.instance = new CommentFilterDatabaseHelper(context);
            }
            helper = CommentFilterDatabaseHelper.instance;
        }
        dbHelper = helper;

        // Returning true reports a successful start; the database itself is not opened until the
        // first query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        // Only code 0 is served. A row-id URI (code 1) or an unmatched URI returns a null cursor,
        // although the readable database has already been opened.
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = db.query("t_comment_sensor", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                break;
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
