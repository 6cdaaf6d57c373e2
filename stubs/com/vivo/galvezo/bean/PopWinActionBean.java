package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.PopWinActionBean of the vendor SDK, which the build lacks.
// Read from the pop window's action JSON by Gson.
public class PopWinActionBean {
    private int actionType;
    private String jumpUrl;
    private int urlType;

    public int getActionType() { return actionType; }
    public String getJumpUrl() { return jumpUrl; }
    public int getUrlType() { return urlType; }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonPopWinActionBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonPopWinActionBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
