/*
 * Exposes this process's named SharedPreferences files through a ContentProvider so another
 * process can read and write them by URI. onCreate builds the URI table from the subclass's
 * authority, and every other method matches the URI against it first. query reads one typed value
 * and wraps it in a one-column, one-row cursor. insert and update write all ContentValues entries
 * into the file named by the second path segment and commit, and delete removes one key.
 */
package com.evmerel.theme.launcherswitch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Serves this process's MODE_PRIVATE preference files to other processes. Paths are
 * type/fileName/key[/default], as ProviderPreferences builds them; a query answers one row with
 * the value in VALUE_COLUMN, or the default from the path when the key is missing. Subclasses
 * name their authority.
 */
public abstract class PreferencesProvider extends ContentProvider {
    /**
     * Sole column of every cursor that query returns; readers look the value up by this name.
     */
    public static final String VALUE_COLUMN = "SPCOLUMNNAME";

    /**
     * Match codes returned by uriMatcher; query, insert and delete branch on them.
     */
    private static final int STRING = 100;
    private static final int INTEGER = 101;
    private static final int LONG = 102;
    private static final int FLOAT = 104;
    private static final int BOOLEAN = 105;
    private static final int DELETE = 106;
    private static final int PUTS = 107;

    private UriMatcher uriMatcher;

    public abstract String getAuthorities();

    @Override
    public boolean onCreate() {
        String authority = getAuthorities();
        // Built here, not at construction, because the authority comes from the subclass through
        // getAuthorities.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The string pattern has three segments and no default, while the typed ones have four;
        // for example integer/prefs/count/0 reads count from file prefs with default 0.
        uriMatcher.addURI(authority, "string/*/*", STRING);
        uriMatcher.addURI(authority, "integer/*/*/*", INTEGER);
        uriMatcher.addURI(authority, "long/*/*/*", LONG);
        uriMatcher.addURI(authority, "float/*/*/*", FLOAT);
        uriMatcher.addURI(authority, "boolean/*/*/*", BOOLEAN);
        uriMatcher.addURI(authority, "delete/*/*", DELETE);
        // puts carries only the file name; the keys and values come from ContentValues.
        uriMatcher.addURI(authority, "puts/*", PUTS);
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        // Segment 0 is the type and segment 1 the file name in every pattern, so all methods share
        // this lookup.
        return getContext().getSharedPreferences(uri.getPathSegments().get(1), Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = uriMatcher.match(uri);
        // Delete and puts URIs are write-only, so a query on them returns no cursor.
        if (code == UriMatcher.NO_MATCH || code == DELETE || code == PUTS) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        SharedPreferences prefs = prefs(uri);
        String key = segments.get(2);
        // The typed patterns always match four segments, so def is set whenever a parse below
        // runs; only the string case sees null here.
        String def = segments.size() > 3 ? segments.get(3) : null;
        Object value;
        switch (code) {
            case INTEGER:
                value = prefs.getInt(key, Integer.parseInt(def));
                break;
            case LONG:
                value = prefs.getLong(key, Long.parseLong(def));
                break;
            case FLOAT:
                value = prefs.getFloat(key, Float.parseFloat(def));
                break;
            case BOOLEAN:
                // The boolean goes into the cursor as the text true or false, while the numeric
                // cases keep their boxed type.
                value = String.valueOf(prefs.getBoolean(key, Boolean.parseBoolean(def)));
                break;
            default:
                // A missing string key yields no cursor at all, so callers must handle null rather
                // than an empty value.
                if (!prefs.contains(key)) {
                    return null;
                }
                value = prefs.getString(key, null);
                break;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{VALUE_COLUMN});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) == UriMatcher.NO_MATCH || values == null) {
            return null;
        }
        SharedPreferences.Editor editor = prefs(uri).edit();
        // Each entry is stored under its own key with the type it has in ContentValues, and
        // anything else as its toString text; {count=3, name=x} writes an int and a string. A null
        // value goes to putString, which SharedPreferences treats as removing the key.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        // commit writes synchronously, so the change is stored before the caller gets the URI
        // back.
        editor.commit();
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != DELETE) {
            return 0;
        }
        // Returns 1 even when the key was absent; the count only says the URI matched.
        prefs(uri).edit().remove(uri.getPathSegments().get(2)).commit();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Same effect as insert: 1 for a matched URI with non-null values, 0 otherwise.
        return insert(uri, values) == null ? 0 : 1;
    }
}
