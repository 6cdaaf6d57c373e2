/*
 * Bridges Gson and NotifyConfigBean.NotifyConfigData. The adapter handles only null on each side;
 * otherwise it hands the stream, the Gson instance and the matching optimized reader or writer to
 * the nested class's toJsonNotifyConfigData or fromJsonNotifyConfigData.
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

public class OptimizedNotifyConfigBean$NotifyConfigDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyConfigBean$NotifyConfigDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // The raw TypeAdapter receives Object, so an instance of any other type fails here with a
        // ClassCastException.
        NotifyConfigBean.NotifyConfigData notifyConfigData = (NotifyConfigBean.NotifyConfigData) instance;
        notifyConfigData.toJsonNotifyConfigData(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // peek leaves the token in place; skipValue then consumes the null, so the reader's
        // position matches a fully read value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The object is created first and populated in place by the call below, then returned as
        // the result.
        NotifyConfigBean.NotifyConfigData notifyConfigData = new NotifyConfigBean.NotifyConfigData();
        notifyConfigData.fromJsonNotifyConfigData(gson, jsonReader, optimizedJsonReader);
        return notifyConfigData;
    }
}
