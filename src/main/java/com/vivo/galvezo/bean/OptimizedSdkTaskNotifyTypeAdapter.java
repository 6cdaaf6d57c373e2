/*
 * Gson adapter for SdkTaskNotify that handles only null itself. Non-null values go to the bean's
 * toJsonSdkTaskNotify and fromJsonSdkTaskNotify, together with the Gson instance and the optimized
 * writer or reader.
 */
package com.vivo.galvezo.bean;

import optimized.json.runtime.OptimizedJsonBean;
import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedSdkTaskNotifyTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * Fixed at construction and forwarded to the bean on every call.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedSdkTaskNotifyTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        // A value of another type throws ClassCastException at this cast.
        SdkTaskNotify sdkTaskNotify = (SdkTaskNotify) instance;
        sdkTaskNotify.toJsonSdkTaskNotify(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Null input is consumed with skipValue and returned as null, matching write's output for
        // a null instance.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SdkTaskNotify sdkTaskNotify = new SdkTaskNotify();
        sdkTaskNotify.fromJsonSdkTaskNotify(gson, jsonReader, optimizedJsonReader);
        return sdkTaskNotify;
    }
}
