package com.vivo.adsdk.ads.lockscreen;

// Stands in for com.vivo.adsdk.ads.lockscreen.RankButtonData of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller.
public interface RankButtonData {
    String getDeepLink();

    String getH5Url();

    String getLogoPath();

    String getTitle();
}
