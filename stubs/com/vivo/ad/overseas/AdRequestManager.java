package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager of the vendor SDK, which the build lacks.
public class AdRequestManager {
    public String context;
    public static Object instance;
    public String sourceId;
    public String appId;
    public static Object getInstance() { return null; }
    public boolean getPositionConfig(String p0) { return false; }
    public void getPositionStrategy(String p0) {}
    public static class ConfigHolder {
        public static AdRequestManager INSTANCE;
    }

    public static class SingletonHolder {
        public static AdRequestManager instance;
    }

    public static class Holder {
        public static final AdRequestManager INSTANCE = new AdRequestManager();
    }

}
