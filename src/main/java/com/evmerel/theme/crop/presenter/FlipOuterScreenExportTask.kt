/*
 * Prepares an exported video for the flip outer-screen edit page. It exports through the view,
 * filters the result with the presenter, and lets a live-wallpaper delegate handle the first and
 * end frames. It then writes outer-screen info into the presenter's bundle and opens the edit
 * page. A missing video or bundle finishes the activity instead of jumping.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.os.Bundle
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils

/**
 * 跳转外屏编辑页时，处理视频
 *
 */
internal class FlipOuterScreenExportTask(
    private val callback: CropView,
    private val presenter: MediaCropPresenter,
    private val activity: Activity,
) {

    suspend operator fun invoke() {
        val videoInfoList = callback.exportVideo(
            false,
            1001,
            presenter.videoTimeCropSupport,
            presenter.resId
        )
        // This filtered list, not the raw export list, is the one whose temp files are deleted
        // later.
        val newVideoInfoList = presenter.checkExportVideoState(videoInfoList)
        val cropDelegate = presenter.createCropLiveWallpaperApplyDelegate(activity)
        val allVideoInfoList = cropDelegate.dealFistAndEndFrameOfCropVideo(
            newVideoInfoList,
            presenter.isVideoRing(),
            presenter.mPlayStyle,
            false
        )
        // Only the first processed entry is used; an empty list shows the failure toast before
        // closing.
        val videoInfo = allVideoInfoList.firstOrNull()
        if (videoInfo == null) {
            ThemeLog.w("LivePhotoCropPresenter", "cropFlipOuterScreen videoInfo is null.")
            ToastUtils.showApplyFailedToast()
            callback.finishActivity()
            return
        }
        val bundle: Bundle? = presenter.mBundle
        // A null bundle closes the activity without a toast, unlike the missing-video branch
        // above.
        if (bundle == null) {
            ThemeLog.w("LivePhotoCropPresenter", "cropFlipOuterScreen video mBundle is null.");
            callback.finishActivity()
            return
        }

        cropDelegate.createFlipOuterScreenInfo(
            bundle,
            presenter.mFrom,
            videoInfo
        )

        // 删除不必要的缓存文件
        presenter.deleteVideoOtherTempFile(newVideoInfoList)

        // Cleanup runs before the jump, so temp files are already removed when the edit page
        // opens.
        callback.jumpFlipEditActivity(bundle)
    }
}
