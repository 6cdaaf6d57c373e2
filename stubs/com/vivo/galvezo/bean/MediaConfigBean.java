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

        public String getMediaActivityUrl() { return mediaActivityUrl; }

        public String getMediaTemplateUrl() { return mediaTemplateUrl; }

        public String getMediaTemplateReg() { return mediaTemplateReg; }
    }
}
