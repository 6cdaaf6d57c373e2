package com.vivo.mediaeffectsdk.motioneffect.camera.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

// Stands in for the vendor media effect SDK's JSON parser, which the build lacks: a template's JSON
// read into the given bean with Gson; malformed JSON gives null.
public final class JsonParserUtil {
    private static final Gson GSON = new Gson();

    private JsonParserUtil() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
