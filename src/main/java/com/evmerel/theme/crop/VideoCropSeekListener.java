/*
 * Forwards seek bar events to VideoCropNewActivity. Each seek stores the play time and moves the
 * editor to it, paused, and the end of a seek resumes playback.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.SeekListener;

public final class VideoCropSeekListener implements SeekListener {
    public final VideoCropNewActivity activity;

    public VideoCropSeekListener(VideoCropNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekEnd() {
        this.activity.resumePlayback();
    }

    @Override
    public void onSeekTo(int playTime, float seekTo) {
        this.activity.setPlayTime(playTime);
        if (this.activity.videoEditorHandler != null) {
            this.activity.videoEditorHandler.seekTo(playTime);
            // Pausing after every seek keeps the editor still during the drag, until onSeekEnd
            // calls resumePlayback.
            this.activity.videoEditorHandler.onPause();
        }
    }
}
