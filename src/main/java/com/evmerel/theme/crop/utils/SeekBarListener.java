/*
 * Links a seek bar to the crop video editor: each seek moves the editor and pauses it, and the
 * helper resumes playback once the seek ends.
 */
package com.evmerel.theme.crop.utils;

import com.evmerel.theme.crop.widget.SeekListener;

import app.video.VideoEditorHandler;

public final class SeekBarListener implements SeekListener {
    public final CropVideoHelper helper;

    public SeekBarListener(CropVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSeekEnd() {
        this.helper.onResume();
    }

    @Override
    public void onSeekTo(int startTimeMs, float startTime) {
        VideoEditorHandler videoEditorHandler = this.helper.getVideoEditor();
        if (videoEditorHandler != null) {
            // Pausing right after seeking keeps playback stopped at the new position until
            // onSeekEnd resumes it.
            videoEditorHandler.seekTo(startTimeMs);
            videoEditorHandler.onPause();
        }
    }
}
