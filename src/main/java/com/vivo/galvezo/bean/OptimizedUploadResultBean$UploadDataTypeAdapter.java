/*
 * Lets Gson read and write UploadResultBean.UploadData by delegating to the nested class's
 * toJsonUploadData and fromJsonUploadData. The adapter itself deals only with null and passes
 * along the Gson instance and the optimized writer or reader.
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

public class OptimizedUploadResultBean$UploadDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * Set once in the constructor and reused for every call.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedUploadResultBean$UploadDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // Casts the raw Object; any other type throws ClassCastException before output begins.
        UploadResultBean.UploadData uploadData = (UploadResultBean.UploadData) instance;
        uploadData.toJsonUploadData(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is skipped so the reader advances, and the method returns null rather than
        // an empty UploadData.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        UploadResultBean.UploadData uploadData = new UploadResultBean.UploadData();
        uploadData.fromJsonUploadData(gson, jsonReader, optimizedJsonReader);
        return uploadData;
    }
}
