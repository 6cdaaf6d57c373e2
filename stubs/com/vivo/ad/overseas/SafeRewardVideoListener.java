package com.vivo.ad.overseas;

import com.vivo.ad.overseas.rewardvideo.VivoRewardVideoAd;

// Stands in for com.vivo.ad.overseas.SafeRewardVideoListener of the vendor SDK, which the build lacks.
public class SafeRewardVideoListener implements com.vivo.ad.overseas.rewardvideo.base.RewardVideoListener {
    public SafeRewardVideoListener() {
    }
    public SafeRewardVideoListener(VivoRewardVideoAd.RewardVideoListenerWrapper p0) {
    }
}
