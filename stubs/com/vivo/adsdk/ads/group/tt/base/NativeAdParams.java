package com.vivo.adsdk.ads.group.tt.base;

import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.reportsdk.ExtParams;

// Stands in for com.vivo.adsdk.ads.group.tt.base.NativeAdParams of the vendor SDK, which the build lacks.
public class NativeAdParams {
    public PositionConfig getPositionId() { return null; }
    public String getMediaId() { return null; }
    public ExtParams getExtParams() { return null; }
    public void setPstId(Object p0) {}
}
