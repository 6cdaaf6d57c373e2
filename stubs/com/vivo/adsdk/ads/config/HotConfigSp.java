package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.HotConfigSp of the vendor SDK, which the build lacks.
public class HotConfigSp {
    private static volatile HotConfigSp sInstance;

    public static HotConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (HotConfigSp.class) {
                if (sInstance == null) sInstance = new HotConfigSp();
            }
        }
        return sInstance;
    }
    public void setCheckMaterialInterval(boolean p0) {}
    public void setLastSDKReqId(String p0) {}
    public void setMediaHangInterval(Object p0) {}
    public void setQuickStartInterval(Object p0) {}
}
