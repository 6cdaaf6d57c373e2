package com.evmerel.theme.crop.widget;

import video.player.CropScrollCallback;

/**
 * Drags and scales share one counter. The video pauses and onDragging fires only when the first
 * gesture starts; it resumes with onIdle only when the last one ends.
 */
public final class CropGestureListener implements CropEventListener {
    public final ThemeEditerCropVideoView videoView;

    ////////////////// crop event

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStartDrag() {
        videoView.pendingRotation++;
        int pauseToken = videoView.pendingRotation;
        if (videoView.pendingRotation == 1) {
            videoView.pauseVideo();
            CropScrollCallback mScrollCallback = videoView.cropScrollCallback;
            if (mScrollCallback != null) {
                mScrollCallback.onDragging();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStartScale() {
        videoView.pendingRotation++;
        int pauseToken = videoView.pendingRotation;
        if (videoView.pendingRotation == 1) {
            videoView.pauseVideo();
            CropScrollCallback mScrollCallback = videoView.cropScrollCallback;
            if (mScrollCallback != null) {
                mScrollCallback.onDragging();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStopDrag() {
        // Starts and stops must come in pairs. An extra stop leaves the count negative, so the
        // next start does not reach 1 and does not pause.
        videoView.pendingRotation--;
        int pauseToken = videoView.pendingRotation;
        if (videoView.pendingRotation == 0) {
            videoView.resumeVideo();
            CropScrollCallback mScrollCallback = videoView.cropScrollCallback;
            if (mScrollCallback != null) {
                mScrollCallback.onIdle();
            }
        }
    }

    @Override // com.evmerel.theme.crop.widget.CropEventListener
    public void onStopScale() {
        videoView.pendingRotation--;
        int pauseToken = videoView.pendingRotation;
        if (videoView.pendingRotation == 0) {
            videoView.resumeVideo();
            CropScrollCallback mScrollCallback = videoView.cropScrollCallback;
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
