package com.vivo.adsdk.ads.natived;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.common.model.AdInfo;

// Stands in for com.vivo.adsdk.ads.natived.BrowserADListener of the vendor SDK, which the build lacks.
public class BrowserADListener {
    public void onClickJump(AdInfo p0, String p1, String p2, Object p3) {}
    public void onADLoaded(Object p0) {}
    public void onNoAD(AdError p0) {}
}
