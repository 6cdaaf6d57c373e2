package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdMobRewardVideoWrap of the vendor SDK, which the build lacks.
public class AdMobRewardVideoWrap {
    public Object rewardAd;
}
