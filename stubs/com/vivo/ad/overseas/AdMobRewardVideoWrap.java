package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.rewardvideo.base.RewardVideoListener;

// Stands in for com.vivo.ad.overseas.AdMobRewardVideoWrap of the vendor SDK, which the build lacks.
public class AdMobRewardVideoWrap {
    public RewardedAd rewardAd;
    /** The loaded rewarded ad; this stand-in loads none, so rewardAd stays null. */
    public static class RewardedAd {
        public void setFullScreenCallback(AdMobShowCallback callback) {}
        public void show(android.app.Activity activity, AdMobRewardCallback callback) {}
    }
    public AdMobRewardVideoWrap() {
    }
    public AdMobRewardVideoWrap(Context p0, RewardVideoListener p1, Object p2) {
    }
}
