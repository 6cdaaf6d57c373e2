/*
 * Holds a shared Gson configured for the app, plus helpers that convert between JSON and beans,
 * lists and maps and return defaults instead of throwing. It also compares JSON structurally:
 * deepEqualsJson parses both strings, then jsonElementEquals and jsonArrayEquals recurse over the
 * tree. RawStringJsonAdapter lets a String field carry embedded JSON text.
 */
package com.evmerel.theme.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public abstract class GsonUtil {
    private static final String TAG = "GsonUtil";

    /**
     * HTML characters are written unescaped. Maps with non-string keys are serialized as arrays of
     * key/value pairs instead of by the keys' toString.
     */
    public static final Gson gson = new GsonBuilder()
            .disableHtmlEscaping() //默认是GSON把HTML 转义的
            .setExclusionStrategies(new DownloadFieldExclusionStrategy())
            .enableComplexMapKeySerialization() //支持Map的key为复杂对象的形式
            .create();

    public static String bean2Json(Object data) {
        // Returns an empty string when serialization fails.
        String result = "";
        if (gson != null) {
            try {
                result = gson.toJson(data);
            } catch (Exception e) {
                ThemeLog.e(TAG, "bean2Json err:" + e.getMessage());
            }
        }
        return result;
    }

    public static <T> T json2Bean(String json, Class<T> classz) {
        if (gson != null) {
            // Any Throwable, including Errors, is logged and turned into a null result.
            try {
                T result = gson.fromJson(json, classz);
                return result;
            } catch (JsonSyntaxException error) {
                ThemeLog.e(TAG, "json2Bean error:" + error.getMessage());
            } catch (Error error) {
                ThemeLog.e(TAG, "json2Bean error is " + error.getMessage());
            } catch (Throwable t) {
                ThemeLog.e(TAG, "json2Bean error is " + t.getMessage());
            }
        } else {
            ThemeLog.e(TAG, "gson is null");
        }
        return null;
    }

    public static <T> ArrayList<T> json2List(String json, Class<T> cls) {
        ArrayList<T> list = null;
        if (gson != null) {
            // The element class is turned into a generic list type so that items come back as
            // instances of cls rather than untyped maps.
            Type type = new ArrayListParameterizedType(cls); //此处注意需要序列化的泛型
            try {
                // A separate lenient Gson is used here, so the shared gson's exclusion strategy
                // and map-key setting do not apply to this parse.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
                list = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                ThemeLog.e(TAG, "json2List error:" + e.getMessage());
            }
        }
        return list;
    }

    public static <T> Map<String, List<T>> json2Map(String json, Class<T> classz) {
        Map<String, List<T>> dataB = new HashMap<>();
        // Null or blank input returns an empty map instead of null.
        if (json == null || json.trim().length() == 0) {
            return dataB;
        }
        if (gson != null) {
            try {
                Type resultType = TypeToken.getParameterized(List.class, classz).getType();
                // The result type is Map<String, List<classz>>, so list elements are built as
                // classz instances.
                Type type = TypeToken.getParameterized(Map.class, String.class, resultType).getType();
                dataB = gson.fromJson(json, type);
            } catch (Exception e) {
                ThemeLog.e(TAG, "json2Map err:" + e.getMessage());
            }
        }
        return dataB;
    }

    public static ArrayList<String> jsonArray2List(JsonArray jsonArray) {
        // Each element is read with getAsString, so the number 3 becomes "3".
        return StreamSupport.stream(jsonArray.spliterator(), false)
                .map(jsonElement -> jsonElement.getAsString())
                .collect(Collectors.toCollection(ArrayList<String>::new));
    }

    /**
     * 深比较两个JSON字符串是否相等
     *
     * @param json1 第一个JSON字符串
     * @param json2 第二个JSON字符串
     * @return 如果两个JSON字符串表示的JSON对象完全相等（包括嵌套对象和数组元素的顺序），则返回true
     */
    public static boolean deepEqualsJson(String json1, String json2) {
        // Reference equality also covers both inputs being null.
        if (json1 == json2) {
            return true;
        } else if (json1 == null || json2 == null) {
            //一个为空 很明显 不同
            return false;
        }
        try {
            JsonElement obj1 = JsonParser.parseString(json1);
            JsonElement obj2 = JsonParser.parseString(json2);
            return jsonElementEquals(obj1, obj2);
        } catch (Exception e) {
            ThemeLog.e(TAG, "deepEqualsJson parse error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 深比较两个JsonElement是否相等
     */
    public static boolean jsonElementEquals(JsonElement e1, JsonElement e2) {
        if (e1 == e2) {
            return true;
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        // JsonNull is checked before the type flags: two nulls are equal, and a null against
        // anything else is not.
        if (e1.isJsonNull() || e2.isJsonNull()) {
            return e1.isJsonNull() && e2.isJsonNull();
        }
        boolean isObjectLeft = e1.isJsonObject();
        boolean isObjectRight = e2.isJsonObject();
        boolean isArrayLeft = e1.isJsonArray();
        boolean isArrayRight = e2.isJsonArray();
        boolean isPrimitiveLeft = e1.isJsonPrimitive();
        boolean isPrimitiveRight = e2.isJsonPrimitive();
        // 如果两个元素类型不同，直接返回false
        if (isObjectLeft != isObjectRight || isArrayLeft != isArrayRight || isPrimitiveLeft != isPrimitiveRight) {
            return false;
        }
        if (isObjectLeft) {
            // 两个都是对象
            JsonObject obj1 = e1.getAsJsonObject();
            JsonObject obj2 = e2.getAsJsonObject();
            // With equal sizes, every key of obj1 found in obj2 means obj2 has no extra keys. Key
            // order does not matter.
            if (obj1.size() != obj2.size()) {
                return false;
            }
            if (obj1.size() == 0) {
                return true; // 都是空对象
            }
            // 比较对象中的每个键值对
            for (Map.Entry<String, JsonElement> entry : obj1.entrySet()) {
                String key = entry.getKey();
                if (!obj2.has(key) || !jsonElementEquals(entry.getValue(), obj2.get(key))) {
                    return false;
                }
            }
            return true;
        } else if (isArrayLeft) {
            return jsonArrayEquals(e1.getAsJsonArray(), e2.getAsJsonArray());
        } else {
            // 两个都是原始类型
            JsonPrimitive p1 = e1.getAsJsonPrimitive();
            JsonPrimitive p2 = e2.getAsJsonPrimitive();

            // Values of different primitive kinds are unequal, so the string "1" does not equal
            // the number 1.
            if (p1.isBoolean() && p2.isBoolean()) {
                return p1.getAsBoolean() == p2.getAsBoolean();
            } else if (p1.isString() && p2.isString()) {
                return p1.getAsString().equals(p2.getAsString());
            } else if (p1.isNumber() && p2.isNumber()) {
                // 使用compareTo比较数字，避免精度问题
                return p1.getAsBigDecimal().compareTo(p2.getAsBigDecimal()) == 0;
            }
            return false;
        }
    }

    /**
     * 比较两个JSON数组是否相等
     */
    public static boolean jsonArrayEquals(JsonArray arr1, JsonArray arr2) {
        // Both arrays must be non-null. Elements are compared in order, so [1,2] and [2,1] differ.
        int size = arr1.size();
        if (size != arr2.size()) {
            return false;
        }
        if (size == 0) {
            return true;
        }
        // 逐个比较数组元素（保持顺序）
        for (int i = 0; i < size; i++) {
            if (!jsonElementEquals(arr1.get(i), arr2.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static <T> String map2Json(Map<String, List<T>> maps, Class<T> classz) {
        String result = "";
        if (gson != null && maps != null) {
            try {
                Type resultType = TypeToken.getParameterized(List.class, classz).getType();
                Type type = TypeToken.getParameterized(Map.class, String.class, resultType).getType();
                // The explicit generic type makes list elements serialize by classz. A null map
                // returns an empty string.
                result = gson.toJson(maps, type);
            } catch (Exception e) {
                ThemeLog.e(TAG, "map2Json err:" + e.getMessage());
            }
        }
        return result;
    }

    /** Reads any JSON value into a String (objects and arrays as their JSON text) and writes it back raw. */
    public static class RawStringJsonAdapter extends com.google.gson.TypeAdapter<String> {
        @Override
        public String read(com.google.gson.stream.JsonReader reader) throws java.io.IOException {
            JsonElement element = JsonParser.parseReader(reader);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            // Primitives come back as their string value, so the number 5 becomes "5"; objects and
            // arrays come back as compact JSON text.
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }

        @Override
        public void write(com.google.gson.stream.JsonWriter writer, String value) throws java.io.IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            String trimmed = value.trim();
            // Text that looks like an object or array is written as raw JSON, after a parse that
            // compacts it. If parsing fails, it falls through and is written as a quoted string.
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    writer.jsonValue(JsonParser.parseString(trimmed).toString());
                    return;
                } catch (JsonSyntaxException e) {
                    ThemeLog.e(TAG, "RawStringJsonAdapter write err:" + e.getMessage());
                }
            }
            writer.value(value);
        }
    }
}
