/*
 * Provides thin static wrappers over this app's own SharedPreferences, where every method opens
 * the named file in MODE_PRIVATE and reads or writes one key. The short overloads supply defaults:
 * null for strings, -1 for int and long, -1.0f for float and false for boolean.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static boolean putString(Context c, String prefsName, String key, String stringValue) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, stringValue);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // what the caller receives.
        return editor.commit();
    }

    public static String getString(Context c, String prefsName, String key) {
        return getString(c, prefsName, key, null);
    }

    public static String getString(Context c, String prefsName, String key, String defVar) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // If a key is stored under another type, the typed getters throw ClassCastException rather
        // than return defVar.
        return sp.getString(key, defVar);
    }

    public static int getInt(Context c, String prefsName, String key) {
        return getInt(c, prefsName, key, -1);
    }

    public static int getInt(Context c, String prefsName, String key, int defVar) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(key, defVar);
    }

    public static boolean getBoolean(Context c, String prefsName, String key) {
        return getBoolean(c, prefsName, key, false);
    }

    public static boolean getBoolean(Context c, String prefsName, String key, boolean defVar) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defVar);
    }

    public static long getLong(Context c, String prefsName, String key) {
        return getLong(c, prefsName, key, -1);
    }

    public static long getLong(Context c, String prefsName, String key, long defVar) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getLong(key, defVar);
    }

    public static float getFloat(Context c, String prefsName, String key) {
        return getFloat(c, prefsName, key, -1.0f);
    }

    public static float getFloat(Context c, String prefsName, String key, float defVar) {
        SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getFloat(key, defVar);
    }

    /**
     * Returns a fresh editor, and nothing is saved until the caller calls commit or apply on it.
     */
    public static SharedPreferences.Editor getEditor(Context c, String prefsName) {
        return c.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
    }
}
