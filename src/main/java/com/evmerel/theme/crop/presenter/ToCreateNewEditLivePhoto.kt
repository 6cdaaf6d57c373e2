/*
 * Exports the cropped video and opens the editor with the first wallpaper info built from it. The
 * export screen type comes from the fold check: 1003 on fold, otherwise 1001. The export result is
 * checked, then first and last frames are processed by the live wallpaper delegate before the
 * editor infos are created.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils

/**
 * 去编辑页
 */
suspend fun LivePhotoCropPresenter.toCreateNewEdit(callback: CropView,
    isVideoTransComp : Boolean,activity : Activity) {
    val useExpand =  CommonUtils2.getInstance().isFold()
    val screenType = if (useExpand) {
        1003
    } else {
        1001
    }
    val exportVideoResult = callback.exportVideo(
            true, screenType, mTimeCropSupport, resId)
    val videoCropInfos = checkExportVideoState(exportVideoResult, false)
    // Returns only when both conditions hold; an empty list with isVideoTransComp false still goes
    // on to frame processing.
    if (videoCropInfos.isEmpty() && isVideoTransComp) {
        return
    }
    val splitAndApplyDelegate = createCropLiveWallpaperApplyDelegate(activity)
    val dealResult = splitAndApplyDelegate.dealFistAndEndFrameOfCropVideo(videoCropInfos,
        isVideoRing(), mPlayStyle,  false)
    val wallpaperInfos = splitAndApplyDelegate
        .createApplyOrThemeEditerWallpaperInfos(true, dealResult, 3, false)
    if (wallpaperInfos.isNotEmpty()) {
        val cropLiveEditInfo = wallpaperInfos.first()
        gotoEditerActivity(activity, true, cropLiveEditInfo)
    } else {
        // With no infos the editor is not opened; the failure is only logged.
        LogUtils.e("LivePhotoCropPresenter", "toCreateNewEdit wallpaperInfos isEmpty.")
    }
}
