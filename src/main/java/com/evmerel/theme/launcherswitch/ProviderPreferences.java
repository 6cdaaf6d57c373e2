/*
 * Reads and writes key-value preferences through a content provider rather than opening preference
 * files directly. Each public method passes a data-type path, the file name, the key and, for
 * integer, long and boolean, a value to buildUri, then inserts or queries through the caller's
 * ContentResolver. Reads take the first row's value column and fall back to the caller's default
 * on a null cursor, an empty cursor or any exception. Writes report false only when the insert
 * throws.
 */
package com.evmerel.theme.launcherswitch;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ProviderPreferences {

    // Data type codes selecting the provider URI path
    private static final int STRING = 100;
    private static final int INTEGER = 101;
    private static final int LONG = 102;
    private static final int FLOAT = 104;
    private static final int BOOLEAN = 105;
    private static final int DELETE = 106;
    private static final int PUTS = 107;

    /**
     * Each built URI starts with this authority, then one of the path words below, then
     * slash-separated segments for file, key and sometimes a value.
     */
    private static final String SCHEME_AUTHORITY = "content://com.evmerel.theme.doubleLauncherProvider/";
    private static final String STRING_URI = "string";
    private static final String INTEGER_URI = "integer";
    private static final String LONG_URI = "long";
    private static final String FLOAT_URI = "float";
    private static final String BOOLEAN_URI = "boolean";
    private static final String DELETE_URI = "delete";
    private static final String PUTS_URI = "puts";

    public static boolean putString(Context context, String fileName, String key,
            String value) {
        
        // The string path carries only file and key; the value itself travels in the ContentValues
        // under the same key.
        Uri uri = buildUri(STRING, fileName, key, value);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put(key, value);
            // Returns true whenever insert does not throw; the URI that insert returns is not
            // checked, so a row the provider declines still yields true.
            contentResolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String getString(Context context, String fileName, String key,
            String defValue) {
        
        // defValue is passed in, but the STRING branch of buildUri leaves it out of the URI, so
        // the default is applied only here on the client side.
        Uri uri = buildUri(STRING, fileName, key, defValue);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Only the first row is read; a row whose value column is null returns null
                    // rather than defValue.
                    defValue = cursor.getString(cursor
                            .getColumnIndex(PreferencesProvider.VALUE_COLUMN));
                }
                return defValue;
            }
        } catch (Exception e) {
            // Any exception from the query or the column read is logged and the default returned;
            // the finally block still runs and closes the cursor.
            ThemeLog.e("PreferencesProviderUtil", "error is " + e.getMessage());
            return defValue;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        // Reached only when query returned a null cursor, since a non-null cursor returns inside
        // the branch above.
        return defValue;
    }

    public static boolean putInt(Context context, String fileName, String key,
            int value) {

        // The integer path appends the value as its last segment: file prefs, key count, value 5
        // gives .../integer/prefs/count/5, and 5 also goes in the ContentValues.
        Uri uri = buildUri(INTEGER, fileName, key, value);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put(key, Integer.valueOf(value));
            contentResolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static int getInt(Context context, String fileName, String key,
            int defValue) {

        // Unlike getString, the default here also becomes the last URI segment.
        Uri uri = buildUri(INTEGER, fileName, key, defValue);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    defValue = cursor.getInt(cursor.getColumnIndex(PreferencesProvider.VALUE_COLUMN));
                }
                return defValue;
            }            
        } catch (Exception e) {
            ThemeLog.e("PreferencesProviderUtil", "error is " + e.getMessage());
            return defValue;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return defValue;
    }
    
    public static boolean putLong(Context context, String fileName, String key,
            long value) {

        Uri uri = buildUri(LONG, fileName, key, value);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put(key, Long.valueOf(value));
            contentResolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static long getLong(Context context, String fileName, String key,
            long defValue) {

        Uri uri = buildUri(LONG, fileName, key, defValue);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    defValue = cursor.getLong(cursor.getColumnIndex(PreferencesProvider.VALUE_COLUMN));
                }
                return defValue;
            }            
        } catch (Exception e) {
            ThemeLog.e("PreferencesProviderUtil", "error is " + e.getMessage());
            return defValue;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return defValue;
    }
    
    public static boolean putBoolean(Context context, String fileName, String key,
            boolean value) {

        Uri uri = buildUri(BOOLEAN, fileName, key, value);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            // The Boolean object is stored; getBoolean below reads it back as text and parses it.
            values.put(key, Boolean.valueOf(value));
            contentResolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean getBoolean(Context context, String fileName, String key,
            boolean defValue) {
 
        Uri uri = buildUri(BOOLEAN, fileName, key, defValue);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The value column is read as a string and parsed with Boolean.valueOf, which
                    // gives true only for "true" in any letter case; "1", "yes" or a null column
                    // all give false, not defValue, whenever a row exists.
                    defValue = Boolean.valueOf(cursor.getString(cursor.getColumnIndex(PreferencesProvider.VALUE_COLUMN)))
                    .booleanValue();
                }
                return defValue;
            }     
        } catch (Exception e) {
            ThemeLog.e("PreferencesProviderUtil", "error is " + e.getMessage());
            return defValue;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return defValue;
    }

    public static boolean put(Context context, String fileName, ContentValues cv) {
        
    	// No key or type goes in the URI, only .../puts/prefs for file prefs, and every entry of
    	// cv is sent in one insert, each keeping its own value type.
    	Uri uri = buildUri(PUTS, fileName, null, null);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            contentResolver.insert(uri, cv);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    /**
     * Builds the URI by plain string concatenation with no encoding, so a slash inside a file name
     * or key adds extra segments and a null key or value becomes the text null. A type code with
     * no case falls to default and returns null.
     */
    private static Uri buildUri(int datatype, String fileName, String key,
            Object defValue) {
        
        Uri uri = null;
        switch (datatype) {
        case PUTS:
            uri = Uri.parse(SCHEME_AUTHORITY + PUTS_URI + "/"
                    + fileName);
            break;
        case STRING:
            uri = Uri.parse(SCHEME_AUTHORITY + STRING_URI + "/"
                    + fileName + "/" + key);
            break;
        case INTEGER:
            uri = Uri.parse(SCHEME_AUTHORITY + INTEGER_URI + "/"
                    + fileName + "/" + key + "/"
                    + defValue);
            break;
        case LONG:
            uri = Uri.parse(SCHEME_AUTHORITY + LONG_URI + "/"
                    + fileName + "/" + key + "/"
                    + defValue);
            break;
        case BOOLEAN:
            uri = Uri.parse(SCHEME_AUTHORITY + BOOLEAN_URI + "/"
                    + fileName + "/" + key + "/"
                    + defValue);
            break;
         case FLOAT:
             uri = Uri.parse(SCHEME_AUTHORITY + FLOAT_URI + "/"
                     + fileName + "/" + key + "/"
                     + defValue);
            break;
        case DELETE:
            uri = Uri.parse(SCHEME_AUTHORITY + DELETE_URI + "/"
                    + fileName + "/" + key);
            break;
        default:
            break;
        }

        return uri;
    }
}
