package com.vivo.ad.overseas;

import android.content.Context;

import com.vivo.ad.overseas.base.InitListener;

// Stands in for com.vivo.ad.overseas.AdConfigManager of the vendor SDK, which the build lacks:
// a plain ad stand-in: no ad config is fetched, so ads are not supported.
public class AdConfigManager {
    public Context context;
    public String posId;
    public InitListener initListener;
    public String configId;
    public static AdConfigManager getInstance() { return ConfigHolder.instance; }
    public boolean isSupportAd() { return false; }
    public void requestConfig() {}
    public void refresh() {}
    public void save() {}
    public PositionStrategy getPositionStrategy(Object positionId) { return null; }
    public static class ConfigHolder {
        public static final AdConfigManager instance = new AdConfigManager();
    }

}
