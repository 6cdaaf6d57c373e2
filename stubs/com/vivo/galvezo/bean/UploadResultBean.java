package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.UploadResultBean of the vendor SDK, which the build lacks.
// The upload reply as Gson reads it: data holds the pause flag, its end time and an optional
// notification.
public class UploadResultBean {
    private UploadData data;

    public UploadData getData() { return data; }

    public static class UploadData {
        private boolean disableUpload;
        private long disableUntil;
        private SdkTaskNotify sdkTaskNotifyVo;

        public boolean isDisableUpload() { return disableUpload; }

        public long getDisableUntil() { return disableUntil; }

        public SdkTaskNotify getSdkTaskNotifyVo() { return sdkTaskNotifyVo; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonUploadData(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonUploadData(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonUploadResultBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonUploadResultBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
