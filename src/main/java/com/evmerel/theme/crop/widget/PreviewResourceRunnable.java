/*
 * Hands a drawable to the image view's preview-resource listener when run. The listener is read at
 * run time, not at construction, so a listener set or cleared in between is respected; with no
 * listener the drawable is dropped.
 */
package com.evmerel.theme.crop.widget;

import android.graphics.drawable.Drawable;

public final class PreviewResourceRunnable implements Runnable {

    // @type DisplayAnimationImageView
    public final DisplayAnimationImageView imageView;

    public final Drawable drawable;

    ////////////////// run

    @Override // java.lang.Runnable
    public final void run() {
        PreviewResourceListener previewResourceListener = imageView.getPreviewResourceListener();
        if (previewResourceListener != null) {
            previewResourceListener.getPreviewResource(drawable);
        }
    }

    //////////////////// constructor

    public PreviewResourceRunnable(DisplayAnimationImageView imageView, Drawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }
}
