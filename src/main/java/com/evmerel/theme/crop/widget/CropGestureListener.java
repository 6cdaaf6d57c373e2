/*
 * Counts the video view's active drag and scale gestures so that overlapping gestures pause
 * playback only once. Each start increments pendingRotation and each stop decrements it. Only the
 * move from 0 to 1 pauses the video and reports dragging, and only the return to 0 resumes it and
 * reports idle. Example: drag start (1, pause), scale start (2), drag stop (1), scale stop (0,
 * resume). Starts and stops must come in pairs for the count to return to 0.
 */
package com.evmerel.theme.crop.widget;

import video.player.CropScrollCallback;

public final class CropGestureListener implements CropEventListener {
    public final ThemeEditerCropVideoView videoView;
    // The view sets one listener, so this is the view's gesture count.
    public int pendingRotation;

    ////////////////// crop event

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStartDrag() {
        pendingRotation++;
        int pauseToken = pendingRotation;
        // The scroll callback is fetched from the view on each transition and may be null;
        // playback pauses either way.
        if (pendingRotation == 1) {
            videoView.pauseVideo();
            CropScrollCallback mScrollCallback = videoView.getCropScrollCallback();
            if (mScrollCallback != null) {
                mScrollCallback.onDragging();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStartScale() {
        pendingRotation++;
        int pauseToken = pendingRotation;
        if (pendingRotation == 1) {
            videoView.pauseVideo();
            CropScrollCallback mScrollCallback = videoView.getCropScrollCallback();
            if (mScrollCallback != null) {
                mScrollCallback.onDragging();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStopDrag() {
        pendingRotation--;
        int pauseToken = pendingRotation;
        // Resumes only when the last overlapping gesture has ended, not when the first one stops.
        if (pendingRotation == 0) {
            videoView.resumeVideo();
            CropScrollCallback mScrollCallback = videoView.getCropScrollCallback();
            if (mScrollCallback != null) {
                mScrollCallback.onIdle();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStopScale() {
        pendingRotation--;
        int pauseToken = pendingRotation;
        if (pendingRotation == 0) {
            videoView.resumeVideo();
            CropScrollCallback mScrollCallback = videoView.getCropScrollCallback();
            if (mScrollCallback != null) {
                mScrollCallback.onIdle();
            }
        }
    }

    //////////////////////// construct

    public CropGestureListener(ThemeEditerCropVideoView themeEditerCropVideoView) {
        videoView = themeEditerCropVideoView;
    }

}
