/*
 * Builds the edit info for a new theme from the crop screen and opens the editor. With the live
 * photo video disabled, a static info is made from the callback's crop rects and carries only the
 * image path. When enabled, the video is exported first. A non-video selection then gets a static
 * info whose video path comes from the export or from the selected media. A video selection gets a
 * live info from the processed first and last frames, with crop rects from the callback. Static
 * branches set liveWallpaperState 1, and the live branch sets 2.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.common.CropRectFactoryHolder
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils

/**
 * 制作主题，去编辑页
 */
suspend fun LivePhotoCropPresenter.toCreateNewEdit(isLivePhotoVideoEnable : Boolean, callback: CropView,
    isVideoTransComp : Boolean, isVideo : Boolean,activity : Activity, selectedMediaInfo : SelectedMediaInfo?) {
    if (!isLivePhotoVideoEnable) {
        val singleCreateUtils = createCropStaticWallpaperApplyDelegate(activity)
        val cropStaticEditInfo = singleCreateUtils.createNewThemeEdit(resIdForNewEdit,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1001, 2),
            true)
        cropStaticEditInfo.liveWallpaperState = 1 //一定是静态壁纸

        // A null source path becomes an empty string, and the video path is cleared so this static
        // info carries no video.
        cropStaticEditInfo.wallpaperCanSwapPath.imagePath =  mSourceImagePathAngleReset ?: ""
        cropStaticEditInfo.wallpaperCanSwapPath.videoPath = ""
        gotoEditerActivity(activity, false, cropStaticEditInfo)
    } else {
        // Same screen type choice as the export in the live photo edit path: 1003 on fold,
        // otherwise 1001.
        val useExpand =  CommonUtils2.getInstance().isFold()
        val screenType = if (useExpand) {
            1003
        } else {
            1001
        }
        val exportVideoResult = callback.exportVideo(
            true, screenType, mTimeCropSupport, resId)
        val videoCropInfos = checkExportVideoState(exportVideoResult, false)
        // Returns only when the list is empty and transcoding was requested; otherwise both
        // branches below run even with an empty list.
        if (videoCropInfos.isEmpty() && isVideoTransComp) {
            return
        }
        if (!isVideo) {
            val singleCreateUtils = createCropStaticWallpaperApplyDelegate(activity)
            val cropStaticEditInfo = singleCreateUtils.createNewThemeEdit(resIdForNewEdit,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1001, 2),
                true)
            cropStaticEditInfo.liveWallpaperState = 1 //一定是静态壁纸

            cropStaticEditInfo.wallpaperCanSwapPath.imagePath = mSourceImagePathAngleReset ?: ""
            if (isVideoTransComp) {
                // The list cannot be empty here: an empty list with isVideoTransComp true already
                // returned above.
                val cropInfo = videoCropInfos.first()
                cropStaticEditInfo.wallpaperCanSwapPath.videoPath = cropInfo.exportVideoPath
                cropStaticEditInfo.cropParams.videoCropRect = CropRectFactoryHolder.factory
                    .createCropRect(cropInfo.cropRect)
                // The second video crop rect is set only on fold devices; elsewhere it is left as
                // the delegate created it.
                if (CommonUtils2.getInstance().isFold) {
                    cropStaticEditInfo.cropParams.secondVideoCropRect = CropRectFactoryHolder.factory.
                    createCropRect(cropInfo.secondCropRect)
                }
            } else {
                // Without transcoding, the selected media's extraUri is used; a null media info or
                // uri gives an empty path.
                cropStaticEditInfo.wallpaperCanSwapPath.videoPath = selectedMediaInfo?.extraUri ?: ""
            }
            gotoEditerActivity(activity, false, cropStaticEditInfo)
        } else {
            val splitAndApplyDelegate = createCropLiveWallpaperApplyDelegate(activity)
            val dealResult = splitAndApplyDelegate.dealFistAndEndFrameOfCropVideo(videoCropInfos,
                isVideoRing(), mPlayStyle, true)
            val wallpaperInfos = splitAndApplyDelegate.createApplyOrThemeEditerWallpaperInfos(
                true, dealResult, 3, true)
            if (wallpaperInfos.isNotEmpty()) {
                val cropLiveEditInfo = wallpaperInfos.first()
                cropLiveEditInfo.wallpaperCanSwapPath.imagePath =  mSourceImagePathAngleReset ?: ""
                // The main crop rect is always taken from the callback's 1001 crop, whatever the
                // delegate put in the info.
                cropLiveEditInfo.cropParams.cropRect = CropRectFactoryHolder.factory
                    .createCropRect(callback.getCropRect(false, 1001))
                // Fold devices get secondCropRect from the 1002 crop. A pad that is not a fold
                // gets landCropRect from the 1002 crop with the extra argument 2. Any other device
                // keeps only cropRect.
                if (CommonUtils2.getInstance().isFold) {
                    cropLiveEditInfo.cropParams.secondCropRect = CropRectFactoryHolder.factory
                        .createCropRect(callback.getCropRect(false, 1002))
                } else if (CommonUtils2.getInstance().isPad) {
                    cropLiveEditInfo.cropParams.landCropRect = CropRectFactoryHolder.factory
                        .createCropRect(callback.getCropRect(false, 1002, 2))
                }
                cropLiveEditInfo.liveWallpaperState = 2
                gotoEditerActivity(activity, true, cropLiveEditInfo)
            } else {
                // An empty info list only logs; the editor is not opened.
                LogUtils.e("LivePhotoCropPresenter", "toCreateNewEdit livePhoto wallpaperInfos isEmpty.")
            }
        }
    }
}
