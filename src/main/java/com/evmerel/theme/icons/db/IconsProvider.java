/*
 * Content provider exposing the icons table through ICONS_AUTHORITY uris, backed by the shared
 * IconsDatabaseHelper. Query, update and delete act only on the plain current path. Insert writes
 * for whatever uri it is given and returns the new row's uri under ICONS_URI. Insert and delete
 * notify observers of ICONS_URI when they change rows. Every operation catches all throwables and
 * reports failure as null or 0 rather than throwing to the caller.
 */
package com.evmerel.theme.icons.db;

import android.annotation.Nullable;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.utils.ReflectionUnit;

public class IconsProvider extends ContentProvider {
    private static final String TAG = "IconsProvider";
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    /**
     * A uri ending in current matches CURRENTS. A uri ending in current/ plus digits matches
     * CURRENTS_ID, which no method handles, so such a uri yields null from query and 0 from delete
     * and update.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private IconsDatabaseHelper mSQLiteOpenHelper;

    static {
        String uriPath = Themes.ICONS_AUTHORITY;
        sURIMatcher.addURI(uriPath, "current", CURRENTS);
        sURIMatcher.addURI(uriPath, "current/#", CURRENTS_ID);
    }

    @Override
    public boolean onCreate() {
        // Takes the process-wide helper, so every user of the icons database shares one helper and
        // its open database.
        mSQLiteOpenHelper = IconsDatabaseHelper.getInstance(getContext());
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            int match = sURIMatcher.match(uri);
            if (match == CURRENTS) {
                return db.query(IconsDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs,
                        null, null, sortOrder);
            }
            // provider query: unknown uri
            return null;
        } catch (Throwable e) {
            //provider query exception
            return null;
        }
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            long rowId = db.insert(IconsDatabaseHelper.TABLE_NAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a positive id counts. For
            // example, rowId 7 gives ICONS_URI with /7 appended.
            if (rowId > 0) {
                uri = ContentUris.withAppendedId(Themes.ICONS_URI, rowId);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), uri, null);
                return uri;
            }
        } catch (Throwable e) {
            //provider insert exception
        }

        // Reached after a failed insert or a caught throwable.
        return null;
    }

    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int match = sURIMatcher.match(uri);
            if (match == CURRENTS) {
                count = db.delete(IconsDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                // Observers are told only when at least one row was removed and a context is
                // attached.
                if (count > 0 && getContext() != null) {
                    ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), Themes.ICONS_URI, null);
                }
            }
        } catch (Throwable e) {
            //provider delete exception
        }
        return count;
    }

    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            int match = sURIMatcher.match(uri);
            if (match == CURRENTS) {
                return db.update(IconsDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
            }
            // provider update: unknown uri
            return 0;
        } catch (Throwable e) {
            //provider update exception
            return 0;
        }

    }
}
