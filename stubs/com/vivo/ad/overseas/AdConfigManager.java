package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdConfigManager of the vendor SDK, which the build lacks.
public class AdConfigManager {
    public Object context;
    public Object posId;
    public Object initListener;
    public static Object getInstance() { return null; }
    public boolean isSupportAd() { return false; }
    public void requestConfig() {}
    public PositionStrategy getPositionStrategy(Object p0) { return null; }
    public static class ConfigHolder {
        public static AdConfigManager instance;
    }

}
