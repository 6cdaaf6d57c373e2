/*
 * Handles button clicks for several dialogs in one listener, with type selecting the branch and
 * the classes that host, payload and extra are cast to. Most branches split on whether the
 * positive button was pressed. Types 1 and 3 share the same decline path, which builds a
 * placeholder wallpaper bean and reports the bind-wallpaper click. Type 2 acts the same for every
 * button. The default branch reacts only to the positive button.
 */
package com.evmerel.theme.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.CropBaseNewActivity
import com.evmerel.theme.crop.ImageCropActivity
import com.evmerel.theme.crop.common.InstallResultCallback
import com.evmerel.theme.crop.common.WallpaperApplyHelper
import com.evmerel.theme.crop.presenter.VideoCropPresenter
import com.evmerel.theme.utils.ClickCallback
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ShortcutsManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.imagecrop.CropFoldAdapter
import com.evmerel.theme.DataGather.DataGatherManager
import report.DataReporter

/**
 * 对话框按钮点击监听，按 type 区分不同的对话框
 */
class DialogClickListener(
    private val host: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // All three casts run before the button check, so a mismatched argument throws
                // even when the user declines.
                val preview = host as CuteBaseWallpaperPreview
                val mThemeItem = payload as ThemeItem
                val wallpaperInfo = extra as ThemeWallpaperInfoInUse
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // With a null service nothing happens, and this code leaves the dialog open.
                    preview.liveWallpaperService?.startApplyLiveWallpaper(
                        preview,
                        wallpaperInfo,
                        true,
                        preview,
                        LiveWallpaperApplyCallback(preview, wallpaperInfo, mThemeItem)
                    )
                } else {
                    // Any non-positive button, negative or neutral, only dismisses the dialog.
                    dialog.dismiss()
                }
            }

            1 -> {
                val liveWallpaperService = host as LiveWallpaperService
                @Suppress("UNCHECKED_CAST")
                val mCallback = payload as Function2<Int?, Boolean, Unit>
                val activity = extra as Activity?
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val liveWallpaperInstalled = WallpaperApplyHelper.checkLiveWallpaperInstalled(
                        liveWallpaperService, InstallResultCallback(mCallback, 3)
                    )
                    // When checkLiveWallpaperInstalled returns false, the callback is invoked at
                    // once with 3 and true instead of through InstallResultCallback.
                    if (!liveWallpaperInstalled) {
                        mCallback.invoke(3, true)
                    }
                } else {
                    // This bean exists only for the report: type 2, not an inner resource, with no
                    // package set.
                    val bindBeanNoPkg: ThemeWallpaperInfo = ThemeWallpaperInfoInUse()
                    bindBeanNoPkg.type = 2
                    bindBeanNoPkg.isInnerRes = false
                    // A null or non-crop activity reports 0; only a CropBaseNewActivity opened
                    // from settings reports 10.
                    val reportFromType =
                        if (activity is CropBaseNewActivity && activity.isFromSetting()) 10 else 0
                    // The screen range is 1003 on a fold device and 1001 otherwise.
                    VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                        bindBeanNoPkg,
                        3,
                        if (CommonUtils2.getInstance().isFold()) 1003 else 1001,
                        reportFromType,
                        false,
                        false
                    )
                }
            }

            2 -> {
                val adapter = host as CropFoldAdapter
                val activity = payload as ImageCropActivity
                val reporter = extra as DataGatherManager
                // Type 2 ignores which button was pressed; the activity is finished first, and the
                // adapter fields are still read afterwards for the report.
                activity.finish()
                reporter.reportFreeTimeLimitUseDialogClick(9, 5)
                // 将屏幕范围转换为上报使用的屏幕类型
                val screenType = when (adapter.witchScreen) {
                    1001 -> 3
                    1002 -> 2
                    1003 -> 1
                    else -> -1
                }
                reporter.reportCropImagePageExpose(
                    adapter.themeType,
                    adapter.resId,
                    adapter.resFromType,
                    screenType,
                    adapter.pFrom
                )
            }

            3 -> {
                val presenter = host as VideoCropPresenter
                val liveWallpaperService = payload as LiveWallpaperService
                val activity = extra as Activity?
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // On accept, the export and cropApplyType 3 happen only when the check returns
                    // false, but bindWallpaperApply becomes true in both cases.
                    if (!presenter.checkLiveWallpaperInstalled(liveWallpaperService)) {
                        presenter.mCallback?.exportVideo()
                        presenter.cropApplyType = 3
                    }
                    presenter.bindWallpaperApply = true
                } else {
                    // The flag is cleared on decline before the same bind-dialog report that type
                    // 1 sends.
                    presenter.bindWallpaperApply = false
                    val bindBeanNoPkg: ThemeWallpaperInfo = ThemeWallpaperInfoInUse()
                    bindBeanNoPkg.type = 2
                    bindBeanNoPkg.isInnerRes = false
                    val reportFromType =
                        if (activity is CropBaseNewActivity && activity.isFromSetting()) 10 else 0
                    VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                        bindBeanNoPkg,
                        3,
                        if (CommonUtils2.getInstance().isFold()) 1003 else 1001,
                        reportFromType,
                        false,
                        false
                    )
                }
            }

            else -> {
                // Only the positive button is handled here; other buttons neither dismiss the
                // dialog nor report.
                val context = host as Context
                val clickCallback = payload as ClickCallback?
                val from = extra as String?
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The shortcut is added before the dismiss, then the callback gets the button
                    // id and false, and the click is reported with from and 1.
                    ShortcutsManager.addWallpaperPinnedShortcut(context)
                    dialog.dismiss()
                    clickCallback?.onClick(which, false)
                    DataReporter.getInstance().reportTaskShortcutsAddDialogClick(from, 1)
                }
            }
        }
    }
}
