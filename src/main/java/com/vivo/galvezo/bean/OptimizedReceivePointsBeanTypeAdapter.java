/*
 * Adapts ReceivePointsBean to Gson's TypeAdapter. write turns null into a JSON null or hands the
 * bean to toJsonReceivePointsBean; read turns a JSON null back into null or fills a new bean via
 * fromJsonReceivePointsBean.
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

public class OptimizedReceivePointsBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedReceivePointsBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Checked before the cast so a null field value is written as null instead of failing in
        // the bean call.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        ReceivePointsBean receivePointsBean = (ReceivePointsBean) instance;
        receivePointsBean.toJsonReceivePointsBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed, keeping the stream position correct for the caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Created empty and populated in place by the next call.
        ReceivePointsBean receivePointsBean = new ReceivePointsBean();
        receivePointsBean.fromJsonReceivePointsBean(gson, jsonReader, optimizedJsonReader);
        return receivePointsBean;
    }
}
