package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.HotConfigSp of the vendor SDK, which the build lacks:
// the ad SDK's hot-start settings, kept in memory here.
public class HotConfigSp {
    private static volatile HotConfigSp sInstance;
    private long mCheckMaterialInterval;
    private String mLastSDKReqId;
    private long mMediaHangInterval;
    private long mQuickStartInterval;

    public static HotConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (HotConfigSp.class) {
                if (sInstance == null) sInstance = new HotConfigSp();
            }
        }
        return sInstance;
    }
    public void setCheckMaterialInterval(long interval) { mCheckMaterialInterval = interval; }
    public long getCheckMaterialInterval() { return mCheckMaterialInterval; }
    public void setLastSDKReqId(String reqId) { mLastSDKReqId = reqId; }
    public String getLastSDKReqId() { return mLastSDKReqId; }
    public void setMediaHangInterval(long interval) { mMediaHangInterval = interval; }
    public long getMediaHangInterval() { return mMediaHangInterval; }
    public void setQuickStartInterval(long interval) { mQuickStartInterval = interval; }
    public long getQuickStartInterval() { return mQuickStartInterval; }
}
