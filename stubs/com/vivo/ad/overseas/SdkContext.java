package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkContext of the vendor SDK, which the build lacks.
public class SdkContext {
    public static Object Holder;
    public static Object SdkContextHolder;
    public Object adMode;
    public Object appId;
    public Object initLatch;
    public Object adnType;
    public Object adUnitId;
    public static PositionStrategy getInstance() { return null; }
    public PositionStrategy getPositionStrategy(String p0) { return null; }
}
