package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.rewardvideo.base.RewardVideoListener;

// Stands in for com.vivo.ad.overseas.AdMobRewardVideoWrap of the vendor SDK, which the build lacks.
public class AdMobRewardVideoWrap {
    public Object rewardAd;
    public AdMobRewardVideoWrap() {
    }
    public AdMobRewardVideoWrap(Context p0, RewardVideoListener p1, Object p2) {
    }
}
