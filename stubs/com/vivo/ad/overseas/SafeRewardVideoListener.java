package com.vivo.ad.overseas;

import com.vivo.ad.overseas.rewardvideo.VivoRewardVideoAd;

// Stands in for com.vivo.ad.overseas.SafeRewardVideoListener of the vendor SDK, which the build lacks.
public class SafeRewardVideoListener {
    public SafeRewardVideoListener() {
    }
    public SafeRewardVideoListener(VivoRewardVideoAd.RewardVideoListenerWrapper p0) {
    }
}
