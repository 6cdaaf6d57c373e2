package com.vivo.adsdk.ads.group.tt.nativead.tt;

import com.bytedance.sdk.openadsdk.TTFeedAd;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.tt.VTTFeedAdModel of the vendor SDK, which the build lacks.
public class VTTFeedAdModel {
    private final TTFeedAd ttFeedAd;

    public VTTFeedAdModel(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }
}
