/*
 * Gson deserializer base that parses each element with one shared default Gson and then passes the
 * result to a subclass hook; an exception from the hook is logged and dropped, so the parsed value
 * is still returned.
 */
package com.vivo.tipshelper.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Type;

abstract class AbstractJsonDeserialize<T> implements JsonDeserializer<T> {
    public static final Gson gson = new Gson();

    public abstract void onParsed(T t);

    @Override
    public final T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The shared plain Gson has no adapters registered, so this call does not re-enter this
        // deserializer for the same type.
        T t = gson.fromJson(jsonElement, type);
        try {
            onParsed(t);
        } catch (Exception e) {
            SLog.e("AbstractJsonDeserialize", "deserialize:", e);
        }

        return t;
    }
}
