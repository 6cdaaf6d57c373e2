package com.vivo.adsdk.ads.lockscreen;

import java.util.List;

// Stands in for com.vivo.adsdk.ads.lockscreen.LockScreenRankInfo of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller.
public interface LockScreenRankInfo {
    List<RankInfoData> getAllRankInfo();

    String getBgPicPath();

    RankButtonData getButton();
}
