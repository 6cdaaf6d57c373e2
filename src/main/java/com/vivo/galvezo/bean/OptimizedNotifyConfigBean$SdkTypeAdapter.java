/*
 * Reads and writes NotifyConfigBean.Sdk values for Gson by delegating to the nested class's
 * toJsonSdk and fromJsonSdk; this adapter only turns null into a JSON null and back.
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

public class OptimizedNotifyConfigBean$SdkTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyConfigBean$SdkTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Writing nullValue keeps the output well formed where a field or array slot holds no Sdk.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        NotifyConfigBean.Sdk sdk = (NotifyConfigBean.Sdk) instance;
        sdk.toJsonSdk(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // On a null token the value is consumed and null is returned; otherwise a new Sdk is
        // created and its fromJsonSdk reads the object from the current position.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        NotifyConfigBean.Sdk sdk = new NotifyConfigBean.Sdk();
        sdk.fromJsonSdk(gson, jsonReader, optimizedJsonReader);
        return sdk;
    }
}
