package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.view.Surface;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.BaseVideoPlayer of the vendor SDK, which the build lacks.
public class BaseVideoPlayer {
    public Object videoCallback;
    public Object videoPath;
    public Object LogUtils;
    public Object VideoPlayerUtils;
    public long getCurrentPosition() { return 0L; }
    public long getDuration() { return 0L; }
    public void pause() {}
    public void prepare() {}
    public void release() {}
    public void setSurface(Surface p0) {}
    public void setVideoPath(String p0) {}
    public void setVolume(float p0) {}
    public void start() {}
    public void start(long p0) {}
    public void setVideoCallback(IVideoCallback p0) {}
}
