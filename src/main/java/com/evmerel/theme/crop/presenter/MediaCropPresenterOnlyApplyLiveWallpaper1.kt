/*
 * Exports the cropped video for the given screen range, processes its first and last frames and
 * builds wallpaper info for applyType. It reports the click and applies the result as a live
 * wallpaper. Temporary export files are deleted before the result toast, and the screen then
 * closes whether applying succeeded or not.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.utils.ToastUtils

internal suspend fun MediaCropPresenter.onlyApplyLiveWallpaper(
    callback: CropView,
    applyType: Int,
    applyScreenRange: Int,
    activity: Activity
) {
    //导出视频
    val exportVideoList = callback.exportVideo(
        false,
        applyScreenRange,
        videoTimeCropSupport,
        resId
    )
    //校验导出状态
    val exportVideoResultList = checkExportVideoState(exportVideoList)

    // When no export is valid, the function returns with no toast, no cleanup and no
    // finishActivity, unlike the paths below.
    if (exportVideoResultList.isEmpty()) {
        return
    }

    //交给一个独立的实现类来处理业务
    val videoWallpaperApplyDelegate = createCropLiveWallpaperApplyDelegate(activity)

    //处理视频首尾帧
    val saveCropVideoInfoList = videoWallpaperApplyDelegate.dealFistAndEndFrameOfCropVideo(
        exportVideoResultList,
        isVideoRing(),
        mPlayStyle,
        false
    )

    //根据应用类型创建应用信息
    val wallpaperInfo = videoWallpaperApplyDelegate.createApplyOrThemeEditerWallpaperInfo(
        false,
        saveCropVideoInfoList,
        applyType,
        false
    )
    // 应用上报点击
    reportBindWallpaperDialogClick(wallpaperInfo)
    //应用实况壁纸
    val applyLiveWallpaperInfo =
        applyLiveWallpaper(activity, wallpaperInfo)
    //清理临时文件
    deleteVideoOtherTempFile(exportVideoResultList)
    //展示toast
    if (applyLiveWallpaperInfo) {
        // The Boolean from applyLiveWallpaper selects the success toast or the failure toast.
        ToastUtils.showWallpaperCropApplySuccessToast()
    } else {
        ToastUtils.showApplyFailedToast()
    }
    callback.finishActivity()
}
