/*
 * Adapts PointsQueryBean for Gson; this class only turns null into a JSON null and back, while
 * toJsonPointsQueryBean and fromJsonPointsQueryBean on the bean do the field work.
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

public class OptimizedPointsQueryBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * The constructor fixes this Gson instance and the optimized reader and writer; every write
     * and read forwards them to the bean.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedPointsQueryBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        // The raw TypeAdapter gives an Object, so a value of another type throws
        // ClassCastException here.
        PointsQueryBean pointsQueryBean = (PointsQueryBean) instance;
        pointsQueryBean.toJsonPointsQueryBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed with skipValue and yields null rather than an empty bean.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        PointsQueryBean pointsQueryBean = new PointsQueryBean();
        pointsQueryBean.fromJsonPointsQueryBean(gson, jsonReader, optimizedJsonReader);
        return pointsQueryBean;
    }
}
