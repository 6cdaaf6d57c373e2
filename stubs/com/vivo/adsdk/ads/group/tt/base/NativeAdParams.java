package com.vivo.adsdk.ads.group.tt.base;

import com.vivo.reportsdk.ExtParams;

// Stands in for com.vivo.adsdk.ads.group.tt.base.NativeAdParams of the vendor SDK, which the build lacks.
public class NativeAdParams {
    public void getPositionId() {}
    public String getMediaId() { return null; }
    public ExtParams getExtParams() { return null; }
}
