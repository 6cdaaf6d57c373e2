package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdConfig2 of the vendor SDK, which the build lacks.
public class AdConfig2 {
    public static Object instance;
    public Object adTimeout;
    public Object mediaUuid;
    public static class MediaInfoHolder {
        public static AdConfig2 instance;
    }

}
