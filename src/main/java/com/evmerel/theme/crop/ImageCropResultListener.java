/*
 * Receives a wallpaper apply result and posts its handling to the UI thread with runOnUiThread.
 * The success flag goes into a BlurEffectCallback of type 1, and the string argument is dropped.
 */
package com.evmerel.theme.crop;

import app.wallpaper3.WallpaperApplyCallback;

public final class ImageCropResultListener implements WallpaperApplyCallback {
    public final ImageCropActivity activity;

    public ImageCropResultListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // app.wallpaper3.WallpaperApplyCallback
    public void onResult(boolean z2, String str) {
        BlurEffectCallback cropActionRunnable = new BlurEffectCallback(this, z2, 1);
        this.activity.runOnUiThread(cropActionRunnable);
    }
}
