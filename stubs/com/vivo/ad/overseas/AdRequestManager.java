package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager of the vendor SDK, which the build lacks.
public class AdRequestManager {
    public String context;
    public static Object instance;
    public String sourceId;
    public String appId;
    public Object posId;
    public String mediaUuid;
    public String adChoiceUrl;
    public String advertiserName;
    public static Object getInstance() { return null; }
    public boolean getPositionConfig(String p0) { return false; }
    public void getPositionStrategy(String p0) {}
    public boolean isSupportSilentDownload() { return false; }
    public String getReportUrl() { return null; }
    public String getIconUrl(int p0, int p1) { return null; }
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
