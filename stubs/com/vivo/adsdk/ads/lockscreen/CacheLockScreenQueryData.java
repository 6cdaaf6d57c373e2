package com.vivo.adsdk.ads.lockscreen;

// Stands in for com.vivo.adsdk.ads.lockscreen.CacheLockScreenQueryData of the vendor SDK, which the build lacks.
public class CacheLockScreenQueryData {
    public final String adId;
    public final String reqId;
    public final String dspId;

    public CacheLockScreenQueryData(String adId, String reqId, String dspId) {
        this.adId = adId;
        this.reqId = reqId;
        this.dspId = dspId;
    }
}
