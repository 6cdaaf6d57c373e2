/*
 * Static helpers that read, write and remove single values in the private "usbResTest" preferences
 * file. The typed SharedPreferences call is chosen from the runtime class of the value or of the
 * default.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreferences 工具类
 */
public class SharedPrefsUtils {

    /**
     * 存储数据，支持 String、Integer、Boolean、Float、Long 五种类型
     */
    public static void setParam(Context context, String key, Object value){

        // value must be non-null. The simple class name picks the put call, e.g. Integer 5 gives
        // "Integer" and putInt. A Double or any other type matches no branch, so apply then stores
        // nothing.
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        // 数据存储具体类型
        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        // apply updates the in-memory map at once and writes to disk asynchronously.
        editor.apply();
    }


    /**
     * 获取数据，类型由默认值决定，不支持的类型返回 null
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default decides the read type, e.g. getParam(ctx, "k", 0L) calls getLong and returns
        // a Long. If the key holds a different type, the typed getter throws ClassCastException.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE);

        // 返回值的不同
        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }

        // A default of unsupported type returns null without reading the file.
        return null;
    }


    /**
     * 清除数据
     */
    public static void deleteParam(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("usbResTest", Context.MODE_PRIVATE);
        // Removing a key that is absent leaves the file unchanged.
        sharedPreferences.edit().remove(key).apply();
    }
}
