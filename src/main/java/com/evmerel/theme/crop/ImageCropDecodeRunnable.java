/*
 * Starts image decoding on ImageCropActivity in one of two ways chosen by id. Both ways set
 * cropDataPending and then ask cropAdapter to decode the image.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.CommonUtils2;

public final class ImageCropDecodeRunnable implements Runnable {
    public final int id;
    public final ImageCropActivity activity;

    public ImageCropDecodeRunnable(ImageCropActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.id;
        ImageCropActivity imageCropActivity = this.activity;
        switch (i) {
            // Id 0 decodes at most once, and only after sourceIv has a non-zero width and height.
            // If a decode is already pending or the view is still 0 by 0, nothing happens.
            case 0:
                if (!imageCropActivity.cropDataPending && imageCropActivity.sourceIv.getWidth() > 0 && imageCropActivity.sourceIv.getHeight() > 0) {
                    imageCropActivity.cropDataPending = true;
                    imageCropActivity.cropAdapter.decodeImage();
                    return;
                }
                return;
            // Any other id decodes even when a decode is already pending. On devices other than
            // folds, it shows the loading dialog first.
            default:
                imageCropActivity.cropDataPending = true;
                if (!CommonUtils2.getInstance().isFold()) {
                    imageCropActivity.showLoadDialog(imageCropActivity.getResources().getString(R.string.flip_loading_image));
                }
                imageCropActivity.cropAdapter.decodeImage();
                return;
        }
    }
}
