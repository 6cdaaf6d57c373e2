/*
 * Builds the wallpaper info for a new theme edit from the current crop and opens the editor. When
 * live photo video is disabled, a static edit is built from crop-rect getters, and its video path
 * is cleared. Otherwise the cropped video is exported first (suspending), and the checked results
 * drive one of two outcomes. For non-video media, a static edit carries either the exported video
 * or the selected media's extra URI. For video, the live delegate turns the first and last frames
 * into an edit with explicit crop rects per device type. Each path ends in gotoEditerActivity; the
 * live flag and liveWallpaperState are 1 for static and 2 for live.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.res.Configuration
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.common.CropHostBase
import com.evmerel.theme.crop.utils.CropResult
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse

internal suspend fun MediaCropPresenter.createNewEditFromCrop(isLivePhotoVideoEnable: Boolean, callback: CropView,
                                                              isVideoTransComp: Boolean, isVideo: Boolean, activity: Activity,
                                                              selectedMediaInfo: SelectedMediaInfo?) {
    if (!isLivePhotoVideoEnable) {
        val delegate =
            createCropStaticWallpaperApplyDelegate(activity)
        // getCropRect yields a callable, as the .invoke() calls below show, so the delegate
        // receives rect getters: 1001 twice, 1002, and 1001 in landscape.
        val curWallpaperInfo: ThemeWallpaperInfoInUse = delegate.createNewThemeEdit(
            getResIdForNewEdit(), callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(
                false,
                1001
            ), callback.getCropRect(
                false, 1001,
                Configuration.ORIENTATION_LANDSCAPE
            ), true
        )
        curWallpaperInfo.liveWallpaperState = 1
        // The static edit starts with an empty video path, so it carries no video.
        curWallpaperInfo.wallpaperCanSwapPath.allScreenVideoPath = ""
        gotoEditerActivity(activity, false, curWallpaperInfo)
    } else {
        // Fold devices export with operation 1003; all others use 1001.
        val operation = if (CommonUtils2.getInstance().isFold()) {
            1003
        } else {
            1001
        }

        val cropResult: CropResult =
            callback.exportVideo(true, operation, videoTimeCropSupport, this.resId)

        val results = checkExportVideoState(cropResult, false)
        // An empty result list stops here only for a transcoded video. Otherwise the flow
        // continues with the empty list.
        if (results.isEmpty()) {
            if (isVideoTransComp) {
                return
            }
        }

        if (!isVideo) {
            val staticImageWallpaperApplyDelegate =
                createCropStaticWallpaperApplyDelegate(activity)
            val curWallpaperInfo: ThemeWallpaperInfoInUse =
                staticImageWallpaperApplyDelegate.createNewThemeEdit(
                    getResIdForNewEdit(), callback.getCropRect(false, 1001),
                    callback.getCropRect(false, 1002),
                    callback.getCropRect(
                        false, 1001
                    ), callback.getCropRect(
                        false,
                        1001,
                        Configuration.ORIENTATION_LANDSCAPE
                    ), true
                )
            curWallpaperInfo.liveWallpaperState = 1
            if (isVideoTransComp) {
                // The first export result supplies the video path and crop rect. The second crop
                // rect is copied only on fold devices.
                val result = results.first()
                curWallpaperInfo.wallpaperCanSwapPath.allScreenVideoPath = result.exportVideoPath
                curWallpaperInfo.cropParams.videoCropRect = CropHostBase.createCropRect(result.cropRect)
                if (CommonUtils2.getInstance().isFold) {
                    curWallpaperInfo.cropParams.secondVideoCropRect = CropHostBase.createCropRect(result.secondCropRect)
                }
            } else {
                // Without a transcode, the path comes from the selected media's extra URI, or ""
                // when there is none.
                curWallpaperInfo.wallpaperCanSwapPath.allScreenVideoPath = selectedMediaInfo?.extraUri ?: ""
            }
            curWallpaperInfo.customConvertInfo.customSubType = 1
            gotoEditerActivity(activity, false, curWallpaperInfo)
            return
        }

        val applyDelegate = createCropLiveWallpaperApplyDelegate(activity)
        val exportVideo2ImageList =
            applyDelegate.dealFistAndEndFrameOfCropVideo(
                results,
                isVideoRing(), mPlayStyle, true
            )
        val curWallpaperInfo: ThemeWallpaperInfoInUse =
            applyDelegate.createApplyOrThemeEditerWallpaperInfo(
                true, exportVideo2ImageList,
                3, true
            )
        // The live edit keeps the angle-reset source image as its image path, or "" when it is
        // unset.
        curWallpaperInfo.wallpaperCanSwapPath.allScreenImagePath = mSourceImagePathAngleReset ?: ""

        curWallpaperInfo.cropParams.cropRect = CropHostBase.createCropRect(
            callback.getCropRect(false, 1001).invoke()
        )

        // The fold check comes first, so a device that reports both fold and pad gets only the
        // second-screen rect and no landscape rect.
        if (CommonUtils2.getInstance().isFold) {
            curWallpaperInfo.cropParams.secondCropRect = CropHostBase.createCropRect(
                callback.getCropRect(false, 1002).invoke()
            )
        } else if (CommonUtils2.getInstance().isPad) {
            curWallpaperInfo.cropParams.landCropRect = CropHostBase.createCropRect(
                callback.getCropRect(
                    false,
                    1001, Configuration.ORIENTATION_LANDSCAPE
                ).invoke()
            )
        }
        curWallpaperInfo.customConvertInfo.customSubType = 1
        curWallpaperInfo.liveWallpaperState = 2
        gotoEditerActivity(activity, true, curWallpaperInfo)
    }
}
