/*
 * After a wallpaper apply, shows the success or failure toast. It then posts CropTaskRunnable3,
 * built with id 2 and this listener, to run 200 ms later on the activity's mainHandler.
 */
package com.evmerel.theme.crop;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.utils.ToastUtils;

public final class VideoCropApplyResultListener implements WallpaperApplyCallback {
    public final VideoCropActivity activity;

    public VideoCropApplyResultListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String result) {
        ToastUtils.showWallPaperApplyToast(success);
        this.activity.mainHandler.postDelayed(new CropTaskRunnable3(2, this), 200L);
    }
}
