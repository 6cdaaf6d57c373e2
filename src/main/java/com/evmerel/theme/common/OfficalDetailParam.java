package com.evmerel.theme.common;

public class OfficalDetailParam {

    public String resId;
    public int resType;
    public String pkgName;
    public String versionName;
    public int versionCode;
    /**
     * Both flags start false until callers set them.
     */
    public boolean isEditResource = false;
    public boolean isOnline = false;

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$52(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$52(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
