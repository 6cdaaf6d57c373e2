package com.vivo.adsdk.ads.group.tt.base;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;

// Stands in for com.vivo.adsdk.ads.group.tt.base.VCustomVideo of the vendor SDK, which the build lacks.
public class VCustomVideo {
    private final TTFeedAd.CustomizeVideo customizeVideo;
    private final DrawResponseExt response;

    public VCustomVideo(TTFeedAd.CustomizeVideo customizeVideo, DrawResponseExt response) {
        this.customizeVideo = customizeVideo;
        this.response = response;
    }

    public String getVideoUrl() {
        return customizeVideo == null ? null : customizeVideo.getVideoUrl();
    }
}
