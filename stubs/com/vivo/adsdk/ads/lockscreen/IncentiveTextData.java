package com.vivo.adsdk.ads.lockscreen;

// Stands in for com.vivo.adsdk.ads.lockscreen.IncentiveTextData of the vendor SDK, which the build lacks.
public class IncentiveTextData {
    public String getIncentiveText() {
        return "";
    }

    public String getIncentiveColor() {
        return "";
    }
}
