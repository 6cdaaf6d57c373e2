package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SdkContext of the vendor SDK, which the build lacks:
// a plain ad stand-in with no position or cache strategies.
public class SdkContext {
    public int adMode;
    public String appId;
    /** Counted down when the SDK has initialised; this stand-in starts initialised. */
    public final java.util.concurrent.CountDownLatch initLatch = new java.util.concurrent.CountDownLatch(0);
    public Object adnType;
    public Object adUnitId;
    public android.content.Context context;
    public String uid;
    public static SdkContext getInstance() { return Holder.INSTANCE; }
    /** 0 selects the new native ad loader. */
    public int getLoaderMode() { return 0; }
    /** 1 selects the alternate native loader, anything else the default one. */
    public int getNativeLoaderType() { return 0; }
    public PositionStrategy getPositionStrategy(String positionId) { return null; }
    public CacheStrategy getCacheStrategy(String positionId, int adType) { return null; }
    public long getSpareTime(String positionId) { return 0L; }
    public static class SdkContextHolder {
        public static final SdkContext instance = Holder.INSTANCE;
    }

    public static class Holder {
        public static final SdkContext INSTANCE = new SdkContext();
    }

}
