/*
 * When the editor's surface changes, reads the viewport size and the clip's size from
 * VideoCropActivity's videoEditor, logs them, and passes all four to the editor's own surface
 * change listener. It does nothing without an editor or a video clip, and skips the call when no
 * listener is set.
 */
package com.evmerel.theme.crop;

import com.vivo.videoeditorsdk.videoeditor.VideoFactory;

import app.log.LogUtils;

public final class VideoCropSurfaceChangeListener implements VideoFactory.OnSurfaceChangeListener {
    public final VideoCropActivity activity;

    public VideoCropSurfaceChangeListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceChanged() {
        VideoCropActivity videoCropActivity = this.activity;
        if (videoCropActivity.videoEditor != null) {
            // getViewPortBound(true) is used as the width and getViewPortBound(false) as the
            // height, both in the log and in the listener call.
            int viewPortBound = videoCropActivity.videoEditor.getViewPortBound(true);
            int viewPortBound2 = videoCropActivity.videoEditor.getViewPortBound(false);
            if (videoCropActivity.videoEditor.getVideoClip() != null) {
                int width = videoCropActivity.videoEditor.getVideoClip().getWidth();
                int height = videoCropActivity.videoEditor.getVideoClip().getHeight();
                LogUtils.info(androidx.collection.x_2.s("onSurfaceChanged Surface width=", viewPortBound, ",height=", viewPortBound2, ", mVideoClip.getWidth(): "), width, ", mVideoClip.getHeight(): ", height, "VideoCropActivity");
                if (videoCropActivity.videoEditor.getOnSurfaceChangeListener() != null) {
                    // The arguments are in this order: viewport width, viewport height, clip
                    // width, clip height.
                    videoCropActivity.videoEditor.getOnSurfaceChangeListener().OnSurfaceChange(viewPortBound, viewPortBound2, width, height);
                }
            }
        }
    }
}
