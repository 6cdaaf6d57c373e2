package com.vivo.ad.overseas.interstitial.base;

import com.vivo.ad.overseas.base.VivoAdError;

// Stands in for com.vivo.ad.overseas.interstitial.base.InterstitialListener of the vendor SDK, which the build lacks.
public interface InterstitialListener {
    default void onAdFailedToLoad(VivoAdError p0) {}
    void onAdClick();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdLoaded(int p0);
    void onAdShow();
}
