/*
 * Lets Gson handle PointsQueryBean.PointsQueryData by forwarding to the nested class.
 * toJsonPointsQueryData writes a non-null value, and fromJsonPointsQueryData reads one into a
 * newly created instance; the Gson instance and the optimized reader or writer from the
 * constructor are passed along.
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

public class OptimizedPointsQueryBean$PointsQueryDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedPointsQueryBean$PointsQueryDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Null maps to the JSON null literal, mirroring the null check in read.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        PointsQueryBean.PointsQueryData pointsQueryData = (PointsQueryBean.PointsQueryData) instance;
        pointsQueryData.toJsonPointsQueryData(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // peek does not consume the token, so skipValue is needed to step over the null before
        // returning.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // The instance is filled in place and returned as is.
        PointsQueryBean.PointsQueryData pointsQueryData = new PointsQueryBean.PointsQueryData();
        pointsQueryData.fromJsonPointsQueryData(gson, jsonReader, optimizedJsonReader);
        return pointsQueryData;
    }
}
