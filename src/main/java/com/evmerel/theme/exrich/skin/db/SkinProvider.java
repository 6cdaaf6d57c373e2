/*
 * Exposes the skin table through a content provider on authority "com.android.theme.skin.db.info".
 * Only the "current" path (code 0) reaches the table for query, update and delete. The "current/#"
 * path (code 1) and unmatched URIs get an empty result, while insert ignores the URI. Every call
 * goes through the shared SkinDatabaseHelper that onCreate installs, so onCreate must run before
 * any other call. Delete is the only operation that sends a change notification.
 */
package com.evmerel.theme.exrich.skin.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.os.utils.ReflectionUnit;

public class SkinProvider extends ContentProvider {

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public SkinDatabaseHelper dbHelper;
    private static final int CURRENT = 0;

    static {
        uriMatcher.addURI("com.android.theme.skin.db.info","current",CURRENT);
        uriMatcher.addURI("com.android.theme.skin.db.info", "current/#", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int ret = 0;

        // Case 0 has no break and falls through to the shared return, so ret carries its row
        // count. Code 1 and unmatched URIs return 0 without touching the table.
        switch(SkinProvider.uriMatcher.match(uri)) {
            case 0:
                ret = db.delete("skin", selection, selectionArgs);
                // Observers are notified only when at least one row was removed and a context
                // exists. The notification always names the "current" URI.
                if(ret > 0 && this.getContext() != null) {
                    ReflectionUnit.notifyChangeWithoutDelay(this.getContext().getContentResolver(), SkinDatabaseHelper.contentUri, null);
                }
            case 1:
            default:
                return ret;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long id = db.insert("skin", (String)null, values);
        if(id > 0L) {
            return ContentUris.withAppendedId(SkinDatabaseHelper.contentUri, id);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        Context ctx = this.getContext();
        Uri uri = SkinDatabaseHelper.contentUri;
        // Locking on the helper class means providers created at the same time still end up with
        // one helper.
        synchronized(SkinDatabaseHelper.class) {
            if(SkinDatabaseHelper.instance == null) {
                SkinDatabaseHelper.instance = new SkinDatabaseHelper(ctx);
            }
            this.dbHelper = SkinDatabaseHelper.instance;
            return true;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = null;
        // Unmatched URIs and "current/#" leave the cursor null, so callers get null rather than an
        // empty cursor.
        switch(SkinProvider.uriMatcher.match(uri)) {
            case 0:
                cursor = db.query("skin", projection, selection, selectionArgs, null, null, sortOrder);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int ret = 0;
        switch(SkinProvider.uriMatcher.match(uri)) {
            case 0:
                // As in delete, case 0 falls through to the return. No change notification is sent
                // after an update.
                ret = db.update("skin", values, selection, selectionArgs);
            case 1:
            default:
                return ret;
        }
    }
}
