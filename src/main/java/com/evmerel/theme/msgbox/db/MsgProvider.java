/*
 * Exposes the msgbox table as a ContentProvider backed by the shared MsgDatabaseHelper. A static
 * UriMatcher maps path current under authority com.android.theme.msgbox.db.info to CURRENTS, and
 * current/<number> to CURRENTS_ID. query, update and delete act only on CURRENTS, while insert
 * ignores the URI. Each call opens the database through the helper that onCreate obtains.
 */
package com.evmerel.theme.msgbox.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

public class MsgProvider extends ContentProvider {
    private static final String TAG = "MsgProvider";

    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    private final static int CURRENTS = 0;
    private final static int CURRENTS_ID = 1;

    private MsgDatabaseHelper mSQLiteOpenHelper;


    static {
        sURIMatcher.addURI("com.android.theme.msgbox.db.info", "current",CURRENTS);
        sURIMatcher.addURI("com.android.theme.msgbox.db.info", "current" + "/#",CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        // Only fetches the helper. The database file is opened or created later, on the first
        // getReadableDatabase or getWritableDatabase call.
        mSQLiteOpenHelper = MsgDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteOpenHelper
                .getWritableDatabase();
        // A current/<id> URI matches CURRENTS_ID, which has no case here, so it deletes nothing
        // and returns 0, as unmatched URIs do. A null selection on current deletes all rows.
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                int accountRemove = db.delete(MsgDatabaseHelper.TABLE_NAME, selection,
                        selectionArgs);
                return accountRemove;
        }
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mSQLiteOpenHelper
                .getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, which gives null here. The returned URI
        // appends the new row id to Themes.DESKTOP_URI, not to the URI passed in; row 7 gives that
        // URI with /7 added.
        long insertRow = db.insert(MsgDatabaseHelper.TABLE_NAME, null, values);
        if (insertRow > 0)
            return ContentUris.withAppendedId(Themes.DESKTOP_URI, insertRow);
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        SQLiteDatabase db = mSQLiteOpenHelper
                .getReadableDatabase();
        // Any URI other than current leaves c null, so callers get null rather than an empty
        // cursor.
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                c = db.query(MsgDatabaseHelper.TABLE_NAME, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mSQLiteOpenHelper
                .getWritableDatabase();
        // As in delete, only current applies the update, and a null selection updates every row;
        // other URIs return 0.
        switch (sURIMatcher.match(uri)) {
            case CURRENTS:
                int accountUpdate = db.update(MsgDatabaseHelper.TABLE_NAME, values,
                        selection, selectionArgs);
                return accountUpdate;
        }
        return 0;
    }
}
