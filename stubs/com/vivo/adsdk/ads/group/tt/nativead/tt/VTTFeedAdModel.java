package com.vivo.adsdk.ads.group.tt.nativead.tt;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.tt.VTTFeedAdModel of the vendor SDK, which the build lacks.
public class VTTFeedAdModel {
    public Object getTTFeedAd() { return null; }
}
