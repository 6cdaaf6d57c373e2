/*
 * Builds a lock-screen preview from the cropped video. The clips are exported for the view's apply
 * screen range and kept in cache, and only the first prepared clip is used. The preview info is
 * saved through WallpaperOperateService when that service is found, then posted to the view before
 * the activity finishes.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ToastUtils
import router.ServiceLocator

internal suspend fun LivePhotoCropPresenter.cropLockPreview(callback: CropView, activity: Activity) {
    val videoInfos = checkExportVideoState(
        callback.exportVideo(
            false,
            callback.getApplyScreenRange(),
            mTimeCropSupport,
            resId
        )
    )
    val delegate = createCropLiveWallpaperApplyDelegate(activity)
    val videoInfoList = delegate.dealFistAndEndFrameOfCropVideo(
        videoInfoList = videoInfos,
        isRing = isVideoRing(),
        playStyle = mPlayStyle,
        needDeleteCache = false
    )
    val videoInfo = videoInfoList.firstOrNull()
    // An empty prepared list ends the preview with a failure toast instead of posting.
    if (videoInfo == null) {
        LogUtils.w("LivePhotoCropPresenter", "cropLockPreview videoInfo is null.")
        ToastUtils.showApplyFailedToast()
        callback.finishActivity()
        return
    }
    val info = delegate.createLockPreviewWallpaperInfo(callback.getApplyScreenRange(), videoInfo)
    val wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService::class.java)
    // If the service lookup returns null, saving is skipped but the info is still posted.
    wallpaperOperateService?.saveWallpaperForLockPreview(info)
    callback.postValue(info)
    callback.finishActivity()
}
