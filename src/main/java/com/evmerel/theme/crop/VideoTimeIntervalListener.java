/*
 * Connects the time interval view to VideoCropNewActivity's video editor. Seeks go straight to the
 * editor, and interval changes made while the view is in action replay the chosen span.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.TimeIntervalListener;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;

public final class VideoTimeIntervalListener implements TimeIntervalListener {
    public final VideoCropNewActivity activity;
    public final TimeIntervalOperatorView timeIntervalView;

    public VideoTimeIntervalListener(TimeIntervalOperatorView timeIntervalView, VideoCropNewActivity activity) {
        this.timeIntervalView = timeIntervalView;
        this.activity = activity;
    }

    @Override
    public void onSeekTo(int position, int progress) {
        if (this.activity.videoEditorHandler != null) {
            this.activity.videoEditorHandler.seekTo(position);
        }
    }

    @Override
    public void onTimeIntervalChange(int start, int duration) {
        // Changes reported while the view is not in action are ignored.
        if (!this.timeIntervalView.isInAction()) {
            return;
        }
        // Each accepted change resets replayCount to 4 and clears replayPending before the new
        // span plays from start for duration milliseconds.
        this.activity.replayCount = 4;
        this.activity.replayPending = false;
        if (this.activity.videoEditorHandler != null) {
            this.activity.videoEditorHandler.playBackTimeLine(start, duration);
        }
    }
}
