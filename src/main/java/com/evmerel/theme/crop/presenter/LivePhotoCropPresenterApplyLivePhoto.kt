/*
 * Turns the current crop into a wallpaper and applies it. The view exports the cropped video, and
 * an empty result ends the call early. The live delegate then prepares the exported clips, and the
 * static delegate's crop and video steps run on the Default dispatcher. After those steps,
 * temporary files from both delegates are deleted. Only then is either a static wallpaper or a
 * live wallpaper applied, chosen by isVideo.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ToastUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LivePhotoCropPresenter.applyLivePhoto(
    isVideo: Boolean,
    callback: CropView,
    cropVideoScreenRange: Ref.IntRef,
    activity: Activity,
    applyType: Int,
    applyScreenRange: Int
) {
    // Only the static path shows a loading dialog; the video path goes straight to export.
    if (!isVideo) {
        callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
    }
    val videoInfos = checkExportVideoState(
        callback.exportVideo(
            false,
            cropVideoScreenRange.element,
            mTimeCropSupport,
            resId,
            isVideo
        )
    )
    // Nothing was exported, so the method returns here and none of the delegates are created.
    if (videoInfos.isEmpty()) {
        return
    }
    val delegate = createCropLiveWallpaperApplyDelegate(activity)
    // The cache may be cleared here because the clips are only needed for this apply, unlike the
    // lock preview, which passes false.
    val needDeleteCache = true
    val needCropVideo = delegate.dealFistAndEndFrameOfCropVideo(
        videoInfoList = videoInfos,
        isRing = isVideoRing(),
        playStyle = mPlayStyle,
        needDeleteCache = needDeleteCache
    )
    val staticWallpaperApplyDelegate = createCropStaticWallpaperApplyDelegate(activity)
    // The static step finishes before the video step, and temp files are deleted only after both;
    // deleting earlier would remove inputs these steps still read.
    withContext(Dispatchers.Default) {
        applyStaticWallpaper(callback, cropVideoScreenRange, staticWallpaperApplyDelegate, applyType)
    }
    withContext(Dispatchers.Default) {
        applyLivePhotoVideoStep(videoInfos, staticWallpaperApplyDelegate)
    }
    deleteVideoOtherTempFile(videoInfos)
    deleteImageOtherTempFile(staticWallpaperApplyDelegate)
    var applySuccess: Boolean
    if (!isVideo) {
        // 应用静态壁纸
        val staticInfo = staticWallpaperApplyDelegate.createApplyWallpaperInfoUse(resId, applyType, cropVideoScreenRange.element, needSaveStaticEffect = false, applyWallpaper = false, applyPlace = true)
        // The static info is marked with liveWallpaperState 1 before it is applied to the device.
        staticInfo.liveWallpaperState = 1
        applySuccess = applyStaticWallpaperWithDevice(activity, staticInfo)
        LogUtils.i("LivePhotoCropPresenter", "applyLivePhoto applyStaticWallpaper screenRange: ${cropVideoScreenRange.element}, success: $applySuccess")
        // 折叠屏应用到双屏时，另一屏单独应用静态壁纸
        if (CommonUtils2.getInstance().isFold && applyScreenRange == 1003 && applyScreenRange != cropVideoScreenRange.element) {
            val onlyApplyScreenRange = if (cropVideoScreenRange.element == 1001) 1002 else 1001
            LogUtils.i("LivePhotoCropPresenter", "applyLivePhoto onlyApplyStaticWallpaper screenRange: $onlyApplyScreenRange")
            onlyApplyStaticWallpaper(onlyApplyScreenRange, applyType, true)
            return
        }
        callback.finishActivity()
        return
    } else {
        // 应用动态壁纸
        val applyInfos = delegate.createApplyOrThemeEditerWallpaperInfos(false, needCropVideo, applyType, true)
        applySuccess = applyLiveWallpaper(activity, applyInfos)

        if (applySuccess) {
            ToastUtils.showApplySuccessToast()
        } else {
            ToastUtils.showApplyFailedToast()
        }
    }
    callback.finishActivity()
}
