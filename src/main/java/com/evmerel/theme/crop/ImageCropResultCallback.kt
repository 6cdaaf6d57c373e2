package com.evmerel.theme.crop

import app.wallpaper3.WallpaperApplyCallback

class ImageCropResultCallback(private val activity: ImageCropNewActivity) : WallpaperApplyCallback {
    override fun onResult(result: Boolean, errorMsg: String) {
        // Only result reaches the UI task, as action 2; errorMsg is dropped.
        activity.runOnUiThread(CropActionRunnable(activity, result, 2))
    }
}
