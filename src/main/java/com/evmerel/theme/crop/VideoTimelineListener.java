/*
 * Links timeline widget events to the activity's video editor: a seek jumps to the interval start,
 * and an interval change replays the chosen range and refreshes the UI. Both do nothing while the
 * editor is null.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.TimeIntervalListener;

import app.video.VideoEditorHandler;

public final class VideoTimelineListener implements TimeIntervalListener {

    public final VideoCropActivity activity;

    public VideoTimelineListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override
    public void onSeekTo(int start, int end) {
        VideoEditorHandler videoEditorHandler = this.activity.videoEditor;
        if (videoEditorHandler != null) {
            // Only start is used; end is ignored for seeking.
            videoEditorHandler.seekTo(start);
        }
    }

    @Override
    public void onTimeIntervalChange(final int start, final int end) {
        VideoCropActivity videoCropActivity = this.activity;
        // Interval changes are skipped unless timeIntervalView.isInAction() is true, so only
        // changes made during an action start playback.
        if (!videoCropActivity.timeIntervalView.isInAction() || videoCropActivity.videoEditor == null) {
            return;
        }
        videoCropActivity.videoEditor.playBackTimeLine(start, end);
        videoCropActivity.updateOnUiThread(true);
    }
}
