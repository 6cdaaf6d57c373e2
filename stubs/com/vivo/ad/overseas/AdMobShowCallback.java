package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobShowCallback of the vendor SDK, which the build lacks.
public class AdMobShowCallback {
    public AdMobShowCallback() {
    }
    public AdMobShowCallback(AdMobRewardVideoWrap p0) {
    }
}
