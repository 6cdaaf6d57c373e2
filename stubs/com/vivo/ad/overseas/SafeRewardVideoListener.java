package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.rewardvideo.VivoRewardVideoAd;

// Stands in for com.vivo.ad.overseas.SafeRewardVideoListener of the vendor SDK, which the build lacks.
public class SafeRewardVideoListener implements com.vivo.ad.overseas.rewardvideo.base.RewardVideoListener {
    public SafeRewardVideoListener() {
    }
    public SafeRewardVideoListener(VivoRewardVideoAd.RewardVideoListenerWrapper p0) {
    }
    public void onAdLeftApplication() {}
    public void onUserEarnReward() {}
    public void onAdClosedAfterEarnReward() {}
    public void onAdClosed() {}
    public void onAdShow() {}
    public void onAdFailedToLoad(VivoAdError p0) {}
    public void onAdLoaded(int p0) {}
}
