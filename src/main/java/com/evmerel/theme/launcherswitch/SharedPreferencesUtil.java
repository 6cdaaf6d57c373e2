/*
 * Reads and writes the app's own preference files directly through SharedPreferences in private
 * mode, with no content provider in between. Each call looks the named file up afresh; getters
 * fall back to a caller default or, in the shorter overloads, to a fixed one.
 */
package com.evmerel.theme.launcherswitch;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {
    
    public static boolean putString(Context context, String fileName, String key,
            String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write reached storage, and that
        // result is what the caller receives.
        return editor.commit();
    }

    public static String getString(Context context, String fileName, String key) {
        // A missing key yields null.
        return getString(context, fileName, key, null);
    }

    public static String getString(Context context, String fileName, String key,
            String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static int getInt(Context context, String fileName, String key) {
        // -1 marks an absent key, so a stored -1 cannot be told apart from no value; the long and
        // float overloads below use the same convention.
        return getInt(context, fileName, key, -1);
    }

    public static int getInt(Context context, String fileName, String key,
            int defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static long getLong(Context context, String fileName, String key) {
        return getLong(context, fileName, key, -1L);
    }

    public static long getLong(Context context, String fileName, String key,
            long defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }
    
    /**
     * The returned editor is not committed here; changes reach the file only after the caller
     * calls commit or apply on it.
     */
    public static SharedPreferences.Editor getEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit(); 
    }
    
    public static float getFloat(Context context, String fileName, String key) {
        return getFloat(context, fileName, key, -1f);
    }

    public static float getFloat(Context context, String fileName, String key,
            float defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getFloat(key, defValue);
    }
    
    public static boolean getBoolean(Context context, String fileName, String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(context, fileName, key, false);
    }
    
    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        // Reading a key that was stored under another type throws ClassCastException instead of
        // returning the default.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }
}
