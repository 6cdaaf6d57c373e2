/*
 * Shared base for the crop screens. onCreate builds the presenter through CropViewFactory,
 * restores its saved state and hands it to the subclass, and initData and initViews turn the
 * launch intent into fields and set up the fold-screen tabs, tips, title bar, preview container
 * and HDR. setViewColor analyses the current crop bitmap on a background dispatcher and chooses
 * black or white styling for the tips, title, fold tabs and status bar. A main-thread coroutine
 * scope and an EventBus registration both live from onCreate to onDestroy, where they are
 * released. Many CropView and listener callbacks are empty or failing defaults that subclasses
 * override.
 */
package com.evmerel.theme.crop

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.crop.presenter.BaseCropPresenter
import com.evmerel.theme.crop.presenter.CropView
import com.evmerel.theme.crop.utils.CropFailure
import com.evmerel.theme.crop.utils.CropResult
import com.evmerel.theme.crop.widget.CustomVTabLayout
import com.evmerel.theme.crop.widget.PreviewResourceListener
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.os.common.VTitleBarView
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ButtonClickListener
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.HdrUtils
import com.evmerel.theme.utils.LiveWallpaperFootManager
import com.evmerel.theme.utils.OverlayPermissionObserver
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.SpUtils2
import com.evmerel.theme.utils.StatusBarUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.LiveWallpaperFootView
import com.evmerel.theme.widget.WallpaperApplyDialogView
import com.evmerel.theme.widget.sheet.RecyclerItem
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import app.fold.FoldScreenUtils
import app.imagecrop.CropViewFactory
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import app.dispatch3.FromSettingChecker
import app.wallpaper3.WallpaperApplyCallback

/**
 * Subclasses supply the presenter setup, the current crop bitmap and click reporting; the rest of
 * the CropView contract gets no-op defaults here.
 */
abstract class CropBaseNewActivity : VivoBaseActivity(), ButtonClickListener, FromSettingChecker, CropView,
    View.OnClickListener, RecyclerItem.OnItemClickListener, WallpaperApplyDialogView.OnActionListener,
    PreviewResourceListener, CoroutineScope {

    companion object {
        const val DIALOG_DELAY = 500L
        const val DIALOG_TIME_OUT = 30000L
        const val EDIT_FLIP_OUT_SCREEN = "edit_flip_out_screen"
        private const val FIRST_SHOW_CAN_CROP_TIPS = 1000
        private const val FOLD_INNER_SCREEN_POSITION = 1
        private const val FOLD_OUTER_SCREEN_POSITION = 0
        private const val KEY_CROP_PREVIEW_INDEX = "KEY_CROP_PREVIEW_INDEX"
        private const val KEY_CROP_SMALLEST_SCREEN_WIDTH = "KEY_CROP_SMALLEST_SCREEN_WIDTH"
        /**
         * Button codes passed to reportCropButtonClick; menuClose sends REPORT_BUTTON_NAME_CANCEL.
         */
        const val REPORT_BUTTON_NAME_CANCEL = 1
        const val REPORT_BUTTON_NAME_APPLY = 2
        const val REPORT_BUTTON_NAME_NEW_EDITER = 3
        const val REPORT_BUTTON_NAME_CROP_VIDEO_DURATION = 4
        const val REPORT_BUTTON_NAME_PREVIEW_UNLOCK = 5
        const val REPORT_BUTTON_NAME_PREVIEW_DESKTOP = 6
        private const val TAG = "CropBaseNewActivity"

        // 通过反射设置窗口的HDR余量
        private fun applyHdrHeadroom(window: Window, hdrRadio: Float) {
            try {
                val setDesiredHdrHeadroom =
                    Window::class.java.getMethod(
                        "setDesiredHdrHeadroom",
                        java.lang.Float.TYPE
                    )
                setDesiredHdrHeadroom.invoke(window, hdrRadio)
            } catch (e: Exception) {
                ThemeLog.w(TAG, "Failed to set desiredHdrHeadroom: $e")
            }
        }

        /**
         * Lives in the companion and takes the activity so it can be posted as a delayed action;
         * INVISIBLE rather than GONE keeps the tip's layout space when hidden.
         */
        private fun setCanCropTipsVisibility(activity: CropBaseNewActivity) {
            if (activity.mIsCanCropTipsShow) {
                activity.mTvCanCropTips?.run {
                    visibility = View.VISIBLE
                }
            } else {
                activity.mTvCanCropTips?.run {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    var editFlipOutScreen = false
    var isFirstEnterInto = false
    var lastPreviewImageBitmap: Bitmap? = null
    var mBundle: Bundle? = null
    var mCropBottomView: ViewGroup? = null
    var mCropTitleView: VTitleBarView? = null
    var mFoldSelectedDrawable: Drawable? = null
    var mFootView: LiveWallpaperFootView? = null
    var mIsCropVideo = false
    /**
     * Together with lastPreviewImageBitmap, lets getPreviewResource skip recolouring once the wide
     * click background has loaded.
     */
    internal var mIsWideClickBgImageviewLoaded = false
    var mLiveWallpaperManager: LiveWallpaperFootManager? = null
    /**
     * Only read from the intent when the current screen resolution is not used or the launch is
     * AIGC; otherwise both stay 0.
     */
    var mOutHeight = 0
    var mOutWidth = 0
    var mPackageName: String? = null
    var mPresenter: BaseCropPresenter? = null
    var mPreviewDesktopContainer: FrameLayout? = null

    // 转圈加载框
    var mProgressDialog: VDialogToolUtils? = null
    var mResultUri: String? = null
    /**
     * Holds screenWidthDp and survives recreation through the saved state; onCreate compares it
     * with the new value to set mStayStatus.
     */
    private var mSmallestScreenWidth = 0
    /**
     * One-shot flag: the next switchFoldInnerScreen or switchFoldOuterScreen clears it and returns
     * before clearing the preview or storing the selection.
     */
    private var mStayStatus = false
    var mTvCanCropTips: TextView? = null
    var mTvCropClickDesktopLockscreenTips: TextView? = null
    /**
     * Preview page index from saved state; a non-zero value makes initViews reload that page.
     */
    private var restoreCropPreviewIndex = 0

    /**
     * Null when the inflated layout has no fold switcher, so every use goes through a safe call.
     */
    val foldScreenSwitcherTabLayout: CustomVTabLayout? by lazy {
        findViewById<CustomVTabLayout?>(R.id.vtab_fold_screen_switcher)
    }

    val mCropViewHelper: CropViewHelper by lazy {
        CropViewHelper()
    }

    var mScreenScrollEnable = true
    var mIsCanCropTipsShow = true

    // 1001：内屏，1002：外屏，1003：内外屏
    var screenRange = 1003
    /**
     * Default matches the fallback initData uses for the "from" extra.
     */
    var mFrom = 5
    var mPfrom = 1

    /**
     * Main.immediate runs a bare launch at once when already on the main thread; cancelling this
     * Job in onDestroy also stops any setViewColor work still running.
     */
    override val coroutineContext: CoroutineContext =
        Job() + Dispatchers.Main.immediate

    /**
     * initData overwrites this with the "resid" extra, which can be null.
     */
    var mResId: String? = "-1"
    var mResFromType = 1
    val mViewHdrRadio = 3.0F  // 设置HDR系数比例
    val isOverseas: Boolean = DeviceTypeUtils.isOverseas()
    var mIsGetCurrentScreenResolution = true
    var mOperation = 1

    internal val mHandler: Handler = CropBaseHandler(this, Looper.getMainLooper())

    /**
     * Default failure result for activities that do not export video.
     */
    override suspend fun exportVideo(
        isNeedSetSuspend: Boolean,
        fromWhere: Int,
        isCurrentUsePage: Boolean,
        publishId: String?,
        canShowToast: Boolean
    ): CropResult = CropFailure(Throwable("No Impl"))

    override fun getCropRect(width: Int, height: Int): Rect? = null

    open fun onItemClick(position: Int) {
    }

    override fun exportVideo() {
    }

    /**
     * Default returns a supplier of an empty Rect.
     */
    override fun getCropRect(isCurrent: Boolean, width: Int, height: Int): () -> Rect = { Rect() }

    /**
     * For a real Dialog, the position goes to a CropDismissListener set before cancel(), so it is
     * handled only once the dialog has dismissed; other DialogInterface types are cancelled and
     * onItemClick(position) is called directly. final so subclasses override onItemClick(position)
     * instead.
     */
    final override fun onItemClick(dialog: DialogInterface?, position: Int) {
        when (dialog) {
            is Dialog -> {
                dialog.apply {
                    setOnDismissListener(CropDismissListener(this@CropBaseNewActivity, position))
                    cancel()
                }
            }

            else -> {
                dialog?.cancel()
                onItemClick(position)
            }
        }
    }

    /**
     * Runs only on the first call: the flag is cleared before posting, so later calls do nothing.
     * After 3000 ms it applies mIsCanCropTipsShow to the tip's visibility. If the tip view is null
     * the flag is still cleared and nothing is posted.
     */
    fun firstCanCropTipsShow() {
        ThemeLog.d(TAG, "firstCanCropTipsShow isFirstEnterInto:$isFirstEnterInto")
        if (isFirstEnterInto) {
            isFirstEnterInto = false
            mTvCanCropTips?.postDelayed({ setCanCropTipsVisibility(this) }, 3000L)
        }
    }

    /**
     * The layout direction is read from ThemeUtils.sLocale once. The work is posted to the view's
     * queue so it runs on the UI thread, because setViewColor calls this from the IO dispatcher.
     */
    private fun updateLightColor(
        isLightColor: Boolean,
        textView: TextView?,
        isWideColorGamut: Boolean = false
    ) {
        textView?.let {
            val isRtl =
                TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL
            it.post(CropTaskRunnable(isLightColor, it, isWideColorGamut, this, isRtl))
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Disables display DPI changes right after the base context is attached, before any
        // resources are read.
        DensityUtil.disabledDisplayDpiChange(this)
    }

    override fun centerBtnClick() {
        mPresenter?.toCreateNewEdit()
    }

    /**
     * Order matters: the image-choose back handling is reported first, then loading dialogs are
     * dismissed, and only then the activity finishes. A missing presenter reports from as 0.
     */
    fun closeActivity(needReportCrop: Boolean) {
        ThemeLog.d(TAG, "closeActivity")
        CropCommonUtils.dealImageChooseIsBack(this, mPresenter?.mFrom ?: 0, needReportCrop)
        dismissLoadDialog()
        finish()
    }

    /**
     * Same cleanup as closeActivity without finishing and without the crop report.
     */
    override fun closeChooseBackAndDialog() {
        CropCommonUtils.dealImageChooseIsBack(this, mPresenter?.mFrom ?: 0, false)
        dismissLoadDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun colorChangeNotice(msg: SystemColorOrFilletEventMessage) {
    }

    /**
     * The own progress dialog is dismissed only while showing. The shared TaskDialogManager dialog
     * is left alone when mPfrom is 10 or the launch is AIGC.
     */
    fun dismissLoadDialog() {
        if (mProgressDialog?.dialog?.isShowing == true) {
            mProgressDialog?.dismiss()
        }
        if (mPfrom != 10 && !isFromAIGC()) {
            if (TaskDialogManager.isDialogShowing()) {
                TaskDialogManager.dismissProgressDialog()
            }
        }
    }

    /**
     * Builds the TalkBack text for the preview container. The page part comes from currentIndex
     * (1, 2 or any other value). The full double-tap, switch-preview and pinch guide is used
     * unless aigc_crop_status is 0 or the device is a flip editing its outer screen. Example: the
     * extra is missing (-1) on a non-flip device, so the full guide is used.
     */
    fun updatePreviewDesktopDescription() {
        val intent = intent
        val aigcStatus = intent.getIntExtra("aigc_crop_status", -1)
        ThemeLog.d(TAG, "adapterContentTalkBack = ${mCropViewHelper.currentIndex} , aigcStatus= $aigcStatus")
        val topStr = when (mCropViewHelper.currentIndex) {
            1 -> getString(R.string.tab_unlock) + getString(R.string.wallpaper_view)

            2 -> getString(R.string.flag_as_wallpaper_text) + getString(R.string.wallpaper_view)

            else -> getString(R.string.talkback_still_wallpaper_preview)
        }
        val zoomGuideStr = getString(R.string.double_finger_move_scale_crop)
        val betaGuideStr =
            if (aigcStatus != 0 && (!CommonUtils2.getInstance().isFlip() || !editFlipOutScreen)) {
                (getString(R.string.description_twice_to_proceed) +
                        getString(R.string.click_twice_switch_preview_content) + AccessibilityUtils2.separator
                        + getString(R.string.double_finger_move_scale_crop))
            } else zoomGuideStr
        val description = AccessibilityUtils2.stringAppend(
            topStr,
            AccessibilityUtils2.separator,
            betaGuideStr
        )
        AccessibilityUtils2.setPlainTextDesc(mPreviewDesktopContainer, description)
    }

    override fun finishActivity() {
        ThemeLog.d(TAG, "finishActivity")
        // runOnUiThread runs at once on the main thread and posts otherwise, so closeActivity
        // always runs on the main thread.
        runOnUiThread { closeActivity(false) }
    }

    /**
     * Only position FOLD_INNER_SCREEN_POSITION is labelled inner; every other tab index gets the
     * outer-screen label.
     */
    fun updateFoldTabDescriptions() {
        val tabCount = foldScreenSwitcherTabLayout?.tabCount ?: 0
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tabView = foldScreenSwitcherTabLayout?.getTabAt(i)?.tabView
                val description =
                    getString(if (i == FOLD_INNER_SCREEN_POSITION) R.string.inner_screen else R.string.out_screen)
                val customText = StringResUtils.getString(R.string.speech_text_activate)
                AccessibilityDescUtils.setTapCustomDesc(tabView, description, customText)
            }
        }
    }

    override fun getApplyScreenRange(): Int = screenRange

    override fun getCropBitmap(cropRect: Rect): Bitmap? = null

    abstract fun getCurrentCropBitmap(): Bitmap?

    override fun getExportVideoCrop(i: Int): Rect? {
        return getCropRect(i)
    }

    /**
     * A null drawable clears lastPreviewImageBitmap, which forces the recolour below even after
     * the wide click background has loaded. Otherwise, a loaded background plus an existing bitmap
     * skips recolouring and the description update.
     */
    override fun getPreviewResource(drawable: Any?) {
        ThemeLog.e(TAG, "click getPreviewResource")
        if (drawable == null) {
            //如果bg为null时，更新数据，否则不更新
            lastPreviewImageBitmap = null
        }

        if (mIsWideClickBgImageviewLoaded && lastPreviewImageBitmap != null) {
            ThemeLog.d(TAG, "getPreviewResource mIsWideClickBgImageviewLoaded return")
            return
        }
        setViewColor(this::getCurrentCropBitmap, drawable)
        updatePreviewDesktopDescription()
    }

    /**
     * With allowShowTips a tip dialog is shown and the activity stays. Otherwise the activity
     * toasts, reports the message's arg1 and arg2 as strings when a message is given, and
     * schedules a delayed exit.
     */
    open fun handleMediaSourceFail(allowShowTips: Boolean, toastId: Int, info: Message? = null) {
        ThemeLog.d(TAG, "handleMediaSourceFail allowShowTips:$allowShowTips")
        if (allowShowTips) {
            ThemeDialogManager.showImageVisitTipDialog(this, DialogClickHandler(this, 0))
        } else {
            ToastUtils.showToast(this, resources.getString(toastId))
            info?.run {
                mPresenter?.reportAbnormal(arg1.toString(), arg2.toString())
            }
            CropCommonUtils.delayExit(this)
        }
    }

    /**
     * Runs in the activity scope, so the source is loaded before the preview image is updated, and
     * the work stops if the activity is destroyed.
     */
    open fun handlePreviewDesktopWallpaper() {
        launch {
            mCropViewHelper.loadSource(this@CropBaseNewActivity)
            mCropViewHelper.updatePreviewDesktopImage(this@CropBaseNewActivity)
        }
    }

    open fun immersivePages() {
        ThemeDialogManager.hideSystemUI(window)
    }

    abstract fun initCropPresenter(presenter: BaseCropPresenter)

    /**
     * Reads the launch intent into fields. screenRange comes from "screenRange", falls back to
     * "witchScreen", and, when still 0 for a non-AIGC launch with operation 1, defaults to 1003 on
     * a fold device and 1001 elsewhere. Example: a plain phone with no extras gets 1001. For AIGC
     * launches or other operations it can stay 0.
     */
    open fun initData(savedInstanceState: Bundle?) {
        if (CommonUtils2.getInstance().isPad()) {
            mScreenScrollEnable = false
        }
        val intent = intent ?: Intent()
        mOperation = intent.getIntExtra("operation", 1)
        screenRange = intent.getIntExtra("screenRange", 0)
        if (screenRange == 0) {
            //screenRange为空时，使用witchScreen兜底
            screenRange = intent.getIntExtra("witchScreen", 0)
        }
        //未携带屏幕参数时，使用默认的屏幕
        if (screenRange == 0 && !isFromAIGC() && mOperation == 1) {
            screenRange = if (CommonUtils2.getInstance().isFold()) 1003 else 1001
        }
        mPackageName = intent.getStringExtra("packageName")
        mResultUri = intent.getStringExtra("resultUri")
        editFlipOutScreen = intent.getBooleanExtra(EDIT_FLIP_OUT_SCREEN, false)
        mIsGetCurrentScreenResolution = intent.getBooleanExtra("isGetCurrentScreenResolution", true)
        if (!mIsGetCurrentScreenResolution || isFromAIGC()) {
            // Both sizes default to 1 when the extras are missing.
            mOutWidth = intent.getIntExtra("outWidth", 1)
            mOutHeight = intent.getIntExtra("outHeight", 1)
        }
        mFrom = intent.getIntExtra("from", 5)

        mPfrom = intent.getIntExtra("pfrom", 1)
        mResId = intent.getStringExtra("resid")
        // 平板上不支持横屏时需要设置强制竖屏
        if (intent.getBooleanExtra("isUnSupportPadLand", true)
            && CommonUtils2.getInstance().isPad() && mFrom == 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //强制竖屏状态
        }
        mBundle = intent.extras
    }

    @Throws(InterruptedException::class)
    open fun initVideoFirstAndEndFrame() {}

    open fun initViews() {
        immersivePages()
        mFootView = findViewById(R.id.foot_view)
        mLiveWallpaperManager = LiveWallpaperFootManager(mFootView, this)
        AccessibilityUtils2.speech(getString(R.string.enter_cropping_mode), javaClass)
        // From API level 35 the window gets headroom mViewHdrRadio and HDR colour mode when HDR is
        // supported; otherwise headroom is reset to 1.0 with the default colour mode.
        if (Build.VERSION.SDK_INT >= 35) {
            if (HdrUtils.isSupportHDR()) {
                applyHdrHeadroom(window, mViewHdrRadio)
                window.setColorMode(ActivityInfo.COLOR_MODE_HDR)
            } else {
                applyHdrHeadroom(window, 1.0F)
                window.setColorMode(ActivityInfo.COLOR_MODE_DEFAULT)
            }
        }

        // The fold switcher is styled with a fixed white indicator and a transparent, unblurred
        // background that does not follow system colours. The layout listener and tab-selected
        // listener are attached here.
        if (CommonUtils2.getInstance().isFold()) {
            foldScreenSwitcherTabLayout?.run {
                setMoveType(0)
                setIndicatorHeight(resources.getDimensionPixelSize(R.dimen.dimen_28))
                disableColorInverse()
                setFollowSystemColor(false)
                setSelectedTabIndicatorColor(Color.WHITE)
                setIndicatorColor(Color.WHITE)
                setBlurEnable(false)
                setBackgroundColorResId(android.R.color.transparent)
                disableDivider(1.0f, true)
                viewTreeObserver.addOnGlobalLayoutListener(TabLayoutBackgroundListener(this))
                addOnTabSelectedListener(CropTabSelectedListener(this@CropBaseNewActivity))
            }

            // Kept so setViewColor can tint it with the title's back-image colour filter and use
            // it as the tab background.
            mFoldSelectedDrawable =
                ContextCompat.getDrawable(
                    ThemeApp.getInstance(),
                    R.drawable.shape_fold_inner_outer_selected_bg
                )

            //获取之前选中的屏幕
            val selectedScreen = mPresenter?.mSelectedScreen ?: -1
            val isNotDefaultSelect = selectedScreen != -1
            // For 1001 and 1002 the switcher is hidden and the matching screen is forced. For 1003
            // the switcher is shown and a saved choice wins; without one, the physical screen
            // currently in use decides. Any other value leaves the switcher as inflated.
            when (screenRange) {
                1001 -> {
                    foldScreenSwitcherTabLayout?.visibility = View.GONE
                    switchFoldInnerScreen(isNotDefaultSelect)
                }
                1002 -> {
                    foldScreenSwitcherTabLayout?.visibility = View.GONE
                    switchFoldOuterScreen(isNotDefaultSelect)
                }
                1003 -> {
                    foldScreenSwitcherTabLayout?.visibility = View.VISIBLE
                    when (selectedScreen) {
                        0 -> switchFoldInnerScreen(true)
                        1 -> switchFoldOuterScreen(true)
                        else -> {
                            if (FoldScreenUtils.isInnerScreen()) {
                                switchFoldInnerScreen(false)
                            } else {
                                switchFoldOuterScreen(false)
                            }
                        }
                    }
                }
            }
        } else {
            foldScreenSwitcherTabLayout?.visibility = View.GONE
        }

        mCropBottomView = findViewById(R.id.crop_bottom_layout)
        mCropTitleView = findViewById(R.id.crop_title_bar)
        mTvCanCropTips = findViewById(R.id.tv_crop_pinch_zoom_tips)
        mTvCropClickDesktopLockscreenTips = findViewById(R.id.tv_crop_click_desktop_lockscreen_tips)
        // The tips are hidden from accessibility because the preview container's description
        // already carries the pinch guide.
        mTvCanCropTips?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        mTvCropClickDesktopLockscreenTips?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // The desktop/lock-screen tip visibility comes from a stored flag.
        val needShowTips = SharedPrefUtils.getNewCropViewPreviewLockAndDeskTipsState()
        ThemeLog.d(TAG, "initViews needShowTips: $needShowTips")
        mTvCropClickDesktopLockscreenTips?.visibility =
            if (needShowTips) View.VISIBLE else View.GONE

        ThemeUtils.setNightMode(mTvCanCropTips, 0)
        ThemeUtils.setNightMode(mTvCropClickDesktopLockscreenTips, 0)
        mCropViewHelper.initTitleView(mCropTitleView)
        mCropTitleView?.setMenuItemClickListener(CropMenuListener(this))
        // Menu item 101 gets the back description here and the HDR settings below.
        mCropTitleView?.setMenuItemContentDescription(
            101, getString(R.string.theme_permission_back)
        )

        // 预览锁屏、桌面使用的父容器
        mPreviewDesktopContainer = findViewById<FrameLayout>(R.id.fl_preview_desktop_image)
        // Makes accessibility traversal visit the title bar before the preview container.
        mPreviewDesktopContainer?.id?.let {
            mCropTitleView?.accessibilityTraversalBefore = it
        }
        // 设置选后锁屏、桌面容器相关参数
        mCropViewHelper.initPreviewDesktopView(
            this,
            mPreviewDesktopContainer,
        )
        mCropViewHelper.setOnGetPreviewResourceListener(this)
        //恢复之前的预览页
        if (restoreCropPreviewIndex != 0) {
            mCropViewHelper.currentIndex = max(0, restoreCropPreviewIndex)
            handlePreviewDesktopWallpaper()
        }
        mCropViewHelper.adapterBottomLayout(mCropBottomView)

        //【HDR】View/前景资源/背景资源 开通HDR
        HdrUtils.switchHdr(mCropTitleView?.getMenuItem(101), true)
        HdrUtils.setHdrInfo(mCropTitleView?.getMenuItem(101), 2, mViewHdrRadio)
        HdrUtils.switchHdr(foldScreenSwitcherTabLayout, true)
        HdrUtils.setHdrInfo(foldScreenSwitcherTabLayout, 2, mViewHdrRadio)
        HdrUtils.switchHdr(mTvCropClickDesktopLockscreenTips, true)
        HdrUtils.setHdrInfo(mTvCropClickDesktopLockscreenTips, 0, mViewHdrRadio)
        HdrUtils.switchHdr(mTvCanCropTips, true)
        HdrUtils.setHdrInfo(mTvCanCropTips, 0, mViewHdrRadio)

        mFootView?.adaptHDR(mViewHdrRadio)
        // Runs last so the description reflects any restored currentIndex.
        updatePreviewDesktopDescription()
    }

    fun isFoldScreenRangeAll() = screenRange == 1003

    /**
     * Re-reads the intent on every call. "mTruthFrom" takes precedence and "from" is used only
     * when it is absent. Example: with mTruthFrom 5 and from 15 the result is false, while a resid
     * containing "AIGC" is always true.
     */
    fun isFromAIGC(): Boolean {
        if (intent == null) {
            return false
        }
        var truthFrom = intent.getIntExtra("mTruthFrom", -1)
        val from = intent.getIntExtra("from", 5)
        val rid = intent.getStringExtra("resid")
        ThemeLog.d(TAG, "isFromAIGC truthFrom: $truthFrom, from: $from, resId: $rid")
        if (truthFrom == -1)
            truthFrom = from
        return truthFrom == 15 ||
                truthFrom == 16 ||
                truthFrom == 23 ||
                (!TextUtils.isEmpty(rid) && rid!!.contains("AIGC"))
    }

    /**
     * False when no presenter exists. Otherwise true for the presenter flag or presenter from
     * values 3, 4 or 17.
     */
    override fun isFromSetting() =
        mPresenter?.mIsFromSetting == true || mPresenter?.mFrom == 3
                || mPresenter?.mFrom == 4
                || mPresenter?.mFrom == 17

    override fun isImmersionActivity(): Boolean {
        return true
    }

    override fun jumpFlipEditActivity(bundle: Bundle) {}

    override fun jumpWithContext(fileId: String?, bundle: Bundle?, fromWhere: Int) {
    }

    override fun leftBtnClick(isResume: Boolean) {
    }

    open fun menuClose() {
        reportCropButtonClick(REPORT_BUTTON_NAME_CANCEL)
    }

    override fun needRequestOrientation(): Boolean {
        return isOverseas && CommonUtils2.getInstance().isPad()
    }

    override fun onAction(
        action: Int,
        param: Int
    ) {
    }

    override fun onBackPressed() {
        ThemeLog.d(TAG, "onBackPressed")
        // Unlike finishActivity, the back key closes with the crop report enabled.
        closeActivity(true)
    }

    override fun onClick(v: View?) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the new orientation is forwarded to the helper.
        mCropViewHelper.onConfigurationChanged(this, newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cancel-break flag is added before super.onCreate runs.
        PadAdapterHelper.getInstance().addCancelBreakFlag(intent, false)
        super.onCreate(savedInstanceState)
        EventBusHelper.getDefault().register(this)
        ThemeUtils.setWindowToP3Mode(window)
        // requestWindowFeature must run before any content view is set, which this method does not
        // do.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ThemeDialogManager.hideSystemUI(window)
        if (savedInstanceState != null) {
            restoreCropPreviewIndex = savedInstanceState.getInt(KEY_CROP_PREVIEW_INDEX, restoreCropPreviewIndex)
            mSmallestScreenWidth = savedInstanceState.getInt(KEY_CROP_SMALLEST_SCREEN_WIDTH, mSmallestScreenWidth)
        }

        // Example: a saved width of 360 dp and a new width of 700 dp set mStayStatus, so the first
        // fold switch after recreation keeps the current preview.
        val smallestScreenWidth = resources.configuration.screenWidthDp
        if (mSmallestScreenWidth != 0 && smallestScreenWidth != mSmallestScreenWidth) {
            mStayStatus = true
        }
        mSmallestScreenWidth = smallestScreenWidth
        // Saved state is restored into the presenter before initCropPresenter sees it. mPresenter
        // is assigned only afterwards, so it is null during that call on a first creation.
        val presenter = CropViewFactory(this, mIsCropVideo).presenter
        presenter.mCallback = this
        savedInstanceState?.let {
            presenter.restoreInstanceState(it)
        }
        initCropPresenter(presenter)
        mPresenter = presenter
        OverlayPermissionObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThemeLog.d(TAG, "onDestroy")
        // The scope is cancelled first so pending coroutines stop. In the cleanup below, an
        // exception from any step is logged and the remaining steps are skipped.
        coroutineContext.cancel(null)
        EventBusHelper.getDefault().unregister(this)
        try {
            mCropViewHelper.dismissWallpaperApplyMenuDialog()
            mCropViewHelper.destroy()
            mPresenter?.onDestroy()
            dismissLoadDialog()
            mFootView?.onDestroy()
        } catch (e: Exception) {
            ThemeLog.w(TAG, "onDestroy error is : $e")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter?.saveInstanceState(outState)
        // Written under the same keys onCreate reads back.
        outState.putInt(KEY_CROP_PREVIEW_INDEX, mCropViewHelper.currentIndex)
        outState.putInt(KEY_CROP_SMALLEST_SCREEN_WIDTH, mSmallestScreenWidth)
    }

    override fun postValue(info: ThemeWallpaperInfoInUse?) {
        // postValue delivers on the main thread, so this can be called from any thread.
        CropCommonUtils.getWallpaperSelectedViewModel(this).wallpaperSelectedLiveData.postValue(info)
    }

    abstract fun reportCropButtonClick(button: Int)

    override fun rightBtnClick() {
    }

    override fun sendCropResultToThirdApp(originUri: String?, mCropType: String?) {
        // Copies the crop output into the result URI taken from the launch intent.
        ThemeFileUtils.copyCropFileToThirdApp(this, originUri, mResultUri, mCropType)
    }

    override fun sendMessage(event: Int, anim: Long, extra: Message?) {
    }

    override fun setResApplyInitData(themeItem: ThemeItem) {
    }

    // 设置标题栏和界面中的控件颜色，通过算法决定字体和控件颜色为黑色或白色
    fun setViewColor(bitmapBlock: () -> Bitmap?, drawable: Any? = null) {
        if (!isFirstEnterInto && !mIsCanCropTipsShow &&
            mTvCropClickDesktopLockscreenTips?.isVisible != true && mTvCanCropTips?.isVisible != true) {
            ThemeLog.w(TAG, "setViewColor not needUpdateColor, isFirstEnterInto: $isFirstEnterInto, " +
                "mIsCanCropTipsShow: $mIsCanCropTipsShow, mTvCropClickDesktopLockscreenTips.isVisible: ${mTvCropClickDesktopLockscreenTips?.isVisible}, " +
                ", mTvCanCropTips.isVisible: ${mTvCanCropTips?.isVisible}")
            return
        }
        ThemeLog.d(TAG, "setViewColor start")
        launch(Dispatchers.IO) {
            var isFollowSystemColor = false
            // A WrapPreviewInfo wrapping a MixtureBackgroundBean counts as wide colour gamut and
            // skips bitmap analysis, going straight to black title, tab and status-bar styling.
            var isWideColorGamutSpace = drawable is WrapPreviewInfo && drawable.bitmap is MixtureBackgroundBean
            if (!isWideColorGamutSpace) {
                val cropBitmap = withContext(Dispatchers.Main) {
                    bitmapBlock.invoke()
                }
                val (currentIsLight, isLight, isWPowerSaveMode) =
                    CropBitmapUtils.currentVpnow(cropBitmap, true)
                // Following the system colour means both brightness readings are known and
                // disagree. Example: currentIsLight true and isLight false make
                // isFollowSystemColor true and isLightColor false, so the tips get dark text, the
                // fold tab gets STATE_BLACK and the status bar BLACK.
                isFollowSystemColor = currentIsLight != null && isLight != null && currentIsLight != isLight
                // An unknown isLight counts as light, and power-save mode forces light.
                var isLightColor = !isFollowSystemColor && (isWPowerSaveMode || (isLight ?: true))
                isWideColorGamutSpace = HdrUtils.isSupportHDR() && withContext(Dispatchers.IO) {
                    PhotoUtils.isPictureSupportGainMap(this@CropBaseNewActivity, cropBitmap!!)
                }
                // Pictures with a gain map on HDR devices always use light tips.
                if (isWideColorGamutSpace) {
                    isLightColor = true
                }
                ThemeLog.d(
                    TAG,
                    "setViewColor currentIsLight: $currentIsLight, isLight: $isLight, isLightColor: $isLightColor, isWideColorGamutSpace: $isWideColorGamutSpace"
                        + ", cropBitmap is recycled: ${cropBitmap?.isRecycled}"
                )
                //判断是否存在预览动态壁纸，为true是立刻显示样式且字体颜色固定为白色
                val hasPreviewLiveWallpaper = drawable?.takeIf { it is WrapPreviewInfo }?.let {
                    val cropRect: Rect? = (drawable as WrapPreviewInfo).certificateViewPosition
                    cropRect?.let {
                        cropRect.width() > 0 && cropRect.height() > 0
                    } ?: false
                } ?: false
                // A positive-size preview rect or a missing bitmap, outside the wide-gamut case,
                // gets white tips and a dark view state. It returns before the title, tab and
                // status bar are touched.
                if ((hasPreviewLiveWallpaper || cropBitmap == null)
                    && drawable !is MixtureBackgroundBean && !isWideColorGamutSpace) {
                    ThemeLog.d(
                        TAG,
                        "setShowViewForEditAble updateLightColor hasPreviewLiveWallpaper"
                    )
                    mTvCropClickDesktopLockscreenTips?.takeIf { it.visibility == View.VISIBLE }
                        ?.let { updateLightColor(true, it) }
                    mTvCanCropTips?.takeIf { it.visibility == View.VISIBLE }
                        ?.let { updateLightColor(true, it) }
                    mPresenter?.setViewLightState(false)
                    return@launch
                }
                //设置提示信息样式适配
                mTvCropClickDesktopLockscreenTips?.takeIf { it.visibility == View.VISIBLE }
                    ?.let {
                        updateLightColor(
                            isLightColor && !isFollowSystemColor,
                            it,
                            isWideColorGamutSpace
                        )
                    }
                mTvCanCropTips?.takeIf { it.visibility == View.VISIBLE }?.let {
                    updateLightColor(
                        isLightColor && !isFollowSystemColor,
                        it,
                        isWideColorGamutSpace
                    )
                }
            }
            mCropTitleView?.setLightTitleView(!isFollowSystemColor && !isWideColorGamutSpace)
            mPresenter?.setViewLightState(!isWideColorGamutSpace)
            // Only when following the system colour does the fold tab get the tinted selection
            // background.
            if (isFollowSystemColor) {
                mFoldSelectedDrawable?.colorFilter = mCropTitleView?.backImageColorFilter
                foldScreenSwitcherTabLayout?.background = mFoldSelectedDrawable
            }
            val foldScreenSwitcherTabLightState: Int
            val titleBackImageLightState: Int
            if (isFollowSystemColor || isWideColorGamutSpace) {
                foldScreenSwitcherTabLightState = ThemeConstants.ColorLightState.STATE_BLACK
                titleBackImageLightState = StatusBarUtils.BLACK
            } else {
                foldScreenSwitcherTabLightState = ThemeConstants.ColorLightState.STATE_WHITE
                titleBackImageLightState = StatusBarUtils.WHITE
            }
            mPresenter?.setFoldTabColorState(foldScreenSwitcherTabLightState)
            mCropViewHelper.titleBackImageColorState = titleBackImageLightState
            // The status bar and the BrightnessUtil styling run on the main thread.
            withContext(Dispatchers.Main) {
                StatusBarUtils.setStatusBarColor(window, titleBackImageLightState)
                BrightnessUtil.setViewColor(drawable, mCropViewHelper, isWideColorGamutSpace)
            }
        }
    }

    override fun showLoadDialog(message: String) {
    }

    override fun startApplyFoldStaticWallpaper(wallpaperInfo: ThemeWallpaperInfoInUse, flag: Boolean) {
    }

    override fun startApplyStaticWallpaper(
        wallpaperInfo: ThemeWallpaperInfoInUse,
        wallpaperApplyListener: WallpaperApplyCallback
    ) {
    }

    /**
     * Selects the inner tab and tells the helper, then consumes mStayStatus if set. Otherwise it
     * clears the inner preview image and stores selection 0 in the presenter.
     */
    open fun switchFoldInnerScreen(isTalkback: Boolean = false) {
        foldScreenSwitcherTabLayout?.getTabAt(FOLD_INNER_SCREEN_POSITION)?.select()
        updateFoldTabDescriptions()
        mCropViewHelper.setMFoldScreenInner(true)
        if (mStayStatus) {
            mStayStatus = false
            return
        }
        mCropViewHelper.clearPreviewDesktopImage(true)
        mPresenter?.setSelectedScreen(0)
    }

    /**
     * Mirror of switchFoldInnerScreen for the outer tab, storing selection 1.
     */
    open fun switchFoldOuterScreen(isTalkback: Boolean = false) {
        foldScreenSwitcherTabLayout?.getTabAt(FOLD_OUTER_SCREEN_POSITION)?.select()
        updateFoldTabDescriptions()
        mCropViewHelper.setMFoldScreenInner(false)
        if (mStayStatus) {
            mStayStatus = false
            return
        }
        mCropViewHelper.clearPreviewDesktopImage(false)
        mPresenter?.setSelectedScreen(1)
    }

    /**
     * Called with no argument, it resets the flag to false, which re-enables recolouring in
     * getPreviewResource.
     */
    open fun updateWideClickBgImageviewLoaded(loaded: Boolean = false) {
        mIsWideClickBgImageviewLoaded = loaded
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }
}
