/*
 * Exports the cropped video for the lock-screen preview and processes its first and last frames
 * through the live-wallpaper delegate. It then builds the preview info from the first processed
 * video, saves it through the wallpaper service, posts it back to the caller and closes the
 * screen.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import router.ServiceLocator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ToastUtils

/**
 * 桌布预览的锁屏预览带视频裁切动效
 */
internal suspend fun MediaCropPresenter.cropLockPreviewVideo(callback: CropView, activity: Activity) {
    // 导出裁切视频
    val exportVideoList = callback.exportVideo(
        false,
        callback.getApplyScreenRange(),
        videoTimeCropSupport,
        this.resId
    )
    // 校验导出状态
    val exportVideoResultList = checkExportVideoState(exportVideoList)

    // 交给一个独立的裁切实现类来处理业务
    val lockPreviewDelegate = this.createCropLiveWallpaperApplyDelegate(activity)

    // 视频首尾帧处理

    val dealWithVideoHeadInfoList = lockPreviewDelegate.dealFistAndEndFrameOfCropVideo(
        exportVideoResultList,
        isVideoRing(),
        mPlayStyle,
        false
    )
    // Only the first processed video is used, even when the export produced several.
    val saveCropVideoInfo = dealWithVideoHeadInfoList.firstOrNull()
    // An empty list, for example when no export passes checkExportVideoState, ends here. The
    // screen closes with a failure toast, and nothing is saved or posted.
    if (null == saveCropVideoInfo) {
        LogUtils.w("LivePhotoCropPresenter", "cropLockPreview videoInfo is null.")
        ToastUtils.showApplyFailedToast()
        callback.finishActivity()
        return
    }

    // Lock preview

    val lockPreviewWallpaperInfo = lockPreviewDelegate.createLockPreviewWallpaperInfo(
        callback.getApplyScreenRange(),
        saveCropVideoInfo
    )
    // If the service is not registered, the save is skipped, but the info is still posted back and
    // the activity still finishes.
    val wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService::class.java)
    wallpaperOperateService?.saveWallpaperForLockPreview(lockPreviewWallpaperInfo)

    // 回传数据
    callback.postValue(lockPreviewWallpaperInfo)

    callback.finishActivity()
}
