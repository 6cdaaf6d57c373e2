package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.PointsQueryBean of the vendor SDK, which the build lacks.
public class PointsQueryBean {
    public static class PointsQueryData {

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonPointsQueryData(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonPointsQueryData(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonPointsQueryBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonPointsQueryBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
