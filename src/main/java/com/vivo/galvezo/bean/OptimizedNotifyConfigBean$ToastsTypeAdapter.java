/*
 * Gson TypeAdapter for NotifyConfigBean.Toasts whose only logic is null handling; the JSON content
 * itself is written by toJsonToasts and read by fromJsonToasts on the nested class.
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

public class OptimizedNotifyConfigBean$ToastsTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * Passed to every delegated call, together with the optimized reader or writer below.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyConfigBean$ToastsTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // Casts from the raw Object parameter; a value of another type throws ClassCastException.
        NotifyConfigBean.Toasts toasts = (NotifyConfigBean.Toasts) instance;
        toasts.toJsonToasts(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Without skipValue the null token would remain unread, and the next value read from the
        // stream would start on it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        NotifyConfigBean.Toasts toasts = new NotifyConfigBean.Toasts();
        toasts.fromJsonToasts(gson, jsonReader, optimizedJsonReader);
        return toasts;
    }
}
