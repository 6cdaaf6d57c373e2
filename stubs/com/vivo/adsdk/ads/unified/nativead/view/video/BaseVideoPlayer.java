package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.view.Surface;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.BaseVideoPlayer of the vendor SDK, which the build lacks:
// the player an ad video view drives; subclasses play through a real player.
public class BaseVideoPlayer {
    protected IVideoCallback videoCallback;
    protected String videoPath;
    public long getCurrentPosition() { return 0L; }
    public long getDuration() { return 0L; }
    public void pause() {}
    public void prepare() {}
    public void release() {}
    public void setSurface(Surface p0) {}
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public void setVolume(float p0) {}
    public void start() {}
    public void start(long p0) {}
    public void setVideoCallback(IVideoCallback videoCallback) { this.videoCallback = videoCallback; }
}
