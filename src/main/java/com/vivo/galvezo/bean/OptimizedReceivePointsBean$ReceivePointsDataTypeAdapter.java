/*
 * Bridges ReceivePointsBean.ReceivePointsData and Gson. The adapter handles null in each direction
 * and leaves the JSON content to toJsonReceivePointsData and fromJsonReceivePointsData on the
 * nested class, passing them the Gson instance and the optimized writer or reader.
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

public class OptimizedReceivePointsBean$ReceivePointsDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * Shared by write and read for the adapter's lifetime and set only in the constructor.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedReceivePointsBean$ReceivePointsDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // Casts the raw Object parameter; an instance of another class throws ClassCastException
        // here.
        ReceivePointsBean.ReceivePointsData receivePointsData = (ReceivePointsBean.ReceivePointsData) instance;
        receivePointsData.toJsonReceivePointsData(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Without skipValue the reader would still point at the null, and the next read would
        // start on that token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ReceivePointsBean.ReceivePointsData receivePointsData = new ReceivePointsBean.ReceivePointsData();
        receivePointsData.fromJsonReceivePointsData(gson, jsonReader, optimizedJsonReader);
        return receivePointsData;
    }
}
