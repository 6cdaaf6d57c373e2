package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.ReceivePointsBean of the vendor SDK, which the build lacks:
// the response of a receive-points request, filled by Gson.
public class ReceivePointsBean {
    private ReceivePointsData data;

    public ReceivePointsBean.ReceivePointsData getData() { return data; }
    public static class ReceivePointsData {
        /** The text shown once the points were received. */
        private String afterReceivePointContent;

        public String getAfterReceivePointContent() { return afterReceivePointContent; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonReceivePointsData(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonReceivePointsData(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonReceivePointsBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonReceivePointsBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
