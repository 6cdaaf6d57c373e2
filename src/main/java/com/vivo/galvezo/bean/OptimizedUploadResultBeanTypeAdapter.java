/*
 * Adapts UploadResultBean for Gson: write emits null or calls toJsonUploadResultBean with the
 * optimized writer, and read returns null or a new bean that fromJsonUploadResultBean fills using
 * the optimized reader.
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

public class OptimizedUploadResultBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedUploadResultBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Null is handled before the cast, so the bean method is called only on a real instance.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        UploadResultBean uploadResultBean = (UploadResultBean) instance;
        uploadResultBean.toJsonUploadResultBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // skipValue consumes the peeked null so the stream stays aligned for the caller's next
        // read.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Created with the no-argument constructor and populated in place before being returned.
        UploadResultBean uploadResultBean = new UploadResultBean();
        uploadResultBean.fromJsonUploadResultBean(gson, jsonReader, optimizedJsonReader);
        return uploadResultBean;
    }
}
