/*
 * Callback methods a reward video ad listener implements for load results, showing, reward,
 * closing and leaving the app.
 */
package com.vivo.ad.overseas.rewardvideo.base;

import com.vivo.ad.overseas.base.VivoAdError;

public interface RewardVideoListener {

    void onAdLoaded(int adSub);

    void onAdFailedToLoad(VivoAdError error);

    void onAdShow();

    void onAdClosed();

    void onAdClosedAfterEarnReward();

    void onUserEarnReward();

    void onAdLeftApplication();

}
