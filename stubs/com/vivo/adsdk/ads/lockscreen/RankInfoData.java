package com.vivo.adsdk.ads.lockscreen;

import java.util.List;

// Stands in for com.vivo.adsdk.ads.lockscreen.RankInfoData of the vendor ad SDK, which the build lacks: the
// ad data the lock-screen ad hands to its caller.
public interface RankInfoData {
    String getDeepLink();

    String getH5Url();

    String getHotIconPath();

    List<String> getIncentiveIconsPathList();

    List<IncentiveTextData> getIncentiveTextDataList();

    String getPicPath();

    String getSummary();

    String getSummaryTextColor();

    String getTitle();

    boolean isSummaryBackGroundRender();
}
