package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.NotifyDetailBean of the vendor SDK, which the build lacks:
// the response of a task-notify query, filled by Gson; its data is the notice to show.
public class NotifyDetailBean {
    private SdkTaskNotify data;

    public SdkTaskNotify getData() { return data; }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonNotifyDetailBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonNotifyDetailBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
