package com.vivo.vcodecommon.io;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

// Stands in for com.vivo.vcodecommon.io.SPUtils of the vendor SDK, which the build lacks.
public class SPUtils {
    public static void apply(SharedPreferences sp, String key, String value) { sp.edit().putString(key, value).apply(); }
    public static void apply(SharedPreferences sp, String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    public static void apply(SharedPreferences sp, String key, long value) { sp.edit().putLong(key, value).apply(); }
    public static void apply(SharedPreferences sp, String key, int value) { sp.edit().putInt(key, value).apply(); }

    public static long getLong(SharedPreferences sp, String key, long def) { return sp.getLong(key, def); }
    public static String getString(SharedPreferences sp, String key, String def) { return sp.getString(key, def); }
    public static void removeKey(SharedPreferences sp, String key) { sp.edit().remove(key).apply(); }

    /** Once (marked by movedFlagKey in target), copies the named preferences file into target. */
    public static void moveSPData(Context context, SharedPreferences target, String fromName, String movedFlagKey) {
        if (target.getBoolean(movedFlagKey, false)) {
            return;
        }
        SharedPreferences from = context.getSharedPreferences(fromName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = target.edit();
        for (Map.Entry<String, ?> e : from.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
        }
        editor.putBoolean(movedFlagKey, true).apply();
    }
}
