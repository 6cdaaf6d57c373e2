/*
 * Sends two results back into the activity passed as Any. A wallpaper check result starts an image
 * crop apply, and an extracted video path is passed on as an export result.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.crop.utils.VideoExtractListener
import app.themeeditor.OnCheckResultListener

class ImageCropCallbacks(private val activity: Any) : OnCheckResultListener, VideoExtractListener {
    override fun OnCheckResult(themeWallpaperInfo: ThemeWallpaperInfoInUse) {
        // activity must be an ImageCropNewActivity or this cast throws; the crop is applied with
        // the chosen applyType and -1 before startCropApply runs.
        val impl = activity as ImageCropNewActivity
        impl.mPresenter?.applyCropImage(themeWallpaperInfo.applyType, -1)
        impl.mPresenter?.startCropApply()
    }

    override fun onExtractVideo(videoPath: String?) {
        // For video extraction the same object must be both a CropListener and a
        // VideoCropCallback, or one of the casts throws.
        val impl = activity as CropListener
        val videoActivity = impl as VideoCropCallback
        videoActivity.onExportResult(videoPath)
    }
}
