package com.evmerel.theme.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions that never throw: text that does not parse logs the failure and gives null
 * (or an empty list), and a bean that cannot be written gives "".
 */
public abstract class JsonUtils2 {
    private static final String TAG = "JsonUtils2";
    private static final Gson GSON = new Gson();

    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            ThemeLog.e(TAG, "json2Bean error: " + e.getMessage());
            return null;
        }
    }

    public static String bean2Json(Object bean) {
        try {
            return GSON.toJson(bean);
        } catch (Exception e) {
            ThemeLog.e(TAG, "bean2Json error: " + e.getMessage());
            return "";
        }
    }

    public static <T> List<T> json2List(String json, Class<T> clazz) {
        try {
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            ThemeLog.e(TAG, "json2List error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    // Writes a map of lists of clazz beans, such as {"1": [bean, ...]}.
    public static <T> String map2Json(Map<String, List<T>> map, Class<T> clazz) {
        try {
            return GSON.toJson(map, TypeToken.getParameterized(Map.class, String.class,
                    TypeToken.getParameterized(List.class, clazz).getType()).getType());
        } catch (Exception e) {
            ThemeLog.e(TAG, "map2Json error: " + e.getMessage());
            return "";
        }
    }

    // Reads what map2Json writes.
    public static <T> Map<String, List<T>> json2Map(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(Map.class, String.class,
                    TypeToken.getParameterized(List.class, clazz).getType()).getType());
        } catch (Exception e) {
            ThemeLog.e(TAG, "json2Map error: " + e.getMessage());
            return null;
        }
    }
}
