/*
 * Thin static wrappers that read typed values straight from a private SharedPreferences file named
 * by spName, with no caching layer or provider fallback. The three-argument getters pass fixed
 * defaults to the four-argument ones: false, -1.0f, -1, -1L and null.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The class is abstract only to stop instantiation; every member is static.
 */
public abstract class SharedPrefs
{

    public static boolean getBoolean(Context cxt, String spName, String key)
    {
        return getBoolean(cxt, spName, key, false);
    }

    public static float getFloat(Context cxt, String spName, String key)
    {
        return getFloat(cxt, spName, key, -1.0f);
    }

    public static int getInt(Context cxt, String spName, String key)
    {
        return getInt(cxt, spName, key, -1);
    }

    public static long getLong(Context cxt, String spName, String key)
    {
        return getLong(cxt, spName, key, -1l);
    }

    /**
     * Unlike ProviderPrefs.getString, the default here is null, not an empty string.
     */
    public static String getString(Context cxt, String spName, String key)
    {
        return getString(cxt, spName, key, null);
    }

    /**
     * Each call looks up the file by name; the framework keeps one SharedPreferences instance per
     * name within a process, so repeated lookups are cheap.
     */
    public static boolean getBoolean(Context cxt, String spName, String key,
            boolean defValue)
    {
        return cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(
                key, defValue);
    }

    public static float getFloat(Context cxt, String spName, String key,
            float defVal)
    {
        return cxt
                .getSharedPreferences(spName,
                        Context.MODE_PRIVATE).getFloat(
                        key, defVal);
    }

    public static int getInt(Context cxt, String spName, String key,
            int defVal)
    {
        return cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(
                key, defVal);
    }

    public static long getLong(Context cxt, String spName, String key,
            long defVal)
    {
        return cxt
                .getSharedPreferences(spName,
                        Context.MODE_PRIVATE).getLong(
                        key, defVal);
    }

    public static String getString(Context cxt, String spName, String key,
            String defVal)
    {
        return cxt
                .getSharedPreferences(spName,
                        Context.MODE_PRIVATE).getString(
                        key, defVal);
    }

    /**
     * Changes made through the returned editor persist only after apply() or commit() is called on
     * it.
     */
    public static SharedPreferences.Editor getEditor(Context cxt, String spName)
    {
        return cxt.getSharedPreferences(spName,Context.MODE_PRIVATE).edit();
    }

}
