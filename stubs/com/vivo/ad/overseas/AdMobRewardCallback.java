package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobRewardCallback of the vendor SDK, which the build lacks.
public class AdMobRewardCallback {
    public AdMobRewardCallback() {
    }
    public AdMobRewardCallback(AdMobRewardVideoWrap p0) {
    }
}
