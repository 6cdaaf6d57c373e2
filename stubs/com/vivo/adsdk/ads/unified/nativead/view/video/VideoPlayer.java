package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.content.Context;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.VideoPlayer of the vendor SDK, which the build lacks:
// the ad video player on the vivo player SDK. A plain stand-in: it plays nothing.
public class VideoPlayer extends BaseVideoPlayer {
    public VideoPlayer() {
    }
    public VideoPlayer(Context p0) {
    }
}
