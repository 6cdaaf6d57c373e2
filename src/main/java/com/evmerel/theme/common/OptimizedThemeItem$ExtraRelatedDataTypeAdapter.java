/*
 * Gson TypeAdapter for ThemeItem.ExtraRelatedData that avoids reflection. Writing casts the value
 * and calls its generated toJson$0 with the shared Gson and the optimized writer. Reading creates
 * an empty instance and fills it through fromJson$0 with the optimized reader. The three
 * constructor arguments are stored once and reused on every call. JSON null maps to a null object
 * in both directions, and a value of another type fails at the cast with ClassCastException.
 */
package com.evmerel.theme.common;

import optimized.json.runtime.OptimizedJsonBean;
import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedThemeItem$ExtraRelatedDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {

    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedThemeItem$ExtraRelatedDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // 调用 ThemeItem.ExtraRelatedData 的生成优化后的 toJson 方法；
        ((ThemeItem.ExtraRelatedData) value).toJson$0(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token is consumed with skipValue so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ThemeItem.ExtraRelatedData jsonObject = new ThemeItem.ExtraRelatedData();
        // 调用 ThemeItem.ExtraRelatedData 的生成优化后的 fromJson 方法；
        jsonObject.fromJson$0(gson, in, optimizedJsonReader);
        return jsonObject;
    }
}
