package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkContext of the vendor SDK, which the build lacks.
public class SdkContext {
    public Object adMode;
    public Object appId;
    public Object initLatch;
    public Object adnType;
    public Object adUnitId;
    public Object context;
    public static PositionStrategy getInstance() { return null; }
    public PositionStrategy getPositionStrategy(String p0) { return null; }
    public CacheStrategy getCacheStrategy(String p0, int p1) { return null; }
    public boolean getSpareTime(String p0) { return false; }
    public static class SdkContextHolder {
        public static SdkContext instance;
    }

    public static class Holder {
        public static final SdkContext INSTANCE = new SdkContext();
    }

}
