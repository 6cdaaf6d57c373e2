/*
 * Receives the wallpaper apply result and posts a BlurEffectCallback, built with the activity, the
 * success flag and the int 0, to the activity's UI thread. The result string is ignored.
 */
package com.evmerel.theme.crop;

import app.wallpaper3.WallpaperApplyCallback;

public final class ImageCropApplyResultListener implements WallpaperApplyCallback {
    public final ImageCropActivity activity;

    public ImageCropApplyResultListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean z, String str) {
        int i = ImageCropActivity.DEFAULT_VALUE;
        ImageCropActivity imageCropActivity = this.activity;
        imageCropActivity.runOnUiThread(new BlurEffectCallback(imageCropActivity, z, 0));
    }
}
