/*
 * Handles clicks by running one fixed action, chosen by the caseId given at construction, on the
 * untyped target. Each branch casts target to the one type it needs, so a caseId paired with the
 * wrong target throws ClassCastException on click. Most branches pass the click on to a method of
 * that target or to a static helper, sometimes with the clicked view. The two constructor values
 * are the only state, so one instance always does the same thing.
 */
package com.evmerel.theme

import android.content.Context
import android.view.View
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.crop.widget.CropVideoBottomSheetDialog
import com.evmerel.theme.exchange.ExchangeEditText
import com.evmerel.theme.font.FontSizeBase
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.CuteResListFragment
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment
import com.evmerel.theme.fragment.CuteThemeIconPreviewFullScreenFragment
import com.evmerel.theme.internal.InstallThemeGuideActivity
import com.evmerel.theme.mine.msgbox.MsgBoxActivity
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean
import com.evmerel.theme.splash.adapter.SplashPermissionFragment
import com.evmerel.theme.themeEditer.view.ThemeEditerFooterController
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.OverlayPermissionObserver
import com.evmerel.theme.utils.OverlayPermissionUtils
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.widget.CarouselBannerCpdLayout
import com.evmerel.theme.widget.InsertBannerCpdLayout
import com.evmerel.theme.widget.LocalReferralStreamListViewHolder
import com.evmerel.theme.widget.ResItemLayout
import com.evmerel.theme.widget.ResPreviewRecoverLayout
import app.service.RouteNavigator
import app.attendance2.PresetAudioViewHolder
import app.attendance2.TextInputViewHolder
import editor.item.EditThemeGuideHolder
import editor.item.EditThemeManageViewHolder
import editor.item.SelectWallPaperViewHolder
import app.callback.ActionCallback

/** Shared click listener; [caseId] selects the action performed on [target]. */
class ThemeClickListener(
    val caseId: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                // The finishing check keeps a second click from calling finish again on a closing
                // activity.
                val activity = target as EnableSuccessPromptActivity
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }

            1 -> {
                val fragment = target as ResPreViewVideoItem
                // The !! throws if the fragment is no longer attached to an activity.
                val activity = fragment.activity!!
                if (!activity.isFinishing) {
                    activity.finish()
                    // It is called right after finish, so the closing uses a fade instead of the
                    // default transition.
                    activity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                    )
                }
            }

            2 -> {
                val holder = target as PresetAudioViewHolder
                // With no listener set, the click does nothing.
                holder.audioSelectionListener?.onCustomAudioClick()
            }

            3 -> {
                val holder = target as TextInputViewHolder
                holder.editText?.setText("")
            }

            4 -> {
                val dialog = target as CropVideoBottomSheetDialog
                // playFromClick is true only while the callback and setPlaying run, so they can
                // tell that this change came from a click. Example: if playing is true, onPause is
                // called, then setPlaying(false).
                dialog.playFromClick = true
                val isPlaying = dialog.playing
                val callback = dialog.onPlayCallback
                if (isPlaying) {
                    callback?.onPause()
                } else {
                    callback?.onPlay()
                }
                dialog.setPlaying(!isPlaying)
                dialog.playFromClick = false
            }

            5 -> {
                val editText = target as ExchangeEditText
                editText.reset()
            }

            6 -> {
                val activity = target as FontSizeBase
                activity.finish()
            }

            7 -> {
                val fragment = target as CuteEditWallpaperListFragment
                CuteEditWallpaperListFragment.openNetworkSetting(fragment, v)
            }

            8 -> {
                val fragment = target as CuteResListFragment
                fragment.scrollToTop()
            }

            9 -> {
                val fragment = target as CuteSettingWallpaperListFragment
                CuteSettingWallpaperListFragment.invokeMoreButtonClick(fragment, v)
            }

            10 -> {
                val fragment = target as CuteThemeIconPreviewFullScreenFragment
                // The !! throws if the fragment is detached.
                fragment.activity!!.finish()
            }

            11 -> {
                val activity = target as InstallThemeGuideActivity
                ThemeLog.i("InstallThemeGuideActivity", "click RECOVER_INSTALL start quickInstall.")
                // Installation is started before every activity is cleared through ThemeApp.
                PackageInstallUtils.quickInstall(
                    activity,
                    "system/custom/app/BBKTheme/BBKTheme.apk",
                    false,
                )
                ThemeApp.getInstance().clearAllActivity()
            }

            12 -> {
                val holder = target as EditThemeGuideHolder
                // Storing the flag first keeps the guide hidden on later binds, not only on this
                // card.
                MmkvUtils.putBooleanValue("show_edit_guide", false)
                holder.guideCard.visibility = View.GONE
            }

            13 -> {
                val holder = target as EditThemeManageViewHolder
                ThemeLog.d(holder.tag, "go to edit page")
                // Only edit themes made by the user lead anywhere. The item is sent as JSON
                // together with its resId, which is null when themeItem is null.
                if (ThemeUtils.isEditThemeByUser(holder.themeItem)) {
                    val entityJson = GsonUtil.bean2Json(holder.themeItem)
                    val context = holder.itemView.context
                    val themeItem = holder.themeItem
                    ResListUtils.gotoEditerActivity(
                        context,
                        2,
                        105,
                        entityJson,
                        1,
                        themeItem?.resId,
                        0,
                    )
                }
            }

            14 -> {
                val holder = target as SelectWallPaperViewHolder
                // The check gets a DispatchAdapter built from 6 and this holder as its callback.
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(
                    holder.context,
                    DispatchAdapter(6, holder),
                )
            }

            15 -> {
                val activity = target as MsgBoxActivity
                // The banner's button is its close button: the snackbar is dismissed as deleted.
                activity.doDelIconClick()
            }

            16 -> {
                // The dialog is dismissed first. The next dialog follows only when unusedFlag is
                // set.
                val fragment = target as SplashPermissionFragment
                fragment.userInstructionsDialog.dismiss()
                if (fragment.unusedFlag) {
                    fragment.showServiceTypeDialogOS5()
                }
            }

            18 -> {
                val button = target as BottomRoundButton
                // The first-show flag is saved even when no bubble exists to dismiss.
                SharedPrefUtils.saveGuidedBubblesIsFirst("edit_theme_decoration_first_show", false)
                button.guideLorvoVio?.dismiss()
            }

            19 -> {
                WallPaper3DSwitchView.handleSwitchClick(target as WallPaper3DSwitchView)
            }

            20 -> {
                val overlay = target as OverlayPermissionObserver
                // The intent for the given package is built from the observer's activity and
                // launched through the observer's own launcher.
                overlay.permissionLauncher.launch(
                    OverlayPermissionUtils.startOverlayPermissionIntent(
                        overlay.activity,
                        "com.telcelam.lockscreen",
                    )
                )
            }

            21 -> {
                val permissionDialog = target as SensorPermissionDialog
                SensorPermissionDialog.companion.startSensorPermission(permissionDialog.activity)
            }

            22 -> {
                // Here target is a plain Context, not a view or screen.
                val context = target as Context
                ThemeLog.d("SnackbarUtil", "go to system local theme static wallpaper")
                // Where this is supported, a routed service opens the edit manager, and nothing
                // happens if the service is not found. Otherwise the system local list opens with
                // the fixed arguments.
                if (ThemeUtils.isSupportLeverMerge()) {
                    val service = RouteNavigator.getService(EditThemeService::class.java)
                    service?.startEditThemeManagerActivity(context)
                } else {
                    ResListUtils.startSystemLocalListActivity(context, 1, 6)
                }
            }

            23 -> {
                val dialogManager = target as ThemeDialogManager
                // The dialog is closed before PERMISSION_KNOW is reported. A null callback just
                // skips the report.
                dialogManager.userInstructionsNewDialog.dismiss()
                dialogManager.callback?.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_KNOW)
            }

            24 -> {
                val callback = target as ActionCallback
                callback.invoke()
            }

            25 -> {
                // Here target is the app info bean, and the clicked view is passed alongside it.
                val privacyPolicy = target as BannerCpdAppDetailBean.AppInfoDetailVo
                CarouselBannerCpdLayout.onPrivacyPolicyClick(privacyPolicy, v)
            }

            27 -> {
                val holder = target as LocalReferralStreamListViewHolder
                // The clicked view is handed to the holder's own onClick.
                holder.onClick(v)
            }

            28 -> {
                val layout = target as ResItemLayout
                ResItemLayout.onEllipsizeButtonClick(layout, v)
            }

            else -> {
                // Every caseId not matched above lands here, including 17, 26 and anything above
                // 28.
                val layout = target as ResPreviewRecoverLayout
                ResPreviewRecoverLayout.onRecoverClick(layout, v)
            }
        }
    }
}
