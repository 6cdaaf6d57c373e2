/*
 * Receives the results of several wallpaper apply flows in one callback, with type selecting the
 * branch and the casts of host, payload and extra. Types 0 and 1 only log the result, and if the
 * wallpaper info was landscape they switch it to portrait and apply again through the caller's
 * callback. Type 2 schedules a crop task, forwards the result to the presenter, and reports the
 * bind and apply outcome. The default branch sets screen range 1002, fills in the live wallpaper
 * paths and applies the live wallpaper.
 */
package com.evmerel.theme.activity

import android.app.Activity
import android.content.res.Configuration
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.crop.CropBaseNewActivity
import com.evmerel.theme.crop.presenter.CropApplyResultListener
import com.evmerel.theme.crop.presenter.CropTaskRunnable
import com.evmerel.theme.crop.presenter.CropView
import com.evmerel.theme.crop.presenter.VideoCropPresenter
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import kotlin.jvm.internal.Ref
import app.livewallpaper2.LiveWallpaperApplyHelper
import app.livewallpaper2.WallpaperApplyManager
import app.wallpaper3.WallpaperApplyCallback as ApplyCallback2
import app.livewallpaper.LiveWallpaperUtil

/**
 * 壁纸应用结果回调，按 type 区分不同的调用方
 */
class WallpaperApplyCallback : ApplyCallback2 {
    private val type: Int
    private val payload: Any?
    private val host: Any?
    private val extra: Any?

    constructor(wallpaperInfo: ThemeWallpaperInfoInUse, cropView: CropView, listener: CropApplyResultListener) {
        // This constructor fixes type 1, so its arguments match the casts in the type-1 branch.
        type = 1
        payload = wallpaperInfo
        host = cropView
        extra = listener
    }

    constructor(host: Any?, payload: Any?, extra: Any?, type: Int) {
        this.type = type
        this.host = host
        this.payload = payload
        this.extra = extra
    }

    override fun onResult(result: Boolean, err: String?) {
        when (type) {
            0 -> {
                val preview = host as CuteBaseWallpaperPreview
                val mThemeItem = payload as ThemeWallpaperInfoInUse
                val mCallback = extra as ApplyCallback2?
                LogUtils.d("CuteBaseWallpaperPreview", "startApplyStaticWallpaper land result:$result")
                // The nested apply is given mCallback rather than this listener, so its result
                // does not come back here; portrait info triggers nothing.
                if (mThemeItem.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mThemeItem.orientation = Configuration.ORIENTATION_PORTRAIT
                    preview.staticWallpaperService.startApplyStaticWallpaper(
                        preview,
                        mThemeItem,
                        false,
                        mCallback
                    )
                }
            }

            1 -> {
                val wallpaperInfo = payload as ThemeWallpaperInfoInUse
                val cropView = host as CropView
                val mCallback = extra as ApplyCallback2
                LogUtils.d("ImageCropPadPresenter", "cropImageApply land result:$result")
                // As in type 0, the result is only logged, and a landscape info is switched to
                // portrait and re-applied with the outer callback.
                if (wallpaperInfo.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    wallpaperInfo.orientation = Configuration.ORIENTATION_PORTRAIT
                    cropView.startApplyStaticWallpaper(wallpaperInfo, mCallback)
                }
            }

            2 -> {
                val presenter = host as VideoCropPresenter
                val activity = payload as Activity?
                val wallpaperRef = extra as Ref.ObjectRef<*>
                // The crop task is queued on a worker thread before the result is forwarded; it
                // receives the same ObjectRef whose element is read below.
                ThemeUtils.runOnWorkThread(CropTaskRunnable(0, wallpaperRef))
                presenter.applyResultCallback.onResult(result, err)
                // A null or false flag skips the bind report; the element is cast to a non-null
                // ThemeWallpaperInfoInUse here but to a nullable type below.
                if (presenter.bindWallpaperApply == true) {
                    val reportFromType =
                        if (activity is CropBaseNewActivity && activity.isFromSetting()) 10 else 0
                    val wallpaperInUse = wallpaperRef.element as ThemeWallpaperInfoInUse
                    VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                        wallpaperInUse,
                        wallpaperInUse.applyType,
                        wallpaperInUse.screenRange,
                        reportFromType,
                        true,
                        false
                    )
                }
                // The apply outcome is reported on every result, whether or not the bind was
                // accepted.
                VivoDataReporter.getInstance().reportWallpaperApply(result, wallpaperRef.element as ThemeWallpaperInfo?)
            }

            else -> {
                val applyHelper = host as LiveWallpaperApplyHelper
                val wallpaperInfo = payload as ThemeWallpaperInfoInUse
                val mCallback = extra as ApplyCallback2?
                LogUtils.d("LiveWallpaperApplyHelper", "onResult: $result")
                // 1002 is set before the LiveWallpaperUtil setters and again after them, so the
                // applied info carries 1002 whatever they change.
                wallpaperInfo.screenRange = 1002
                LiveWallpaperUtil.setServiceName(wallpaperInfo)
                LiveWallpaperUtil.setDescriptionPath(wallpaperInfo)
                LiveWallpaperUtil.setVideoPath(wallpaperInfo)
                LogUtils.d("LiveWallpaperApplyHelper", "Fold doExtraApply applyType :" + wallpaperInfo.applyType)
                wallpaperInfo.screenRange = 1002
                // The result is only logged; the live wallpaper is applied regardless, using the
                // helper's context and showMenu flag.
                WallpaperApplyManager.applyLiveWallpaper(applyHelper.context, applyHelper.showMenu, false, wallpaperInfo, mCallback)
            }
        }
    }
}
