package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobLoadTask of the vendor SDK, which the build lacks.
public class AdMobLoadTask {
    public AdMobLoadTask() {
    }
    public AdMobLoadTask(AdMobRewardVideoWrap p0) {
    }
}
