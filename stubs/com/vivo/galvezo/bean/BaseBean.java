package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.BaseBean of the vendor SDK, which the build lacks.
public class BaseBean {

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonBaseBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonBaseBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
