package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRequestManager of the vendor SDK, which the build lacks:
// a plain ad stand-in (cache loader, no ad-choice icon).
public class AdRequestManager {
    public String context;
    public static final AdRequestManager instance = Holder.INSTANCE;
    public String sourceId;
    public String appId;
    public String posId;
    public String mediaUuid;
    public String adChoiceUrl;
    public String advertiserName;
    public static AdRequestManager getInstance() { return Holder.INSTANCE; }
    /** Loads no ad: the plain stand-in asks no ad server; callers time out as on no fill. */
    public void loadAd(Object... requestArgs) {}
    public void clear() {}
    /** The native ad loader: 1 loads from the network, any other value from the cache. */
    public int getLoaderType() { return 0; }
    /** No ad config is fetched, so no position has one. */
    public Object getPositionConfig(String positionId) { return null; }
    /** No ad config is fetched, so no position has a strategy. */
    public PositionStrategy getPositionStrategy(String positionId) { return null; }
    public boolean isSupportSilentDownload() { return false; }
    public String getReportUrl() { return null; }
    public String getIconUrl(int width, int height) { return null; }
    public static class ConfigHolder {
        public static final AdRequestManager INSTANCE = Holder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final AdRequestManager instance = Holder.INSTANCE;
    }

    public static class Holder {
        public static final AdRequestManager INSTANCE = new AdRequestManager();
    }

}
