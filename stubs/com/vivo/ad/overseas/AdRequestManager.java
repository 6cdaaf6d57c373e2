package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager of the vendor SDK, which the build lacks.
public class AdRequestManager {
    public static Object ConfigHolder;
    public static Object Holder;
    public String context;
    public static Object SingletonHolder;
    public static Object instance;
    public String sourceId;
    public String appId;
    public static Object getInstance() { return null; }
    public boolean getPositionConfig(String p0) { return false; }
    public void getPositionStrategy(String p0) {}
}
