package com.vivo.ad.overseas;

import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;

// Stands in for com.vivo.ad.overseas.AdPool of the vendor SDK, which the build lacks.
public class AdPool {
    public static VivoNativeAdModel getInstance() { return null; }
    public Object getTrackConfig(String p0) { return null; }
    public static class Holder {
        public static final AdPool INSTANCE = new AdPool();
    }

}
