/*
 * Marks the video crop screen's editor as ready, applies its default playback, and then passes the
 * four captured edges to the area crop view as its largest allowed crop rectangle. The edges are
 * fixed at construction, so the rectangle is the one known when the task was created.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.widget.AreaCropOperatorView;

public final class CropAreaRunnable implements Runnable {

    public final VideoCropActivity activity;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public CropAreaRunnable(VideoCropActivity videoCropActivity, int i, int i2, int i3, int i4) {
        this.activity = videoCropActivity;
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    @Override
    public final void run() {
        VideoCropActivity activity = this.activity;
        activity.isEditorReady = true;
        activity.setDefaultPlayback();
        AreaCropOperatorView areaCropOperatorView = activity.areaCropView;
        // The crop view can still be null here; the ready flag and default playback are applied
        // before this check, so they take effect either way.
        if (areaCropOperatorView != null) {
            areaCropOperatorView.setMaxCropRect(this.left, this.top, this.right, this.bottom);
        }
    }
}
