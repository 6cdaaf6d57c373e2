/*
 * Serves the font table through URIs under Themes.FONT_AUTHORITY. The matcher maps "current" to
 * CURRENTS and "current/#" to CURRENTS_ID, but query, update and delete act only on CURRENTS. Any
 * other URI falls through their switch, so they return null or 0. insert does not consult the
 * matcher: it adds the row for any URI and returns FONT_URI with the new id appended. All four
 * methods use the helper that onCreate stores, so they rely on onCreate having run first.
 */
package com.evmerel.theme.font.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;

/**
 * Content provider over the single "font" table, written as the unlock provider is. Every failure
 * is swallowed and reported only through the return value.
 */
public class FontProvider extends ContentProvider {
    private final static int CURRENTS = 0;
    private final static int CURRENTS_ID = 1;
    private final static String TAG = "FontProvider";
    /**
     * Built with -1 as the root code, so an unknown URI matches -1 and reaches none of the switch
     * cases.
     */
    private static final UriMatcher sURIMatcher;
    private FontDatabaseHelper mSQLiteOpenHelper;

    static {
        sURIMatcher = new UriMatcher(-1);
        String authority= Themes.FONT_AUTHORITY;
        sURIMatcher.addURI(authority, "current", CURRENTS);
        // "#" matches one numeric segment, so "current/5" gives CURRENTS_ID, which none of the
        // methods below handles.
        sURIMatcher.addURI(authority, "current/#", CURRENTS_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        try{
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)){
                case CURRENTS :
                    writableDatabase.delete(FontDatabaseHelper.TABLE_NAME,selection,selectionArgs);
                    break;
            }
        }catch (Exception e){

        }
        // The delete count is not passed on, so callers get 0 even when rows were removed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri resultUri=null;
        try{
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();
            long id= writableDatabase.insert(FontDatabaseHelper.TABLE_NAME,null,values);
            // SQLiteDatabase.insert returns -1 when the row could not be added, which leaves
            // resultUri null. An id of 7 gives FONT_URI with "/7" appended.
            if (id > 0) {
                resultUri = ContentUris.withAppendedId(Themes.FONT_URI, id);
            }
        }catch (Exception e){

        }
        return resultUri;
    }

    @Override
    public boolean onCreate() {

        // getInstance supplies the helper; the database itself is opened only on the first
        // get...Database call.
        mSQLiteOpenHelper = FontDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor query=null;

        try{
            SQLiteDatabase readableDatabase = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)){
                case CURRENTS :
                    // The returned cursor belongs to the caller, who must close it.
                    query= readableDatabase.query(FontDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    break;
            }
        }catch (Exception e){
        }
        return query;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Stays 0 when the URI is not CURRENTS.
        int rows=0;
        try{
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    rows = writableDatabase.update(FontDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
                    break;
            }
        }catch (Exception e){
        }
        return rows;
    }
}
