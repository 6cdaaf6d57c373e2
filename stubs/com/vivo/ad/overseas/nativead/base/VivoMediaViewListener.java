package com.vivo.ad.overseas.nativead.base;

// Stands in for com.vivo.ad.overseas.nativead.base.VivoMediaViewListener of the vendor SDK, which the build lacks.
public class VivoMediaViewListener {
    public void onStart() {}
    public void onPause() {}
    public void onEnd() {}
    public void onVideoMute(boolean p0) {}
    public void onPlay() {}
    public void onEnterFullscreen() {}
    public void onExitFullscreen() {}
}
