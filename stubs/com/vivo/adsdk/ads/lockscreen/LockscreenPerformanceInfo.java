package com.vivo.adsdk.ads.lockscreen;

// Stands in for com.vivo.adsdk.ads.lockscreen.LockscreenPerformanceInfo of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller.
public interface LockscreenPerformanceInfo {
    String getAdText();

    String getGroundPicPath();

    String getIconPath();

    String getPicPath();

    String getTitle();

    String getVideoPath();

    void releaseAd();
}
