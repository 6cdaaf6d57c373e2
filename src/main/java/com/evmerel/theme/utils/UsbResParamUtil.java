/*
 * Stores typed test values in a preferences file named usbResTest. The getter or setter is chosen
 * from the simple class name of the passed object: String, Integer, Boolean, Float or Long. For
 * getParam that object also serves as the default. Writes and deletes use apply(), so they are
 * queued and not yet on disk when the call returns.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class UsbResParamUtil {

    public static void deleteParam(Context context, String key) {
        context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static Object getParam(Context context, String key, Object object) {
        // The object must be non-null, since its class picks the branch. Any other type returns
        // null rather than a default.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) object);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) object);
        } else {
            return null;
        }
    }

    public static void setParam(Context context, String key, Object object) {
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // An unsupported type matches no branch, so apply() commits an empty edit and nothing is
        // stored.
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }

        editor.apply();
    }
}
