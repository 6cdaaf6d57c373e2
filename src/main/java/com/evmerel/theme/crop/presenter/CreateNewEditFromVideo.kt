/*
 * Opens the editor with a live wallpaper edit built straight from the exported video. It exports
 * with the fold- or default-screen operation and, for a transcoded video, stops when the checks
 * leave no results. The live delegate then processes the first and last frames. Unlike the crop
 * variant, it passes false as the final flag to both delegate calls and adds no crop rects or
 * image path.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.crop.utils.CropResult
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

internal suspend fun MediaCropPresenter.createNewEditFromVideo(callback: CropView,
                                                               isVideoTransComp: Boolean, activity: Activity) {
    val operation = if (CommonUtils2.getInstance().isFold) {
        1003
    } else {
        1001
    }

    val cropResult: CropResult =
        callback.exportVideo(true, operation, videoTimeCropSupport, this.resId)
    val results = checkExportVideoState(cropResult, false)

    if (results.isEmpty()) {
        if (isVideoTransComp) {
            return
        }
    }

    val applyDelegate = createCropLiveWallpaperApplyDelegate(activity)
    val exportVideo2ImageList =
        applyDelegate.dealFistAndEndFrameOfCropVideo(
            results,
            isVideoRing(), mPlayStyle, false
        )
    val curWallpaperInfo: ThemeWallpaperInfoInUse =
        applyDelegate.createApplyOrThemeEditerWallpaperInfo(
            true, exportVideo2ImageList,
            3, false
        )
    gotoEditerActivity(activity, true, curWallpaperInfo)
}
