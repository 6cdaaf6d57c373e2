/*
 * Decides, before a wallpaper is applied, whether a warning or confirmation dialog must come first
 * or whether the apply callback can run at once. startWallpaperBindApply is the entry point. It
 * splits into three branches: live photo, fold device and non-fold device. In each branch it asks
 * ServiceLocator for WallpaperOperateService or LiveWallpaperService to see which bound, deformer
 * (subType 4) or live wallpapers are in use. Most paths end in one of two ways. Either they call
 * onApply(selectedOption, false) directly, or they show a dialog whose listener wraps onApply, so
 * the apply waits for the user's choice. The private helpers show the abnormal dialogs and check
 * in-use conflicts. checkLiveWallpaperInstalled may start installing the online live-wallpaper
 * package, and its result tells the caller whether to hold off applying.
 */
package com.evmerel.theme.crop.common

import android.app.Activity

import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DialogClickHandler
import com.evmerel.theme.DispatchAdapter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.DialogClickListener
import com.evmerel.theme.adapter.OnlineDataSubscriber
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.AbnormalDialogHelper
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.wallpaper.video.LiveWallpaperHelper
import router.ServiceLocator

/**
 * 壁纸应用弹窗处理
 */
object WallpaperApplyHelper {

    /**
     * 处理应用异常对话框
     */
    private fun showApplyAbnormalDialog(activity: Activity, fileType: Int, applyTarget: Int, dialogType: WallPaperApplyAbnormalDialog.DialogType, onApply: Function2<Int?, Boolean, Unit>) {
        // A new AbnormalDialogHelper is built on every call, and its callback wraps onApply, so
        // the apply only continues from the dialog's reset listener.
        val abnormalDialog = AbnormalDialogHelper(activity)
        abnormalDialog.setAbnormalCallback(ResetWallpaperDialogListener(activity, onApply))
        // Only fileType 14 combined with DEFORMER_BIND gets the dedicated text message. Every
        // other combination lets the helper pick its content from dialogType and applyTarget.
        if (fileType == 14 && dialogType == WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND) {
            abnormalDialog.showAbnormalDialog(ThemeApp.getInstance().getString(R.string.selected_wallpaper_is_Deformer_tips))
        } else {
            abnormalDialog.showAbnormalDialog(dialogType, applyTarget)
        }
    }

    /**
     * 处理在用冲突壁纸对话框
     */
    private fun handleInUseWallpaperConflict(activity: Activity, selectedOption: Int, onApply: Function2<Int?, Boolean, Unit>): Boolean {
        // Only options 1 and 2 are checked here. Any other value returns false, so the caller goes
        // on with its own checks.
        if (selectedOption != 1 && selectedOption != 2) {
            return false
        }

        // On fold devices both the home (101) and lock (103) in-use records are read. The lock
        // flags OR in the desk flags, so a bound or subType 4 desk wallpaper also counts for the
        // lock screen. The deformer check runs before the binding check, so when both are true
        // only the deformer dialog is shown.
        if (CommonUtils2.getInstance().isFold()) {
            val homeWallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
            if (homeWallpaperService != null) {
                val inUseHome = homeWallpaperService.getWallpaperInfoInUse(101)
                val inUseInfoHome = GsonUtil.json2Bean(inUseHome ?: "", ThemeWallpaperInfoInUse::class.java)
                val isDeskBinding = inUseInfoHome?.isBindWallpaper ?: false
                val isDeskDeformer = inUseInfoHome != null && inUseInfoHome.subType == 4
                val lockWallpaperInfoInUse = GsonUtil.json2Bean(
                    homeWallpaperService.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse::class.java
                )
                val isLockBinding = isDeskBinding || (lockWallpaperInfoInUse?.isBindWallpaper ?: false)
                val isLockDeformer = isDeskDeformer || (lockWallpaperInfoInUse != null && lockWallpaperInfoInUse.subType == 4)
                if (isLockDeformer) {
                    // The last listener argument is 3 here and 4 for the binding dialog below, so
                    // each dialog's listener is built with its own code.
                    ThemeDialogManager.showDialogOfDeformerInUse(activity, CallbackDialogClickListener(onApply, selectedOption, 3))
                    return true
                } else if (isLockBinding) {
                    ThemeDialogManager.showBindDialogOfInUseOutEdit(activity, CallbackDialogClickListener(onApply, selectedOption, 4))
                    return true
                }
            }
        } else {
            // Non-fold devices only check whether the home in-use wallpaper is bound. The deformer
            // subType is not examined on this path.
            val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
            if (wallpaperService != null) {
                val inUseWallpaper = GsonUtil.json2Bean(wallpaperService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse::class.java)
                if (inUseWallpaper?.isBindWallpaper == true) {
                    ThemeDialogManager.showBindDialogOfInUse(activity, false, DialogClickHandler(1, onApply))
                    return true
                }
            }
        }
        // Also reached when the service is missing, so a missing service never blocks the apply.
        return false
    }

    /**
     * 开始绑定应用流程
     */
    @JvmStatic
    fun startWallpaperBindApply(activity: Activity, isLivePhoto: Boolean, fileType: Int, isNormal: Boolean, noKeep: Boolean, selectedOption: Int, options: Int, onApply: Function2<Int?, Boolean, Unit>) {
        // Every live-photo path returns inside this block. If LiveWallpaperService is unavailable,
        // the method returns without showing a dialog and without calling onApply.
        if (isLivePhoto) {
            val liveWallpaperService = ServiceLocator.getService(LiveWallpaperService::class.java) ?: return
            // fileType 14 always gets the editor bind dialog, whatever selectedOption is.
            if (fileType == 14) {
                ThemeDialogManager.showThemeEditerBindDialogOfSelected(activity, false, 2, LiveWallpaperInstallClickListener(liveWallpaperService, onApply, 3))
                return
            }
            // For options 1 and 2 the checks run in priority order: a bound wallpaper on 1001,
            // then a deformer in use, then a lock-only live conflict, then the install check. Only
            // the first match acts.
            if (selectedOption == 1 || selectedOption == 2) {
                val homeWallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java) ?: return
                if (homeWallpaperService.isBindWallpaperApplied(1001)) {
                    ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, DialogClickListener(liveWallpaperService, onApply, activity, 1))
                } else if (homeWallpaperService.isDeformerWallpaperApplied()) {
                    ThemeLog.d("LivePhotoApplyHelper", "startCropApply:os6.0 isUsingDeformerWallpaper show dialog")
                    ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, LiveWallpaperInstallClickListener(liveWallpaperService, onApply, 0))
                } else if (selectedOption == 1 && LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion() && !homeWallpaperService.isSupportSingleUnlockLiveWallpaper()) {
                    if (LiveWallpaperHelper.isAODUsingLive()) {
                        ThemeLog.d("LivePhotoApplyHelper", "needUserConfirm, current is aod lock home using live, change home live")
                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_lock_and_aod_may_changed, LiveWallpaperInstallClickListener(liveWallpaperService, onApply, 1))
                    } else {
                        ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, LiveWallpaperInstallClickListener(liveWallpaperService, onApply, 2))
                    }
                } else if (!checkLiveWallpaperInstalled(liveWallpaperService, OnlineDataSubscriber(selectedOption, 1, onApply))) {
                    onApply.invoke(selectedOption, false)
                }
                return
            }
            if (!checkLiveWallpaperInstalled(liveWallpaperService, OnlineDataSubscriber(selectedOption, 1, onApply))) {
                onApply.invoke(selectedOption, false)
            }
            return
        }

        if (CommonUtils2.getInstance().isFold()) {
            // noKeep skips every fold check and applies directly.
            if (noKeep) {
                onApply.invoke(selectedOption, false)
                return
            }
            // Without multi-wallpaper support the fold branch goes straight to the apply at the
            // end.
            if (ThemeUtils.isSupportMultiWallpaper()) {
                if (fileType == 14 && handleInUseWallpaperConflict(activity, selectedOption, onApply)) {
                    return
                }
                // First block, checked in order: screen bind, deformer, then binding for options.
                // For example, selectedOption 3 with options 1001 skips this block, but the next
                // block still runs. With options 1003 both blocks are skipped and the apply
                // happens.
                val shouldCheckScreen = selectedOption == 3
                if (!shouldCheckScreen) {
                    val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (wallpaperService?.isScreenBindWallpaperApplied == true) {
                        showApplyAbnormalDialog(activity, fileType, options, WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND, onApply)
                        return
                    } else if (wallpaperService?.isDeformerWallpaperApplied == true) {
                        showApplyAbnormalDialog(activity, fileType, options, WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, onApply)
                        return
                    } else if (wallpaperService?.isBindWallpaperApplied(options) == true) {
                        showApplyAbnormalDialog(activity, fileType, options, WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND, onApply)
                        return
                    }
                }
                // Runs the screen-bind and deformer checks again for every case except options
                // 1003 with selectedOption 3.
                if (options != 1003 || selectedOption != 3) {
                    val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (wallpaperService?.isScreenBindWallpaperApplied == true) {
                        showApplyAbnormalDialog(activity, fileType, options, WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND, onApply)
                        return
                    } else if (wallpaperService?.isDeformerWallpaperApplied == true) {
                        showApplyAbnormalDialog(activity, fileType, options, WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND, onApply)
                        return
                    }
                }
            }
            onApply.invoke(selectedOption, false)
        } else {
            // On non-fold devices, fileType 9, a normal wallpaper or noKeep skips every check.
            if (fileType == 9 || isNormal || noKeep) {
                onApply.invoke(selectedOption, false)
                return
            }
            if (fileType == 14 && handleInUseWallpaperConflict(activity, selectedOption, onApply)) {
                return
            }
            val wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService::class.java)
            // Options other than 1 and 2 are applied with no dialog.
            if (selectedOption == 1 || selectedOption == 2) {
                if (wallpaperOperateService?.isBindWallpaperApplied(1001) == true) {
                    ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, CropDialogClickListener(0, onApply, activity))
                } else if (wallpaperOperateService?.isDeformerWallpaperApplied == true) {
                    ThemeLog.d("LivePhotoApplyHelper", "startCropApply: isDeformerWallpaperApplied show dialog")
                    ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, CallbackDialogClickListener(onApply, selectedOption, 0))
                } else if (selectedOption == 1) {
                    if (LiveWallpaperHelper.isAODUsingLive()) {
                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_close_lock_and_aod_live, CallbackDialogClickListener(onApply, selectedOption, 1))
                    } else if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion() && wallpaperOperateService?.isSupportSingleUnlockLiveWallpaper() == false && wallpaperOperateService?.isBindWallpaperApplied(1001) == true) {
                        ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, CallbackDialogClickListener(onApply, selectedOption, 2))
                    } else {
                        onApply.invoke(selectedOption, false)
                    }
                } else {
                    onApply.invoke(selectedOption, false)
                }
            } else {
                onApply.invoke(selectedOption, false)
            }
        }
    }

    /**
     * 检查在线版动态壁纸是否已安装
     */
    fun checkLiveWallpaperInstalled(liveWallpaperService: LiveWallpaperService, installCallback: ApplyThemeUtils.InstallCallback): Boolean {
        // Overseas builds never trigger an install and always return false.
        if (ThemeUtils.isOverseas()) return false
        val onlineItem = ThemeItem()
        onlineItem.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        // If the package is missing, the install starts with DispatchAdapter(11, installCallback)
        // and the method returns true. An installed package returns false.
        if (!PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), onlineItem.packageName)) {
            liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), onlineItem, DispatchAdapter(11, installCallback), true, false)
            return true
        }
        return false
    }
}
