package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.Plugin
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.utils.AiMaskUtils
import com.evmerel.theme.themeEditer.utils.EditPanelAnimator
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.ScreenMetrics
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.ResSupportManager
import com.evmerel.theme.utils.ScreenOrientationUtils
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.torviria.widget.button.VButton
import app.anim.config.ThemeEditerLoaderConfig
import themeeditor.apply.ThemeEditerActivityRunnable
import themeeditor.apply.ThemeEditerApplyingRunnable
import wallpaper2.MiscHelpers
import app.fold.FoldScreenUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import org.apache.commons.lang3.StringUtils
import app.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme.plugin.PluginConnectCallback
import app.dispatch3.FromSettingChecker
import ui.vcard.VcardViewCallback
import app.wallpaper2.EditerPaperManager
import wallpaperedit.GratingPreviewManager
import app.wallpaper2.WallpaperChangeManagerConstants

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(), VcardViewCallback, PluginConnectCallback,
    LocaleChangeListener, FromSettingChecker {

    val TAG: String = "ThemeEditerActivity"

    val transform: EditPanelAnimator = EditPanelAnimator()
    private var mIsNavBarOn: Boolean = false
    // for footer page
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mNavBarManager: NavBarManager? = null
    var mPageChangeListener: ViewPager2.OnPageChangeCallback? = null
        private set

    var mLatch: CountDownLatch? = null
        private set
    private var mEditModeChangeEventMessage: EditModeChangeEventMessage? = null
    private val touchEventHandlers: ArrayList<EditPageTouchEventHandler> = ArrayList()
    /**
     * Clears the last edit-mode message so that editModeDoing falls back to false when no "done"
     * message arrives in time.
     */
    private val editModeTimeoutRunnable: Runnable = Runnable { mEditModeChangeEventMessage = null }

    /**
     * 获取底部高度
     */
    val pageBottomHeight: Int
        get() {
            // The button height comes from a larger dimension for EEA Arabic big-font layouts.
            val buttonH = if (ThemeUtils.isEEAArabBigFont(this)) {
                resources.getDimensionPixelOffset(R.dimen.margin_90)
            } else {
                resources.getDimensionPixelOffset(R.dimen.cardview_toppadding)
            }

            var area20 = EditThemePaths.maskScaleDefault
            if (CommonUtils2.getInstance().isPad()) {
                area20 = if (ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    if (ResSupportManager.getInstance().isProjectDPD2424) {
                        EditThemePaths.maskScaleNarrow
                    } else {
                        EditThemePaths.maskScaleFallback
                    }
                } else {
                    EditThemePaths.maskScaleSmall
                }
            } else if (CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()) {
                area20 = EditThemePaths.maskScaleWide
            }
            // Bottom height is the screen height minus the button height minus the mask share of
            // the screen. For example, with a 2400 px screen, a 200 px button and a scale of 0.2:
            // 2400 - 200 - 480 = 1720.
            val screenHeight = ScreenMetrics.currentScreenHeight
            // Throws if the chosen mask scale is null.
            val vivoMaskH = (area20!!.toFloat() * screenHeight).toInt()
            val result = screenHeight - buttonH - vivoMaskH
            return result
        }

    private var mItemTitle: TextView? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mVTitleBarCancel: VButton? = null
    private var mVTitleBarApply: VButton? = null
    private var headerContainer: ViewGroup? = null

    private var mWallpaperPlugin: ICustomWallpaperPlugin? = null
    private var mUnlockPlugin: ThemeEditerKeyguardPlugin? = null
    public var mGratingPreviewManger: GratingPreviewManager? = null
        private set

    var chooseImageOperate: Int = 0
        private set
    var mClockStyle: Int = 0
        private set

    private lateinit var sensorPermission: SensorPermissionDialog
    var isApplying: Boolean = false
        private set // 是否正在应用中

    var unlockRenderComplete: Boolean = false
        private set
    var deskRenderComplete: Boolean = false
        private set

    /**
     * 面板是否处于展开状态
     */
    var openStatus: Boolean = false
    var isScalePreview: Boolean = false

    val currentFragment: BaseFragment?
        get() {
            // A missing pager passes a null position to the adapter.
            return if (mWallpaperPagerAdapter != null)
                mWallpaperPagerAdapter!!.getCurrentFragment(if (mWallpaperPager != null) mWallpaperPager!!.currentItem else null)
            else
                null
        }

    /**
     * False when no message has arrived or after the timeout has cleared it.
     */
    val editModeDoing: Boolean
        get() = if (mEditModeChangeEventMessage != null)
            mEditModeChangeEventMessage!!.editModeDoing
        else
            false

    /*光栅预览状态*/
    val gratingPreviewStatus: ThemeEditePageTransformer.AnimateStatus
        get() = mGratingPreviewManger?.gratingPreviewStatus
            ?: ThemeEditePageTransformer.AnimateStatus.LAIED_DOWN

    // -------------------------------------------------------------------


    /**
     * 按机型更新样式类型
     */
    private fun updateStyleType(editThemeItem: EditThemeItem?, styleType: Int) {
        val isFold = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        if (isFold) {
            // Fold devices update both the 1002 and 1001 infos, landscape pads only 1003, and
            // others only 1001. A null item changes nothing.
            val foldInnerInfo = editThemeItem?.getEditThemeInfo(1002)
            val innerInfo = editThemeItem?.getEditThemeInfo(1001)
            foldInnerInfo?.setStyleType(styleType)
            innerInfo?.setStyleType(styleType)
        } else if (isPad && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())) {
            val padInfo = editThemeItem?.getEditThemeInfo(1003)
            padInfo?.setStyleType(styleType)
        } else {
            val normalInfo = editThemeItem?.getEditThemeInfo(1001)
            normalInfo?.setStyleType(styleType)
        }
    }

    private fun updateThemeEditorConfig(firstFrameVideoPath: String?, secondPath: String?) {
        // A null or blank path leaves the unlock paths, the style type and the footer untouched.
        if (firstFrameVideoPath != null && StringUtils.isNoneBlank(firstFrameVideoPath)) {
            ThemeLog.d(TAG, "updateThemeEditorConfig firstFrameVideoPath=$firstFrameVideoPath")

            // Fold devices set four preview ids, landscape pads two, and other devices two. The
            // set must match the one updateStyleType uses for the same device.
            if (CommonUtils2.getInstance().isFold) {
                setFirstFrameVideoPathForUnLock(102, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(104, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(103, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(101, firstFrameVideoPath, secondPath)
            } else if (CommonUtils2.getInstance().isPad && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())) {
                setFirstFrameVideoPathForUnLock(106, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(105, firstFrameVideoPath, secondPath)
            } else {
                setFirstFrameVideoPathForUnLock(102, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(101, firstFrameVideoPath, secondPath)
            }

            // 应用机型配置
            updateStyleType(ThemeEditerLoaderConfig.mParams?.editThemeItem, 1)

            //刷新 底部相关状态
            updateFootViewStatus(1)
        }
    }

    /**
     *  设置无障碍
     *  userBack = false 标题栏控件不响应Talkback
     *  userBack = true 标题栏控件能响应Talkback
     */
    fun adapterTalkBack(userBack : Boolean) {
        // The header, title, cancel and apply views are switched together, so TalkBack never
        // reaches only part of the title bar.
        headerContainer?.isFocusableInTouchMode = userBack
        headerContainer?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mItemTitle?.isFocusableInTouchMode = userBack
        mItemTitle?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mVTitleBarCancel?.isFocusableInTouchMode = userBack
        mVTitleBarCancel?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mVTitleBarApply?.isFocusableInTouchMode = userBack
        mVTitleBarApply?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    interface EditPageTouchEventHandler {
        fun dispatchTouchEvent(event: MotionEvent?): Boolean
    }

    fun initNavBarManager() {
        mNavBarManager = NavBarManager(this)
        // The navigation bar state is read once here and is not refreshed later.
        mIsNavBarOn = mNavBarManager!!.getNavBarOn()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Runs after super.attachBaseContext so the base context is attached first.
        DensityUtil.disabledDisplayDpiChange(this)
    }

    /**
     * Every handler sees the event, even after an earlier one has consumed it. If any handler
     * consumes it, the activity's normal dispatch is skipped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            var isConsumed = false
            for (ev_fun in touchEventHandlers) {
                if (ev_fun.dispatchTouchEvent(ev)) isConsumed = true
            }
            if (!isConsumed) {
                super.dispatchTouchEvent(ev)
            } else {
                true
            }
        } catch (ex: Exception) {
            ThemeLog.e(TAG, "dispatchTouchEvent error " + ex.message)
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * 插件连接成功
     */
    override fun doActionAfterConnected(pPlugin: Plugin?) {
        ThemeLog.d(TAG, "doActionAfterConnected plugin=$pPlugin")
        // 锁屏插件
        if (pPlugin is ThemeEditerKeyguardPlugin) {
            val params = ThemeEditerLoaderConfig.mParams
            if (params != null) {
                params.keyguardPlugin = pPlugin
                if (mLatch != null) {
                    mLatch!!.countDown()
                }
                ThemeLog.i(TAG, "[KeyguardPlugin] doActionAfterConnected mParams.mUnlockPlugin=" + ThemeEditerLoaderConfig.mParams.keyguardPlugin)
            } else {
                mUnlockPlugin = pPlugin
                ThemeLog.i(TAG, "[KeyguardPlugin] doActionAfterConnected ThemeEditerLoaderConfig.mParams is null ")
            }
        }
        // 壁纸插件
        if (pPlugin is ICustomWallpaperPlugin) {
            val params = ThemeEditerLoaderConfig.mParams
            if (params != null) {
                params.wallpaperPlugin = pPlugin
                ThemeLog.i(TAG, "[Wallpaper] doActionAfterConnected ICustomWallpaperPlugin plugin ")
                if (mLatch != null) {
                    mLatch!!.countDown()
                }
            } else {
                mWallpaperPlugin = pPlugin
                ThemeLog.i(TAG, "[Wallpaper] doActionAfterConnected ThemeEditerLoaderConfig.mParams is null ")
            }
        }
    }

    /**
     * 面板展开/收起动画，onlyAnimate 为 true 时只执行动画，不更新标题栏和展开状态
     */
    fun doAnimation(openStatus: Boolean, topMargin: Int, animationMode: Int, onlyAnimate: Boolean) {
        // A negative topMargin keeps the margin already set on the animator.
        if (topMargin >= 0) {
            transform.setTopMargin(topMargin)
        }
        // Animates only when the requested state differs from the current one, unless onlyAnimate
        // forces it. With onlyAnimate, openStatus is left as it was, so a later real call still
        // compares against the old state.
        if (openStatus == !this.openStatus || onlyAnimate) {
            transform.pannelAnimation(openStatus, animationMode, onlyAnimate)
            if (!onlyAnimate) {
                // The title bar is in edit mode exactly when the panel is closed.
                setTitleEditMode(!openStatus)
                this.openStatus = openStatus
            }
        }
    }

    fun doSwitchDesktopBlurState() {
        // runOnUiThread runs at once when already on the UI thread; otherwise the runnable is
        // queued.
        runOnUiThread(ThemeEditerActivityRunnable(this, 6))
    }

    fun doSwitchAodFootView(isOpen: Boolean) {
        runOnUiThread(ThemeEditerApplyingRunnable(this, isOpen, 1))
    }

    fun hideAodFootView() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun buttomStatusChangedByMessage(msg: EditModeChangeEventMessage) {
        ThemeLog.d(TAG, "buttomStatusChangedByMessage msg.editModeDoing=${msg.editModeDoing}")
        mEditModeChangeEventMessage = msg

        if (msg.editModeDoing) {
            // A "doing" message arms a 1000 ms timeout, and a later "done" message cancels every
            // pending copy. Each new "doing" message posts one more copy without removing the
            // earlier ones, so the earliest copy decides when the state resets.
            ThemeApp.getInstance().getHandler().postDelayed(editModeTimeoutRunnable, 1000)
        } else {
            ThemeApp.getInstance().getHandler().removeCallbacks(editModeTimeoutRunnable)
        }
    }

    /**
     * 壁纸选择变更后同步编辑数据并刷新底部状态
     */
    fun dealImageAfter(
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        isDesktopMode: Boolean
    ) {
        WallpaperChangeManagerConstants.changeManager.wallpaperSelectChanged(
            themeWallpaperInfoInUse,
            ThemeEditerLoaderConfig.mParams?.editThemeItem,
            this,
            isDesktopMode
        )

        // 更新底部状态
        updateFootViewStatus()

        // Only lock-screen changes preload the follow-desktop photo, and this happens after the
        // footer has been refreshed.
        if ((!isDesktopMode) && (this.mFootviewController != null)) {
            this.mFootviewController!!.preloadFollowDesktopPhoto()
        }
    }

    /**
     * 选择壁纸之后的数据预处理
     */
    fun dealImageBefore(
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        isDesktopMode: Boolean
    ) {
        // Landscape pads request image variant 2, and every other layout requests variant 1.
        val isShowPadLandscape =
            CommonUtils2.getInstance().isPad && ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())
        val previewType = if (isDesktopMode) PreviewType.DESKTOP else PreviewType.LockScreen

        val mainFilePath = EditerPaperManager.getWallpaperImagePathByInfo(
            themeWallpaperInfoInUse, previewType, 1001,
            if (isShowPadLandscape) 2 else 1
        )

        val secondaryPath = EditerPaperManager.getWallpaperImagePathByInfo(
            themeWallpaperInfoInUse,
            previewType,
            1002,
            if (isShowPadLandscape) 2 else 1
        )
        val isFold = CommonUtils2.getInstance().isFold
        // Fold devices need both paths. Other devices need only the main path.
        if (mainFilePath == null || mainFilePath.isEmpty() ||
            (isFold && (secondaryPath == null || secondaryPath.isEmpty()))
        ) {
            ThemeLog.e(TAG, "dealImageBefore srcPath or secondaryPath is empty.")
            return
        }

        // When a source file is missing, only its directories are created and this call ends
        // without parsing or applying anything.
        if (!MiscHelpers.fileExists(mainFilePath)) {
            ThemeFileUtils.mkThemeDirs(File(mainFilePath))
            return
        }
        if (isFold && !MiscHelpers.fileExists(secondaryPath)) {
            ThemeFileUtils.mkThemeDirs(File(secondaryPath))
            return
        }

        // The loading state is shown only for lock-screen mode, before any cache or AI work.
        if (!isDesktopMode) showLoadingByAiParseImage()

        var cacheFile: File? = null
        var aiFile: String? = null
        var resId: Int
        // For AI images, the cache key is the image path alone. Otherwise the wallpaper info is
        // part of the key.
        val isAI = PaperInfoUtils.parseImageNeedEmptyResId(themeWallpaperInfoInUse, 4)
        if (isFold) {
            // The inner fold screen uses the main image with resId 1001, and the outer screen uses
            // the secondary image with 1002.
            if (FoldScreenUtils.isInnerScreen()) {
                cacheFile = if (isAI) {
                    // 只根据图片作为key来处理缓存
                    FileCacheManager().getThemeAiCacheFile("", mainFilePath)
                } else {
                    FileCacheManager().getThemeAiCacheFile(
                        themeWallpaperInfoInUse,
                        mainFilePath
                    )
                }
                resId = 1001
                aiFile = mainFilePath
            } else {
                cacheFile = if (isAI) {
                    // 只根据图片作为key来处理缓存
                    FileCacheManager().getThemeAiCacheFile("", secondaryPath)
                } else {
                    FileCacheManager().getThemeAiCacheFile(
                        themeWallpaperInfoInUse,
                        secondaryPath
                    )
                }
                resId = 1002
                aiFile = secondaryPath
            }
        } else if (CommonUtils2.getInstance().isPad) {
            // Pads always parse the main image; only the resId depends on orientation.
            resId = if (ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())) {
                1004
            } else {
                1001
            }
            cacheFile = if (isAI) {
                // 只根据图片作为key来处理缓存
                FileCacheManager().getThemeAiCacheFile("", mainFilePath)
            } else {
                FileCacheManager().getThemeAiCacheFile(
                    themeWallpaperInfoInUse,
                    mainFilePath
                )
            }
            aiFile = mainFilePath
        } else {
            cacheFile = if (isAI) {
                // 只根据图片作为key来处理缓存
                FileCacheManager().getThemeAiCacheFile("", mainFilePath)
            } else {
                FileCacheManager().getThemeAiCacheFile(
                    themeWallpaperInfoInUse,
                    mainFilePath
                )
            }
            resId = 1001
            aiFile = mainFilePath
        }
        // 存在缓存图片或关闭了深度虚化时，不需要进行aiParse
        val handler = Handler(Looper.getMainLooper())
        // A cache hit, or disabled deep blur, skips AI parsing and posts the wallpaper step
        // straight to the main looper.
        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur() || cacheFile != null) {
            handler.post(ThemeEditerWallpaperRunnable(this, themeWallpaperInfoInUse, isDesktopMode, 0))
        } else {
            // Without an AI file path, neither branch posts anything.
            if (!aiFile.isNullOrEmpty()) {
                AiMaskUtils.aiParseImage(themeWallpaperInfoInUse, aiFile!!, 4,
                    DealImageBeforeCallback(this, resId, handler, cacheFile, themeWallpaperInfoInUse, isDesktopMode))
            }
        }

        // On fold devices with an inner resource, a worker-thread task also runs, independent of
        // the main-thread path above.
        if (isFold && themeWallpaperInfoInUse.isInnerRes) {
            ThreadManager.getInstance().postRunnableToWorkThread(
                DealImageBeforeTask(isAI, mainFilePath, themeWallpaperInfoInUse, resId, aiFile, secondaryPath))
        }
    }

    /**
     * 隐藏请求传感器权限dialog
     */
    fun dismissRequestSensorPermissionDialog() {
        // The dialog field is lateinit, so this check avoids an exception when no dialog was ever
        // created.
        if (::sensorPermission.isInitialized) {
            sensorPermission.dismissDialog()
        }
    }

    fun foldInnerDoChangeTextAnimation(isOpen: Boolean, range: Int) {
        if (transform != null) transform!!.textDepthCustomContentAnimation(isOpen, range)
        // isScalePreview follows the last requested text animation state.
        isScalePreview = isOpen
    }
}
