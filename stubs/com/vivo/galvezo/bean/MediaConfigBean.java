package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.MediaConfigBean of the vendor SDK, which the build lacks.
public class MediaConfigBean {
    private Data data;

    public Data getData() { return data; }

    /** The media's ad page: its activity URL and the web template URL and cache key. */
    public static class Data {
        private String mediaActivityUrl;
        private String mediaTemplateUrl;
        private String mediaTemplateReg;
        /** Milliseconds between refreshes of the cached config; 0 means the default. */
        private long intervalTime;

        public String getMediaActivityUrl() { return mediaActivityUrl; }

        public String getMediaTemplateUrl() { return mediaTemplateUrl; }

        public String getMediaTemplateReg() { return mediaTemplateReg; }

        public long getIntervalTime() { return intervalTime; }
    }
}
