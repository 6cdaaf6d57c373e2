package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.content.Context;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.VideoPlayer of the vendor SDK, which the build lacks.
public class VideoPlayer {
    public VideoPlayer() {
    }
    public VideoPlayer(Context p0) {
    }
}
