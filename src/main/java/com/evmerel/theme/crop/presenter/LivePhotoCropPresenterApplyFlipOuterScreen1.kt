/*
 * Applies a live photo as the Flip outer-screen wallpaper in video form. It exports the cropped
 * video for panel 1001, filters the results through the presenter's state check, and trims the
 * first and last frames with a live-wallpaper delegate. It then fills the presenter's bundle with
 * outer-screen info and opens the Flip edit screen. An empty result shows a failure toast, while a
 * missing bundle finishes the activity without one.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ToastUtils

/**
 * 动态照片应用为Flip外显屏壁纸方式1，动态视频。
 * */
internal suspend fun applyFlipOuterScreen1(
    presenter: LivePhotoCropPresenter,
    callback: CropView,
    activity: Activity,
) {
    // Only panel 1001 is exported, using the presenter's time-crop support flag and resource id.
    val exportVideoList = callback.exportVideo(false,
        1001,
        presenter.mTimeCropSupport,
        presenter.resId
    )
    val newExportVideoList = presenter.checkExportVideoState(exportVideoList)
    val delegate = presenter.createCropLiveWallpaperApplyDelegate(activity)
    // 裁剪第一帧和最后一帧
    val exportVideoFirstAndEndFrameList = delegate.dealFistAndEndFrameOfCropVideo(
        videoInfos = newExportVideoList,
        isVideoRing = presenter.isVideoRing(),
        playstyle = presenter.mPlayStyle,
        isVideoScale = false
    )
    // Only the first processed result feeds the outer-screen info.
    val info = exportVideoFirstAndEndFrameList.firstOrNull()
    if (info == null) {
        LogUtils.w("LivePhotoCropPresenter", "cropFlipOuterScreen videoInfo is null.")
        ToastUtils.showApplyFailedToast()
        callback.finishActivity()
        return
    }
    val bundle = presenter.mBundle
    // No toast here, unlike the empty-video case.
    if (bundle == null) {
        LogUtils.w("LivePhotoCropPresenter", "cropFlipOuterScreen video mBundle is null.")
        callback.finishActivity()
        return
    }

    // The bundle is filled before the temporary files are deleted and before the jump, so the edit
    // activity receives the prepared bundle.
    delegate.createFlipOuterScreenInfo(bundle = bundle, frame = presenter.mFrom, info = info)
    // 清理缓存视频
    presenter.deleteVideoOtherTempFile(newExportVideoList)
    // 跳转到FlipEditActivity
    callback.jumpFlipEditActivity(bundle)
}
