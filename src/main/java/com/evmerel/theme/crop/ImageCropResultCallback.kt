package com.evmerel.theme.crop

import app.wallpaper3.WallpaperApplyCallback
import com.evmerel.theme.utils.ThemeLog

class ImageCropResultCallback(private val activity: ImageCropNewActivity) : WallpaperApplyCallback {
    override fun onResult(result: Boolean, errorMsg: String) {
        // The page closes on the UI thread once the apply has answered; errorMsg is dropped.
        activity.runOnUiThread {
            ThemeLog.d("ImageCropNewActivity", "startApplyFoldStaticWallpaper result: $result")
            activity.finishActivity()
        }
    }
}
