/*
 * Pre-draw hook that starts image decoding once, as soon as the source view has a non-zero width
 * and height; returning true lets every frame draw.
 */
package com.evmerel.theme.crop;

import android.view.ViewTreeObserver;

public final class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ImageCropActivity activity;

    public ImagePreDrawListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override
    public boolean onPreDraw() {
        ImageCropActivity imageCropActivity = this.activity;
        if (!imageCropActivity.cropDataPending && imageCropActivity.sourceIv.getWidth() > 0 && imageCropActivity.sourceIv.getHeight() > 0) {
            // Setting the flag before decoding keeps later pre-draw passes from decoding again; it
            // is not reset here.
            imageCropActivity.cropDataPending = true;
            imageCropActivity.cropAdapter.decodeImage();
        }
        return true;
    }
}
