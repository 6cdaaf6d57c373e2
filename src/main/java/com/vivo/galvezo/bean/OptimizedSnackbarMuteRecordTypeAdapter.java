/*
 * Connects SnackbarMuteRecord to Gson's streaming API. Null values are written and read here as
 * the JSON null literal; every other value goes through the record's toJsonSnackbarMuteRecord or,
 * on a new instance, fromJsonSnackbarMuteRecord.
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

public class OptimizedSnackbarMuteRecordTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedSnackbarMuteRecordTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Emitting nullValue keeps the JSON well formed where the record is absent and avoids
        // calling a method on null.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        SnackbarMuteRecord snackbarMuteRecord = (SnackbarMuteRecord) instance;
        snackbarMuteRecord.toJsonSnackbarMuteRecord(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // peek leaves the null unread, so skipValue consumes it before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read builds its own record and returns it after the call below fills it.
        SnackbarMuteRecord snackbarMuteRecord = new SnackbarMuteRecord();
        snackbarMuteRecord.fromJsonSnackbarMuteRecord(gson, jsonReader, optimizedJsonReader);
        return snackbarMuteRecord;
    }
}
