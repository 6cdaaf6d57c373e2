package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;

// Stands in for com.vivo.ad.overseas.MediaViewListenerAdapter of the vendor SDK, which the build lacks:
// passes each media view event on to the caller's listener, when there is one.
public class MediaViewListenerAdapter extends VivoMediaViewListener {
    private final VivoMediaViewListener listener;

    public MediaViewListenerAdapter(VivoMediaViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() { if (listener != null) listener.onStart(); }
    @Override
    public void onPause() { if (listener != null) listener.onPause(); }
    @Override
    public void onEnd() { if (listener != null) listener.onEnd(); }
    @Override
    public void onVideoMute(boolean mute) { if (listener != null) listener.onVideoMute(mute); }
    @Override
    public void onPlay() { if (listener != null) listener.onPlay(); }
    @Override
    public void onEnterFullscreen() { if (listener != null) listener.onEnterFullscreen(); }
    @Override
    public void onExitFullscreen() { if (listener != null) listener.onExitFullscreen(); }
}
