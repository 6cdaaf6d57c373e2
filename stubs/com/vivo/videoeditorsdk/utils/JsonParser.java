// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.utils.JsonParser: JSON text
// to an object of the given type, through Gson; null for bad JSON.
package com.vivo.videoeditorsdk.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Object stringToObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.e("JsonParser", "stringToObject: " + e);
            return null;
        }
    }
}
