/*
 * Exposes the message table to content resolvers under the authority
 * com.android.theme.msgbox.db.info. onCreate runs first: it fetches or creates the shared
 * MsgDatabaseHelper and keeps it in dbHelper, which every other method uses. query, update and
 * delete act on the whole table only for the "current" path and pass selection and arguments
 * straight to SQLite. insert does not check the URI at all.
 */
package com.evmerel.theme.mine.msgbox.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

/**
 * 消息数据提供
 */
public class MsgProvider extends ContentProvider {
    public MsgDatabaseHelper dbHelper;
    /**
     * Code 0 is the table path and code 1 is a row-id path; no method here has a branch for code
     * 1, so such URIs fall to the default case.
     */
    public static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI("com.android.theme.msgbox.db.info", "current", 0);
        sUriMatcher.addURI("com.android.theme.msgbox.db.info", "current/#", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // An unmatched URI, including current/5, deletes nothing and returns 0.
        switch (sUriMatcher.match(uri)) {
            case 0:
                return db.delete(MsgDatabaseHelper.DATABASE_TALBE, selection, selectionArgs);

            default:
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 on failure, which the check below turns into a null
        // result.
        long id = db.insert(MsgDatabaseHelper.DATABASE_TALBE, null, values);

        if (id > 0) {
            // The returned URI is built from Themes.DESKTOP_URI with the new row id appended; for
            // example, id 7 gives that URI followed by /7.
            return ContentUris.withAppendedId(Themes.DESKTOP_URI, id);
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        MsgDatabaseHelper helper;
        // 共享的数据库帮助类单例
        synchronized (MsgDatabaseHelper.class) {
            // Taking the class lock means two providers created on different threads cannot each
            // build their own helper.
            if (MsgDatabaseHelper.sInstance == null) {
                MsgDatabaseHelper.sInstance = new MsgDatabaseHelper(context);
            }
            helper = MsgDatabaseHelper.sInstance;
        }
        dbHelper = helper;
        // Returning true reports success; the database itself is not opened until the first query
        // or write.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The database is opened before the URI is checked, so even an unmatched URI opens it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
  
        switch (sUriMatcher.match(uri)) {
            case 0:
                return db.query(MsgDatabaseHelper.DATABASE_TALBE, projection, selection, selectionArgs, null, null, sortOrder);

            default:
                // An unmatched URI gets null here rather than an empty cursor.
                return null;
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {
            case 0:
                return db.update(MsgDatabaseHelper.DATABASE_TALBE, values, selection, selectionArgs);

            default:
                return 0;
        }
    }
}
