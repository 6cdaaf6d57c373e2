package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkContext of the vendor SDK, which the build lacks.
public class SdkContext {
    public Object adMode;
    public Object appId;
    public Object initLatch;
    public Object adnType;
    public Object adUnitId;
    public static PositionStrategy getInstance() { return null; }
    public PositionStrategy getPositionStrategy(String p0) { return null; }
    public static class SdkContextHolder {
        public static SdkContext instance;
    }

    public static class Holder {
        public static final SdkContext INSTANCE = new SdkContext();
    }

}
