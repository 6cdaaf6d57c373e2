package com.vivo.adsdk.ads.group.tt.base;

// Stands in for com.vivo.adsdk.ads.group.tt.base.NativeAdParams of the vendor SDK, which the build lacks.
public class NativeAdParams {
    public void getPositionId() {}
    public String getMediaId() { return null; }
    public Object getExtParams() { return null; }
}
