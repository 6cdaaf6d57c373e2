/*
 * Forwards the playback control's play and pause to the newer video crop screen's resumePlayback
 * and pausePlayback. Unlike VideoCropNewListener, it leaves the drag counter alone.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.PlaybackControl;

public final class VideoCropPlayerListener implements PlaybackControl {
    public final VideoCropNewActivity activity;

    public VideoCropPlayerListener(VideoCropNewActivity videoCropNewActivity) {
        this.activity = videoCropNewActivity;
    }

    @Override
    public void onPause() {
        this.activity.pausePlayback();
    }

    @Override
    public void onPlay() {
        this.activity.resumePlayback();
    }

}
