package com.evmerel.theme.themeEditer.view

import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.view.Display
import app.anim.config.ThemeEditerLoaderConfig
import app.dispatch3.FromSettingChecker
import app.fold.FoldScreenUtils
import app.theme.plugin.PluginConnectCallback
import app.wallpaper2.EditerPaperManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import kotlin.math.absoluteValue
import renderdata.RenderDataViewModel
import ui.vcard.VcardViewCallback

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback, LocaleChangeListener, FromSettingChecker {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    internal val TAG = javaClass.simpleName
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mNeedUpdateBottomButton = false
    private var mConfigParams: ThemeEditerLoaderConfig? = null
    companion object{
        /**
         * Handles a configuration change. It stops early if the activity is finishing, or if a
         * task dialog is showing on a phone or flip device. The fold inner-screen check runs
         * before the pad check, so the screen and orientation flags are never both true.
         */
        private fun applyConfigurationChange(thisInstance: ThemeEditerActivity, config: Configuration) {
            ThemeLog.d(thisInstance.TAG, "onConfigurationChanged $config")
            if (thisInstance.isFinishing) {
                ThemeLog.d(thisInstance.TAG, "receive onConfigurationChanged, but activity is finishing")
                return
            }
            if (TaskDialogManager.isDialogShowing() && CommonUtils2.getInstance().isPhoneOrFlip) {
                ThemeLog.d(thisInstance.TAG, "receive onConfigurationChanged, but now is apply return")
                return
            }
            // Set before the fold vertical-landscape early return, so that path still leaves the
            // bottom button marked for update.
            thisInstance.mNeedUpdateBottomButton = true
            var isScreenChanged = false
            var isOrientationChanged = false
            // A fold inner/outer switch counts as a screen change. The transform is restored
            // before the margins are re-adapted.
            if (thisInstance.isFoldInnerScreenChanged()) {
                isScreenChanged = true
                isOrientationChanged = false
                // 屏幕切换重新adapter
                thisInstance.restoreViewPagerTransform()
                thisInstance.adapterTitleViewMargin()
                thisInstance.adapterFoldButtonMargin()
                thisInstance.adapterBottomViewMargin()
            } else if (thisInstance.isPadScreenChanged()) {
                isScreenChanged = false
                isOrientationChanged = true
                thisInstance.restoreViewPagerTransform()
                thisInstance.adapterTitleViewMargin()
                thisInstance.adapterBottomViewMargin()
            } else {
                // A fold vertical/landscape change returns here, before any bridge or render data
                // is touched.
                if (thisInstance.isFoldVerticalLandScapeChanged()) {
                    ThemeLog.i(thisInstance.TAG, "Fold VerticalLandScapeChange return.")
                    return
                } else {
                    ThemeLog.i(thisInstance.TAG, "Fold inner screen is not changed.")
                }
            }

            val appViewModel = ThemeApp.getInstance().getAppViewModelProvider(thisInstance).a(
                RenderDataViewModel::class.java
            )
            // Fragments are told only when the screen or orientation actually changed.
            if ((isScreenChanged || isOrientationChanged) && thisInstance.mWallpaperPagerAdapter != null) {
                thisInstance.mWallpaperPagerAdapter!!.notifyFragmentScreenChange()
            }
            // A key with no registered entry yields null. The nullable cast keeps that null, so
            // the bridge for that key is skipped.
            val iKeyguardCallback = ProcessCommunicationManager.getInstance(thisInstance).editerCallbacks[101] as IEditorCallback?
            val iWalperCallback = ProcessCommunicationManager.getInstance(thisInstance).editerCallbacks[104] as IEditorCallback?
            val iPictureCallback = ProcessCommunicationManager.getInstance(thisInstance).editerInterfaces[103] as IEditorInterface?
            val orientation = EditerPaperManager.getCurrentOrientation()

            // Each bridge always gets the raw config. It also gets a screen mode (1001 for the
            // inner screen, otherwise 1002) or the current orientation, depending on the flag set
            // above.
            if (iKeyguardCallback != null) {
                KeyguardBridge.onConfigurationChanged(iKeyguardCallback, config)
                if (isScreenChanged) {
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    KeyguardBridge.onScreenChange(iKeyguardCallback, screenMode)
                }
                if (isOrientationChanged) {
                    KeyguardBridge.onScreenOrientationChange(iKeyguardCallback, orientation)
                }
            }
            if (iWalperCallback != null) {
                WallpaperBridge.onConfigurationChanged(iWalperCallback, config)
                if (isScreenChanged) {
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    WallpaperBridge.onScreenChange(iWalperCallback, screenMode)
                }
                if (isOrientationChanged) {
                    WallpaperBridge.onScreenOrientationChange(iWalperCallback, orientation)
                }
            }
            if (iPictureCallback != null) {
                PictureBridge.onConfigurationChanged(iPictureCallback, config)
                if (isScreenChanged) {
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    PictureBridge.onScreenChange(iPictureCallback, screenMode)
                }
                if (isOrientationChanged) {
                    PictureBridge.onScreenOrientationChange(iPictureCallback, orientation)
                }
            }

            // 直接重置ViewProprty 数据
            var unlockRenderData = appViewModel.unlockRenderdata.d()
            if (unlockRenderData != null) {
                // templateSelfSwap is cleared for every listed screen key that exists. A key that
                // is absent is left alone.
                if (unlockRenderData.renderScreenList[1011] != null) {
                    unlockRenderData.renderScreenList[1011]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (unlockRenderData.renderScreenList[1013] != null) {
                    unlockRenderData.renderScreenList[1013]?.specialTemplateParams?.templateSelfSwap = false
                }
                val curEditThemeItem = ThemeEditerLoaderConfig.session.editThemeItem

                // needRenderUnlock is forced to true only when the edited theme has unlock info
                // and it is not a third-party unlock style. Otherwise the existing value is kept.
                // The !! holds because of the null check on this line.
                if (curEditThemeItem != null && curEditThemeItem.themeUnlockInfo != null) {
                    val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem.themeUnlockInfo
                    if (!themeUnlockInfo!!.thirdUnlockStyle) {
                        if (unlockRenderData.renderScreenList[1011] != null) {
                            unlockRenderData.renderScreenList[1011]?.needRenderUnlock = true
                        }
                        if (unlockRenderData.renderScreenList[1013] != null) {
                            unlockRenderData.renderScreenList[1013]?.needRenderUnlock = true
                        }
                    }
                }
                if (unlockRenderData.renderScreenList[1011] != null) {
                    // Only 1011 asks needRenderWallpaper. 1013 on the unlock side is always set to
                    // false.
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                    unlockRenderData.renderScreenList[1011]?.needNewPlugin = needNewPlugin
                }

                if (unlockRenderData.renderScreenList[1013] != null) {
                    unlockRenderData.renderScreenList[1013]?.needNewPlugin = false
                }
                if (CommonUtils2.getInstance().isFold) {
                    if (unlockRenderData.renderScreenList[1021] != null) {
                        unlockRenderData.renderScreenList[1021]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (unlockRenderData.renderScreenList[1023] != null) {
                        unlockRenderData.renderScreenList[1023]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    val curEditThemeItem2 = ThemeEditerLoaderConfig.session.editThemeItem

                    if (curEditThemeItem2 != null && curEditThemeItem2.themeUnlockInfo != null) {
                        val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem2.themeUnlockInfo
                        if (!themeUnlockInfo!!.thirdUnlockStyle) {
                            if (unlockRenderData.renderScreenList[1021] != null) {
                                unlockRenderData.renderScreenList[1021]?.needRenderUnlock = true
                            }
                            if (unlockRenderData.renderScreenList[1023] != null) {
                                unlockRenderData.renderScreenList[1023]?.needRenderUnlock = true
                            }
                        }
                    }
                    if (unlockRenderData.renderScreenList[1021] != null) {
                        // The fold variants pass 1002 as the screen argument, where the other
                        // variants pass 1001.
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1002, 1)
                        unlockRenderData.renderScreenList[1021]?.needNewPlugin = needNewPlugin
                    }

                    if (unlockRenderData.renderScreenList[1023] != null) {
                        unlockRenderData.renderScreenList[1023]?.needNewPlugin = false
                    }
                }
                if (CommonUtils2.getInstance().isPad) {
                    if (unlockRenderData.renderScreenList[1031] != null) {
                        unlockRenderData.renderScreenList[1031]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (unlockRenderData.renderScreenList[1033] != null) {
                        unlockRenderData.renderScreenList[1033]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    val curEditThemeItem3 = ThemeEditerLoaderConfig.session.editThemeItem

                    if(curEditThemeItem3 != null && curEditThemeItem3.themeUnlockInfo != null){
                        val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem3.themeUnlockInfo
                        if (!themeUnlockInfo!!.thirdUnlockStyle) {
                            if (unlockRenderData.renderScreenList[1031] != null) {
                                unlockRenderData.renderScreenList[1031]?.needRenderUnlock = true
                            }
                            if (unlockRenderData.renderScreenList[1033] != null) {
                                unlockRenderData.renderScreenList[1033]?.needRenderUnlock = true
                            }

                        }
                    }
                    // On pad, 1031 and 1033 both query with screen 1001 and index 1. Unlike 1013
                    // and 1023, 1033 is not forced to false.
                    if (unlockRenderData.renderScreenList[1031] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                        unlockRenderData.renderScreenList[1031]?.needNewPlugin = needNewPlugin
                    }

                    if (unlockRenderData.renderScreenList[1033] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                        unlockRenderData.renderScreenList[1033]?.needNewPlugin = needNewPlugin
                    }
                }
                appViewModel.unlockRenderdata.h(unlockRenderData)
            }

            var deskRenderData = appViewModel.deskRenderdata.d()
            if (deskRenderData != null) {
                if (deskRenderData.renderScreenList[1011] != null) {
                    deskRenderData.renderScreenList[1011]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (deskRenderData.renderScreenList[1013] != null) {
                    deskRenderData.renderScreenList[1013]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (deskRenderData.renderScreenList[1012] != null) {
                    deskRenderData.renderScreenList[1012]?.specialTemplateParams?.templateSelfSwap = false
                }

                // For desktop, the last argument follows the key's last digit. For example, 1013
                // queries index 3 and 1012 queries index 2.
                if (deskRenderData.renderScreenList[1011] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 1)
                    deskRenderData.renderScreenList[1011]?.needNewPlugin = needNewPlugin
                }

                if (deskRenderData.renderScreenList[1013] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 3)
                    deskRenderData.renderScreenList[1013]?.needNewPlugin =needNewPlugin
                }
                if (deskRenderData.renderScreenList[1012] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 2)
                    deskRenderData.renderScreenList[1012]?.needNewPlugin = needNewPlugin
                }
                if (CommonUtils2.getInstance().isFold) {
                    if (deskRenderData.renderScreenList[1021] != null) {
                        deskRenderData.renderScreenList[1021]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (deskRenderData.renderScreenList[1023] != null) {
                        deskRenderData.renderScreenList[1023]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1022] != null) {
                        deskRenderData.renderScreenList[1022]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1021] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 1)
                        deskRenderData.renderScreenList[1021]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1023] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 3)
                        deskRenderData.renderScreenList[1023]?.needNewPlugin = needNewPlugin
                    }
                    if (deskRenderData.renderScreenList[1022] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 2)
                        deskRenderData.renderScreenList[1022]?.needNewPlugin = needNewPlugin
                    }
                }
                if (CommonUtils2.getInstance().isPad) {
                    if (deskRenderData.renderScreenList[1031] != null) {
                        deskRenderData.renderScreenList[1031]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (deskRenderData.renderScreenList[1033] != null) {
                        deskRenderData.renderScreenList[1033]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1032] != null) {
                        deskRenderData.renderScreenList[1032]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1031] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 1)
                        deskRenderData.renderScreenList[1031]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1033] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 3)
                        deskRenderData.renderScreenList[1033]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1032] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 2)
                        deskRenderData.renderScreenList[1032]?.needNewPlugin = needNewPlugin
                    }

                }
                appViewModel.deskRenderdata.h(deskRenderData)
            }
            var aodRenderData = appViewModel.aodRenderdata.d()
            if (aodRenderData != null) {
                // AOD data is not modified. It is only passed back through i.
                appViewModel.aodRenderdata.i(aodRenderData)
            }
            // The footer is refreshed only on a real screen or orientation change, and only once
            // both the config params and the controller exist.
            if ((isScreenChanged || isOrientationChanged) && thisInstance.mConfigParams != null && thisInstance.mFootviewController != null) {
                thisInstance.mFootviewController!!.onScreenOrientationChanged()
            }
        }

        private fun updateFootViewStatus(thisInstance: ThemeEditerActivity) {
            if (thisInstance.mFootviewController != null) {
                // Re-initialises the footer with true and -1. It does nothing if no controller
                // exists.
                thisInstance.mFootviewController!!.initView(true, -1)
            }
        }
    }

    /**
     * Chooses a display mode whose refresh rate matches the system's maximum fps. Any exception is
     * logged and leaves the window unchanged. That includes an empty or non-numeric property,
     * since toFloat throws on it.
     */
    private fun updateMode() {
        var mode: Display.Mode? = null
        try {
            var maxFpStr = ReflectionUnit.getSystemProperties("persist.vivo.phone.fps_max")
            var maxFpInt = maxFpStr.toFloat()

            var screenRefreshType = GlobalSettingsUtils.getGlobalInt(
                this,
                "vivo_screen_refresh_rate_mode"
            )
            // A refresh rate mode above 1 returns without touching the window's preferred mode.
            if (screenRefreshType > 1) {
                ThemeLog.d(TAG, "updateMode use = $screenRefreshType")
                return
            }
            val displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager
            // Display id 0 is the default display.
            val display = displayManager.getDisplay(0)
            val supportedModes = display.supportedModes
            if (supportedModes != null) {
                // 选取与最大刷新率匹配的模式，否则取高于它且最接近的模式
                var diff = Int.MAX_VALUE.toFloat()
                for (displayMode in supportedModes) {
                    // A mode within 3 Hz of the maximum wins at once. For example, with a maximum
                    // of 120, a 119.9 Hz mode is taken immediately.
                    if ((maxFpInt - displayMode.refreshRate).absoluteValue <= 3) {
                        mode = displayMode
                        break
                    }
                    // If nothing matches within 3 Hz, the closest mode above the maximum is kept.
                    // For example, with a maximum of 120 and modes of 60, 90, 144 and 165, 144 is
                    // chosen. Modes below the maximum are never chosen except by the 3 Hz match.
                    if (displayMode.refreshRate > maxFpInt) {
                        val current = displayMode.refreshRate - maxFpInt
                        if (current < diff) {
                            mode = displayMode
                            diff = current
                        }
                    }
                }
                // If no mode is within 3 Hz and none is higher, mode stays null and the window
                // keeps its current preference.
                if (mode != null) {
                    val params = window.attributes
                    params.preferredDisplayModeId = mode.modeId
                    // The attributes are reassigned to the window so the new
                    // preferredDisplayModeId takes effect.
                    window.attributes = params
                }
            }
        } catch (e: Exception) {
            ThemeLog.w(TAG, "updateMode ex = " + e.localizedMessage)
        }
    }
}
