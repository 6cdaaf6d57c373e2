/*
 * Hosts the picture-cropping editor for applying an image as wallpaper, with per-screen "wallpaper
 * scrolls with desktop" toggles on phones, foldables and pads. onCreate inflates the layout,
 * registers for bus events, restores the toggle flags from saved state and then calls initData.
 * initData checks the intent through the presenter and either builds the views and defers image
 * setup to a pre-draw listener, or shows a message and finishes. Footer buttons and the apply
 * sheet end in presenter calls that apply the crop. needCrop and the scroll flags are shared
 * state, kept in step with the presenter and crop view by onClick and the fold-switch methods.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.utils.ThemeDialogManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ResApplyManager
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.crop.presenter.BaseCropPresenter
import com.evmerel.theme.crop.presenter.ImageCropPresenter
import com.evmerel.theme.crop.widget.CropImageviewEditorView
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.rich.payment.utils.DialogUtils
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.HdrUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.ScreenLottieView
import com.evmerel.theme.widget.WallpaperApplyDialogView
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import app.fold.FoldScreenUtils
import router.ServiceLocator
import app.service.RouteNavigator
import app.themeeditor.ApplyChecker
import app.wallpaper3.WallpaperApplyCallback
import wallpaper2.WallpaperHelper

import org.greenrobot.eventbus.ThreadMode

import vivo.restrictedusage.RestrictedUsageLogUtils

/**
 * Registered under this route path so the router can open it; onCreate calls inject so routed
 * fields are filled before initData reads them.
 */
@Route(path = "/FuncCrop/ImageCropNewActivity")
class ImageCropNewActivity : CropBaseNewActivity() {

    companion object {
        private const val TAG: String = "ImageCropNewActivity_TAG"
        /**
         * The only getIntentData result that lets initData build the editor; 5 returns without
         * finishing, and every other value, null included, ends in finish().
         */
        const val DATA_RESULT_OK: Int = 0
    }

    /**
     * Last known pad orientation; onConfigurationChanged compares against it so the crop view is
     * told only when portrait and landscape actually swap.
     */
    private var isPadPortrait: Boolean = false
    /**
     * Pad scroll settings are kept apart for portrait and landscape; both survive recreation
     * through the saved-state keys.
     */
    private var isPadPortraitScrollScreen: Boolean = false
    private var isPadLandscapeScrollScreen: Boolean = false
    /**
     * Inner and outer scroll flags are used on foldables; on other devices only the inner flag is
     * set, and onClick passes false for the outer one.
     */
    private var isInnerScrollScreen: Boolean = false
    private var isOuterScrollScreen: Boolean = false
    /**
     * Starts from the fold state at construction and is then set by switchFoldInnerScreen and
     * switchFoldOuterScreen; onClick uses it to pick which screen's flag to toggle.
     */
    private var isOuterScreen: Boolean = !FoldScreenUtils.isInnerScreen()
    /**
     * Captured in onSaveInstanceState and restored in onCreate, so initViews can reopen the apply
     * sheet after the activity is recreated.
     */
    private var isCropApplyDialogShowing: Boolean = false
    /**
     * While true, centerBtnClick and rightBtnClick return at once; it is public so code outside
     * this class can set it.
     */
    var isDragging: Boolean = false

    /**
     * True means scrolling is off for the current screen. onCreate and the fold switches derive it
     * as the negation of that screen's scroll flag, and onClick flips it.
     */
    private var needCrop = true
    /**
     * Read from the "aigc_crop_status" extra in initViews; -1 is the default. 0 hides the lock and
     * desktop preview, 1 selects the plain apply mode, and any other value selects the AI-create
     * mode.
     */
    private var aigcCropStatus = -1

    /**
     * Created at most once and attached to the crop view's tree in initData.
     */
    private var preDrawListener: ImageCropPreDrawListener? = null

    /**
     * Bound to the main looper in initData and nulled in onDestroy; every use goes through ?., so
     * posts after destruction are dropped.
     */
    private var uiHandler: ImageCropHandler? = null

    /**
     * The 30-second timeout task for the loading dialog; onStop unposts and clears it so the next
     * showLoadDialog builds a new one.
     */
    private var timeoutRunnable: ImageCropTask? = null

    /**
     * Set only when initCropPresenter receives an ImageCropPresenter; it stays null otherwise, and
     * every call on it is null-safe.
     */
    var colorCropPresenter: ImageCropPresenter? = null

    /**
     * The JVM name avoids a clash with the explicit getCropImageView below. The lazy lookup caches
     * its first result, so it must not be read before setContentView or it stays null.
     */
    @get:JvmName("lazyCropImageView")
    private val cropImageView: CropImageviewEditorView? by lazy { findViewById(R.id.crop_imageview) }

    /**
     * Public accessor for the lazily found crop view.
     */
    fun getCropImageView(): CropImageviewEditorView? = cropImageView
    /**
     * Same lazy lookup for the scroll-desktop toggle; onCreate first touches it after
     * setContentView.
     */
    private val scrollDeskView: ScreenLottieView? by lazy { findViewById(R.id.scroll_desk_lottie_view) }

    /**
     * Posts task 0 after 500 ms; nothing happens if the handler is not yet created or already
     * released.
     */
    internal fun closeDialog() {
        uiHandler?.postDelayed(ImageCropTask(this, 0), 500)
    }

    /**
     * Same condition initViews uses to hide the lock/desktop tips and the scroll toggle; before
     * initViews runs, aigcCropStatus is still -1.
     */
    fun isNotShowLockAndDeskPreview(): Boolean {
        return aigcCropStatus == 0 || editFlipOutScreen || mOperation == 2
    }

    /**
     * Posting to the view runs the task on the UI thread after the view's pending work, instead of
     * inline.
     */
    fun updateTripsColor() {
        cropImageView?.post(ImageCropTask(this, 3))
    }

    /**
     * Queues the same delayed task as closeDialog before the base class handles the failure.
     */
    override fun handleMediaSourceFail(supported: Boolean, messageResId: Int, msg: Message?) {
        uiHandler?.postDelayed(ImageCropTask(this, 0), 500)
        super.handleMediaSourceFail(supported, messageResId, msg)
    }

    override fun initCropPresenter(presenter: BaseCropPresenter) {
        if (presenter is ImageCropPresenter) {
            colorCropPresenter = presenter
            if (WallpaperHelper.isGalleryPickSupported()) {
                // The bitmap color helper is set up only when gallery picking is supported.
                colorCropPresenter?.initBitmapColorHelper()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // A null result, from a missing presenter, matches no named branch and falls into else: a
        // toast, an abnormal report, then finish().
        val dataResult: Int? = mPresenter?.getIntentData(intent)

        ThemeLog.d(TAG, "initData dataResult:$dataResult")

        when (dataResult) {
            DATA_RESULT_OK -> {
                // The base data setup runs before initViews, which reads fields such as mOutWidth,
                // mOutHeight and editFlipOutScreen.
                super.initData(bundle)
                ThemeLog.i(TAG, "initData----> mFrom: ${mPresenter?.mFrom}, " +
                        "mOutWidth: $mOutWidth, " +
                        "mOutHeight: $mOutHeight, " +
                        "mIsGetCurrentScreenResolution: $mIsGetCurrentScreenResolution, " +
                        "editFlipOutScreen: $editFlipOutScreen"
                )

                // 展示主要视图
                initViews()

                // Created only on the first successful initData; later code posts the timeout, the
                // tasks and messages through it.
                if (uiHandler == null) {
                    uiHandler = ImageCropHandler(
                        this@ImageCropNewActivity,
                        Looper.getMainLooper()
                    )
                }

                // 检查存储权限
                val pickAndMovPermission =
                    isOverseas || ThemeUtils.requestPicAndMovPermission(this, false)
                ThemeLog.i(TAG, "requestPicAndMovPermission:$pickAndMovPermission")

                // Overseas builds skip the permission check. Without permission neither the
                // loading dialog nor the pre-draw listener is installed, but the return below
                // still keeps the activity open.
                if (pickAndMovPermission) {
                    // Foldables get no loading dialog at this point.
                    if (!CommonUtils2.getInstance().isFold) {
                        showLoadDialog(resources.getString(R.string.flip_loading_image))
                    }
                    if (preDrawListener == null) {
                        preDrawListener = ImageCropPreDrawListener(this)
                    }
                    // Image setup runs from the pre-draw callback, which fires after layout has
                    // given the crop view its size and before it is drawn.
                    cropImageView?.viewTreeObserver?.addOnPreDrawListener(
                        preDrawListener
                    )
                }
                // Skips the finish() at the end of the method.
                return
            }

            // Result 5 keeps the page open either way: with all-files access it shows the failure
            // handling, otherwise it asks for access.
            5 -> {
                if (ThemeUtils.getExternalStorageManager()) {
                    ThemeLog.i(
                        TAG, "showTips: " + WallpaperHelper.isGalleryPickSupported()
                    )
                    handleMediaSourceFail(
                        WallpaperHelper.isGalleryPickSupported(),
                        R.string.aigc_image_not_set_error_info
                    )
                } else {
                    ThemeLog.i(TAG, "==showAccessRequestDialog==")
                    DialogUtils.showAccessRequestDialog(
                        this@ImageCropNewActivity, ImageCropPaymentCallback(this)
                    )
                }
                return
            }

            // Unsupported format: after the toast and report, control falls through to finish().
            4 -> {
                ToastUtils.showToast(
                    this@ImageCropNewActivity,
                    resources.getString(R.string.aigc_image_not_supported_this_format_new)
                )
                // 格式不支持直接退出编辑页
                mPresenter?.reportAbnormal("2", "0")
            }

            -1 -> {
                // 不提示，直接退出
            }

            else -> {
                // Any other code, null included, gets a generic error toast and a different
                // abnormal report before finishing.
                ToastUtils.showToast(
                    this@ImageCropNewActivity,
                    resources.getString(R.string.aigc_image_not_set_error_info)
                )
                mPresenter?.reportAbnormal("4", "1")
            }
        }

        ThemeLog.d(TAG, "initData exitPage finish()")
        // Reached by results 4, -1 and the else branch.
        finish()
    }

    // 展示主要视图
    override fun initViews() {
        // Base views come first; the code below relies on members it sets up, such as
        // mCropViewHelper and mLiveWallpaperManager.
        super.initViews()

        cropImageView?.touchEventCallback = CropStateFunction(this, 0) as (Boolean) -> Unit

        // The toggle is prepared once here: night mode, this activity as click listener, and HDR
        // display settings.
        ThemeUtils.setNightMode(scrollDeskView, 0)
        scrollDeskView?.setOnClickListener(this)
        HdrUtils.switchHdr(scrollDeskView, true)
        HdrUtils.setHdrInfo(scrollDeskView, 0, mViewHdrRadio)

        // Copies the restored scroll flags into the helper so its wide-screen state matches what
        // the user chose before recreation.
        mCropViewHelper.mInnerWideScreen = isInnerScrollScreen
        mCropViewHelper.mOuterWideScreen = isOuterScrollScreen

        // Read here rather than in onCreate, so anything that runs earlier sees -1.
        aigcCropStatus = intent.getIntExtra("aigc_crop_status", -1)
        // 展示底部选择框
        if (isCropApplyDialogShowing) {
            // Reopens the apply sheet that was showing when state was saved; the last argument
            // marks aigcCropStatus 1.
            mCropViewHelper.showStaticWallpaperApplySheet(
                this@ImageCropNewActivity,
                this@ImageCropNewActivity,
                screenRange,
                this,
                true,
                aigcCropStatus == 1
            )
        }
        // A missing "isFromSetting" extra counts as coming from settings.
        val isFromThemeSetting: Boolean = intent.getBooleanExtra("isFromSetting", true)
        // 来自 from=5 且非官方的图片
        val isUnofficialImage = mBundle?.getInt("from", -1) == 5 &&
                mBundle?.getBoolean("offical", true) == false

        // Chooses the live wallpaper manager's mode. Example: status -1, not from module 26, a
        // non-fold phone, from settings, from 5 with "offical" false gives an unofficial image, so
        // setCropWallpaperToApply is used instead of the edit-theme mode.
        if (editFlipOutScreen) {
            // 如果是主屏裁剪跳转过来
            mLiveWallpaperManager?.setCropImageFlipOutScreenEdit()
        } else {
            if (aigcCropStatus == -1){
                if(mFrom == 26){
                    mLiveWallpaperManager?.setCropImageResultToThirdModule()
                }else{
                    // Range 1003 or a non-fold device may enter edit-theme mode; a foldable with
                    // any other range always goes straight to apply.
                    if (screenRange == 1003 || !CommonUtils2.getInstance().isFold) {
                        //支持编辑主题 && 来自主题设置 && 非官方图片以外
                        if (ThemeUtils.supportEditTheme() && isFromThemeSetting && !isUnofficialImage) {
                            mLiveWallpaperManager?.setCropWallpaperWithEditTheme(false)
                        } else {
                            mLiveWallpaperManager?.setCropWallpaperToApply()
                        }
                    } else {
                        mLiveWallpaperManager?.setCropWallpaperToApply()
                    }
                }
            } else {
                // Status 1 applies directly; any other status that is not -1 goes to the AI-create
                // mode.
                if(aigcCropStatus == 1){
                    mLiveWallpaperManager?.setCropWallpaperToApply()
                } else {
                    mLiveWallpaperManager?.setCropWallpaperToCreateAI()
                }
            }
        }

        // Same condition as isNotShowLockAndDeskPreview: hide the tips and the toggle.
        if (aigcCropStatus == 0 || editFlipOutScreen || mOperation == 2) {
            mTvCropClickDesktopLockscreenTips?.visibility = View.GONE
            scrollDeskView?.visibility = View.GONE
        }

        // PAD 不展示此功能
        if (CommonUtils2.getInstance().isPad) {
            // Pads also hide the toggle, whatever the line above decided.
            scrollDeskView?.visibility = View.GONE
        }

        // 翻盖机外屏编辑
        if (CommonUtils2.getInstance().isFlip && editFlipOutScreen) {
            // Editing for a flip phone's outer screen uses its own crop layout and no ratio is
            // set.
            cropImageView?.switchFlipOuterScreen()
        } else {
            // 是否获取当前分辨率
            if (!mIsGetCurrentScreenResolution) {
                // The preset ratio is applied only when the current screen resolution is not being
                // used.
                if (CommonUtils2.getInstance().isPad) {
                    // PAD 按 1:1 预设裁剪区域
                    cropImageView?.setCropAreaRatio(1f)
                } else {
                    // The 1f forces float division: 1080 by 2400 gives 0.45, where integer
                    // division would give 0.
                    cropImageView?.setCropAreaRatio(1f * mOutWidth / mOutHeight)
                }
            }
        }

        if (CommonUtils2.getInstance().isPad || CommonUtils2.getInstance().isFold) {
            // Pads and foldables keep the crop view in layout but hidden here.
            cropImageView?.visibility = View.INVISIBLE
        }

        // The toggle shows on when needCrop is false, which is scrolling on.
        setScrollDeskState(!needCrop)

        cropImageView?.setOnCropListener(ImageCropNewListener(this@ImageCropNewActivity))
    }

    /**
     * Ignored while a drag is in progress, so a touch gesture cannot start an apply.
     */
    override fun centerBtnClick() {
        if (isDragging) {
            ThemeLog.e(TAG, "centerBtnClick mIsDrag = true return")
            return
        }
        // A null footer status matches no branch and nothing happens. In this file, applyCropImage
        // is always followed by startCropApply.
        when (mFootView?.btnStatus) {
            22, 26 -> {
                if (mFrom == 14) {
                    mPresenter?.applyCropImage(2, -1)
                    mPresenter?.startCropApply()
                } else if (mOperation == 2 && mFrom == 26) {
                    // 来自第三方模块
                    mPresenter?.applyCropImage(-1, 1)
                    mPresenter?.startCropApply()
                } else {
                    // Other callers of statuses 22 and 26 choose a target in the apply sheet,
                    // which returns through onItemClick or onAction.
                    mCropViewHelper.showStaticWallpaperApplySheet(
                        this@ImageCropNewActivity,
                        this@ImageCropNewActivity,
                        screenRange,
                        this@ImageCropNewActivity,
                        true,
                        aigcCropStatus == 1
                    )
                }
            }

            21 -> {
                mPresenter?.applyCropImage(3, 1)
                mPresenter?.startCropApply()
            }

            // With scrolling on, either screen on a foldable or the single toggle elsewhere, the
            // crop cannot go to theme editing: a blocking dialog is shown and the positive button
            // goes to DialogClickHandler.
            18 -> {
                reportCropButtonClick(3)
                // 折叠屏看内外屏是否开启滚动桌面，其他机型看当前滚动桌面开关
                val isSingleLockScreenCrop: Boolean =
                    if (CommonUtils2.getInstance().isFold) {
                        mCropViewHelper.mInnerWideScreen || mCropViewHelper.mOuterWideScreen
                    } else {
                        !needCrop
                    }

                if (isSingleLockScreenCrop) {
                    try {
                        val color = ThemeIconUtils.getOS4SysColor(
                            7,
                            6,
                            ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.setting_network_color)
                        )
                        // A static flag, so it stays set for every later dialog built in the
                        // process.
                        com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
                        val dialog =
                            VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                                true,
                                this@ImageCropNewActivity,
                                -2
                            )
                                .setTitle(R.string.image_crop_edit_theme_cannot_over_width_title)
                                .setVigourMessageCustom(R.string.image_crop_edit_theme_cannot_over_width_message)
                                .setPositiveButton(
                                    R.string.edit_theme_continue,
                                    DialogClickHandler(this, 1)
                                )
                                .setNegativeButton(
                                    R.string.cancel,
                                    null
                                )
                                .create()
                        // The user must answer with a button; touches outside do not cancel it.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                        dialog.setPositiveButtonColor(color, false)
                        // 海外埋点
                        if (isOverseas) {
                            // Usage logging is done only for overseas builds.
                            RestrictedUsageLogUtils.logRestrictedUsage(6)
                        }
                    } catch (e: Exception) {
                        ThemeLog.e(TAG, "showEditThemeCannotOverWidthDialog--Exception:" + e.message)
                    }
                } else {
                    // Without scrolling, the loading dialog covers creating the new edit; its
                    // 30-second timeout starts in showLoadDialog.
                    val loadingDialogText = ThemeApp.getInstance().getString(R.string.cropping)
                    showLoadDialog(loadingDialogText)
                    CropCommonUtils.dealImageChooseIsBack(
                        this@ImageCropNewActivity, mFrom, false
                    )
                    mPresenter?.toCreateNewEdit()
                }
            }

            24 -> {
                mPresenter?.applyCropImage(4, -1)
                mPresenter?.startCropApply()
            }
        }
    }

    /**
     * Also stores the result in mResFromType. From 5 gives 2 when "offical" is true and 3
     * otherwise, where a missing extra counts as false; AIGC gives 3; everything else gives 1.
     */
    fun getResTypeForReport(): Int? {
        mResFromType = when {
            mFrom == 5 -> {
                if (intent.getBooleanExtra("offical", false)) {
                    2
                } else {
                    3
                }
            }

            isFromAIGC() -> {
                3
            }

            else -> {
                1
            }
        }
        return mResFromType
    }

    override fun onGoGalleryPermissionGrant(requestCode: Int) {
        ThemeLog.i(TAG, "onGoGalleryPermissionGrant")
        // The granted-permission path continues through task 2 on the main handler.
        uiHandler?.post(ImageCropTask(this, 2))
    }

    override fun onItemClick(applyType: Int) {
        // Type 6 reports the click and opens a new instance of this activity for outer-screen
        // editing.
        if (applyType == 6) {
            VivoDataReporter.getInstance().reportCropImageButtonClick(
                9,
                mResId,
                2,
                getResTypeForReport()!!,
                mPfrom,
                CropCommonUtils.getApplyInfoForReport(
                    screenRange, applyType, isInnerScrollScreen, isOuterScrollScreen
                )
            )

            val intent = Intent(this@ImageCropNewActivity, ImageCropNewActivity::class.java)
            // putBoolean changes mBundle itself, so this activity's bundle also carries the flag
            // afterwards; when mBundle is null the new activity gets no extras.
            mBundle?.run {
                putBoolean("edit_flip_out_screen", true)
                intent.putExtras(this@run)
            }
            startActivity(intent)

        } else {
            // Every other type is checked first; ImageCropCallbacks gets the outcome of the check.
            val wallpaperInfo = ThemeWallpaperInfoInUse()
            wallpaperInfo.type = 9
            wallpaperInfo.screenRange = screenRange
            wallpaperInfo.applyType = applyType
            // 检查参数
            ApplyChecker().bindActivity(this)
                .checkApply(wallpaperInfo, ImageCropCallbacks(this))
        }
    }

    /**
     * Sheet callback with the chosen target: it applies straight away, with no drag check.
     */
    override fun onAction(screenRange: Int, applyType: Int) {
        // 应用壁纸
        mPresenter?.applyCropImage(applyType, screenRange)
        mPresenter?.startCropApply()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only pads react, and only when the orientation really changed; the second argument is
        // always false here.
        if (CommonUtils2.getInstance().isPad) {
            val portraitScreen =
                PadPreviewUtils.isPadVerticalScreen(ThemeApp.getInstance())
            if (portraitScreen != isPadPortrait) {
                ThemeLog.i(TAG, "onConfigurationChanged portraitScreen: $portraitScreen")
                isPadPortrait = portraitScreen
                cropImageView?.onPadScreenChange(
                    portraitScreen,
                    false
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view property is read, or the lazy lookup would cache null.
        setContentView(R.layout.activity_image_crop_new)
        ARouter.getInstance().inject(this)

        // EventBus rejects a second registration of the same subscriber, so it checks first.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this)
        }

        scrollDeskView?.setEndFrame()

        isPadPortrait = PadPreviewUtils.isPadVerticalScreen(ThemeApp.getInstance())

        // Restores the scroll flags, then derives needCrop from the flag of the current screen.
        // Example: a pad in portrait with isPadPortraitScrollScreen true gives needCrop false.
        savedInstanceState?.run {
            isInnerScrollScreen = getBoolean("KEY_INNER_SCROLL_SCREEN")
            isOuterScrollScreen = getBoolean("KEY_OUTER_SCROLL_SCREEN")
            isPadPortraitScrollScreen =
                getBoolean("KEY_PAD_PORTRAIT_SCROLL_SCREEN")
            isPadLandscapeScrollScreen =
                getBoolean("KEY_PAD_LANDSCAPE_SCROLL_SCREEN")

            if (CommonUtils2.getInstance().isPad) {
                needCrop =
                    if (isPadPortrait) !isPadPortraitScrollScreen else !isPadLandscapeScrollScreen
                colorCropPresenter?.scrollScreenSwitchClickState(
                    isPadPortraitScrollScreen,
                    isPadLandscapeScrollScreen
                )
            } else {
                // Non-pad devices take needCrop from the inner flag even on a foldable, whatever
                // isOuterScreen says.
                needCrop = !isInnerScrollScreen
                colorCropPresenter?.scrollScreenSwitchClickState(
                    isInnerScrollScreen,
                    isOuterScrollScreen
                )
            }
            cropImageView?.restoreInstanceState(
                this,
                isInnerScrollScreen,
                isOuterScrollScreen,
                isPadPortrait
            )

            // If the key is missing, the current value is kept.
            isCropApplyDialogShowing =
                getBoolean("KEY_CROP_APPLY_DIALOG_SHOW", isCropApplyDialogShowing)
        }
        // Pads always tell the crop view the starting orientation and its scroll flag, even on a
        // fresh start.
        if (CommonUtils2.getInstance().isPad) {
            cropImageView?.onPadScreenChange(
                isPadPortrait,
                if (isPadPortrait) isPadPortraitScrollScreen else isPadLandscapeScrollScreen
            )
        }

        // Runs last, so initViews sees the restored flags and the saved sheet state.
        initData(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Leaves the editor when the presenter reports the bitmap color data as invalid.
        if (colorCropPresenter?.checkBitmapColorInvalid(this@ImageCropNewActivity) == true) {
            ThemeLog.d(TAG, "onResume finish()")
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read at save time, so a sheet the user closed is not reopened after recreation.
        isCropApplyDialogShowing = mCropViewHelper.isWallpaperApplyMenuDialogShowing()
        cropImageView?.saveInstanceState(outState)
        outState.run {
            putBoolean("KEY_INNER_SCROLL_SCREEN", isInnerScrollScreen)
            putBoolean("KEY_OUTER_SCROLL_SCREEN", isOuterScrollScreen)
            putBoolean(
                "KEY_PAD_PORTRAIT_SCROLL_SCREEN",
                isPadPortraitScrollScreen
            )
            putBoolean(
                "KEY_PAD_LANDSCAPE_SCROLL_SCREEN",
                isPadLandscapeScrollScreen
            )
            putBoolean("KEY_CROP_APPLY_DIALOG_SHOW", isCropApplyDialogShowing)
        }
    }

    override fun onStop() {
        super.onStop()
        // 隐藏加载框
        dismissLoadDialog()

        timeoutRunnable?.let { timeoutRunnable ->
            uiHandler?.removeCallbacks(timeoutRunnable)
            this.timeoutRunnable = null
        }
    }

    override fun onDestroy() {
        try {
            // The whole teardown sits in the try, so a failure is only logged and later steps are
            // skipped.
            super.onDestroy()
            ThemeLog.d(TAG, "onDestroy")
            if (EventBusHelper.getDefault().isRegistered(this)) {
                EventBusHelper.getDefault().unregister(this)
            }

            // The null token removes every pending post and message: the timeout, the delayed
            // dialog tasks and sent messages.
            uiHandler?.removeCallbacksAndMessages(null)
            uiHandler = null

            mFootView?.onDestroy()
        } catch (e: Exception) {
            ThemeLog.e(TAG, "onDestroy error is : " + e.message)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgCloseImageActivityEventMessage(msg: MsgSaveImageChooseEventMessage?) {
        // Above SDK 33 the close event is ignored; jumpFlipEditActivity finishes the activity
        // directly on those versions instead.
        if (Build.VERSION.SDK_INT > 33) {
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage msg SDK_INT > 33")
            return
        }
        if (msg == null) {
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage msg is null")
            return
        }

        // A page that is already finishing or destroyed is not finished twice.
        if (isFinishing || isDestroyed) {
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage isFinish")
            return
        }

        ThemeLog.i(
            TAG,
            "onMsgCloseImageActivityEventMessage msg.isCloseImageCropActivity:" + msg.isCloseImageCropActivity
        )
        if (msg.isCloseImageCropActivity) {
            finish()
            ThemeLog.i(TAG, "onMsgCloseImageActivityEventMessage close")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThemeLog.d(TAG, "onActivityResult requestCode: $requestCode, resultCode: $resultCode")

        // Only a successful result for request 101 closes the editor; other results leave it open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ThemeLog.d(
                TAG, "onActivityResult EDITOR apply success finish()"
            )

            finish()
        }
    }

    override fun onClick(view: View?) {
        // Clicking the toggle first shows the one-time tips dialog when the preference asks for
        // it, then flips the scroll state.
        if (view == scrollDeskView) {
            // 需要时弹出滚动桌面提示
            if (SharedPrefUtils.getImageCropViewNeedScrollDeskTipsDialog()) {
                try {
                    com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
                    val dialogContentView =
                        View.inflate(this, R.layout.dialog_content_of_scroll_desk, null)
                    ThemeUtils.setNightMode(dialogContentView, 0)
                    val animationView =
                        dialogContentView.findViewById<LottieAnimationView>(R.id.animation_view)
                    val dialog = VDialogToolUtils.newInstance()
                        .buildVigourDialogBuilder(
                            true, this, -1
                        )
                        .setTitle(R.string.wallpaper_scrolls_with_desktop)
                        .setVigourCustomView(dialogContentView)
                        .setVigourMessageCustom(if (DeviceTypeUtils.getInstance().isFold)
                            R.string.image_crop_scroll_desk_tips_fold_message else
                            R.string.image_crop_scroll_desk_tips_message)
                        .setPositiveButton(R.string.dialog_goit_btn, null)
                        .setOnDismissListener(MediaCropDismissListener(animationView, 0))
                        .create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    dialog.setPositiveButtonTextColor(
                        ThemeApp.getInstance().resources
                            .getColor(com.evmerel.theme.R.color.theme_blue_color)
                    )
                } catch (e: Exception) {
                    ThemeLog.e(TAG, "showScrollDeskTipsDialog--Exception:" + e.message)
                }
            }

            // Flags are set from needCrop before it is flipped. Example: needCrop true (off) sets
            // the current screen's flag true, the toggle shows on, and needCrop becomes false.
            if (CommonUtils2.getInstance().isFold) {
                if (isOuterScreen) {
                    isOuterScrollScreen = needCrop
                } else {
                    isInnerScrollScreen = needCrop
                }
                colorCropPresenter?.scrollScreenSwitchClickState(
                    isInnerScrollScreen,
                    isOuterScrollScreen
                )
            } else if (CommonUtils2.getInstance().isPad) {
                // pad 横竖屏设置互相独立
                if (isPadPortrait) {
                    isPadPortraitScrollScreen = needCrop
                } else {
                    isPadLandscapeScrollScreen = needCrop
                }
                colorCropPresenter?.scrollScreenSwitchClickState(
                    isPadPortraitScrollScreen,
                    isPadLandscapeScrollScreen
                )
            } else {
                isInnerScrollScreen = needCrop
                colorCropPresenter?.scrollScreenSwitchClickState(
                    isInnerScrollScreen,
                    false
                )
            }

            cropImageView?.setScrollScreen(needCrop)
            setScrollDeskState(needCrop)

            // The helper's wide-screen flag for the current screen follows the new state; turning
            // on also hides the tips, sets currentIndex to 2 and marks the wide background as
            // loaded.
            if (needCrop) {
                if (isOuterScreen) {
                    mCropViewHelper.mOuterWideScreen = true
                } else {
                    mCropViewHelper.mInnerWideScreen = true
                }
                mTvCropClickDesktopLockscreenTips?.visibility = View.INVISIBLE
                needCrop = false
                mCropViewHelper.currentIndex = 2
                updateWideClickBgImageviewLoaded(true)
            } else {
                needCrop = true
                updateWideClickBgImageviewLoaded(false)
                if (isOuterScreen) {
                    mCropViewHelper.mOuterWideScreen = false
                } else {
                    mCropViewHelper.mInnerWideScreen = false
                }
            }
            //mNeedCrop值变化后同步给 presenter
            colorCropPresenter?.mNeedCrop = needCrop

            // TalkBack 播报开关状态
            if (AccessibilityUtils2.isTalkBackOpened(this)) {
                AccessibilityUtils2.speech(
                    getString(if (needCrop) R.string.speech_text_close else R.string.speech_text_open), ImageCropNewActivity::class.java
                )
            }
        }
    }

    override fun startApplyFoldStaticWallpaper(
        wallpaperInfo: ThemeWallpaperInfoInUse,
        zooFoldPromotionAction: Boolean
    ) {
        val staticWallpaperService =
            ServiceLocator.getService(StaticWallpaperService::class.java)
        // Tells the service whether the call came from the main thread.
        val fromMainThread = Looper.myLooper() == Looper.getMainLooper()
        staticWallpaperService?.run {
            startApplyStaticWallpaper(
                this@ImageCropNewActivity,
                wallpaperInfo,
                false,
                ImageCropResultCallback(this@ImageCropNewActivity),
                fromMainThread,
                zooFoldPromotionAction
            )
        } ?: run {
            // A missing service is only logged; the report below still runs.
            ThemeLog.d(TAG, "staticWallpaperService is null.")
        }
        // Only apply actions that involve bind wallpaper are reported.
        if ((mPresenter?.bindWallpaperApply) == true) {
            VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                wallpaperInfo,
                wallpaperInfo.applyType,
                wallpaperInfo.screenRange,
                if (isFromSetting()) 10 else 0,
                true, false
            )
        }
    }

    override fun rightBtnClick() {
        // Ignored while a drag is in progress.
        if (isDragging) {
            ThemeLog.e(TAG, "rightBtnClick mIsDrag = true return")
            return
        }

        val wallpaperOperateService =
            ServiceLocator.getService(WallpaperOperateService::class.java)
        val screenBindWallpaperApplied: Boolean =
            wallpaperOperateService?.isScreenBindWallpaperApplied ?: false
        ThemeLog.d(TAG, "rightBtnClick screenBindWallpaperApplied:$screenBindWallpaperApplied")

        // On a foldable whose screens already have bind wallpaper, it skips the sheet and applies
        // to range 1003 with the type from ApplyType("", 1).
        if (CommonUtils2.getInstance().isFold && screenBindWallpaperApplied) {
            WallpaperApplyDialogView(this)
            onAction(
                1003,
                WallpaperApplyDialogView.ApplyType("", 1).type
            )
        } else {
            mCropViewHelper.showStaticWallpaperApplySheet(
                this@ImageCropNewActivity, this@ImageCropNewActivity, screenRange,
                this@ImageCropNewActivity
            )
        }
    }

    private fun setScrollDeskState(isOpen: Boolean) {
        // On foldables the accessibility label starts with the inner or outer screen name; the
        // action word reads "turn off" when open and "turn on" when closed.
        val scrollDeskText: StringBuilder = StringBuilder()
        if (CommonUtils2.getInstance().isFold) {
            scrollDeskText.append(
                getString(
                    if (isOuterScreen) {R.string.out_screen} else {R.string.inner_screen}
                )
            )
        }
        scrollDeskText.append(getString(R.string.wallpaper_scrolls_with_desktop))
        AccessibilityDescUtils.setDefaultCustomDesc(
            scrollDeskView,
            scrollDeskText.toString(),
            StringResUtils.getString(R.string.speech_text_button),
            0,
            StringResUtils.getString(if (isOpen) R.string.description_text_turn_off else R.string.turn_on_str)
        )
        scrollDeskView?.setOnState(isOpen)
    }

    override fun sendMessage(what: Int, delay: Long, msg: Message?) {
        // With a delay only the "what" code is sent and msg is discarded; without one, msg is sent
        // if given, else an empty message.
        if (delay > 0) {
            uiHandler?.sendEmptyMessageDelayed(what, delay)
        } else {
            if (msg != null) {
                uiHandler?.sendMessage(msg)
            } else {
                uiHandler?.sendEmptyMessage(what)
            }
        }
    }

    override fun showLoadDialog(message: String) {
        try {
            // Dismisses any previous dialog first, so only one loading dialog exists; it cannot be
            // cancelled by the user.
            dismissLoadDialog()
            mProgressDialog = VDialogToolUtils.newInstance()
                .buildVigourDialogBuilder(
                    true,
                    this,
                    -9
                )
                .setVigourLoadingLayout(message, true)
                .setCancelable(false)
                .create()
            AccessibilityUtils2.speech(
                message,
                ImageCropNewActivity::class.java
            )
            mProgressDialog?.show()
            // Hides the system bars on the dialog's window while it shows.
            ThemeDialogManager.hideSystemUI(mProgressDialog?.dialog?.window)

            // 30 秒超时处理
            if (timeoutRunnable == null) {
                // The timeout task is built once and reused until onStop clears it.
                timeoutRunnable = ImageCropTask(this, 1)
            }
            timeoutRunnable?.let { timeOutRunnable ->
                uiHandler?.postDelayed(timeOutRunnable, 30000)
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "showLoadDialog-Exception:" + e.message)
        }
    }

    override fun reportCropButtonClick(type: Int) {
        // Maps the range for reporting: 1001 to 2, 1002 to 3, 1003 to 1, anything else to -1; the
        // wallpaper type defaults to 1 without a presenter.
        val stype: Int = when (screenRange) {
            1001 -> 2
            1002 -> 3
            1003 -> 1
            else -> -1
        }
        val wallpaperTypeSelect = colorCropPresenter?.mWallpaperTypeSelect ?: 1

        VivoDataReporter.getInstance().reportCropImageButtonClick(
            stype,
            9,
            mResId,
            type, getResTypeForReport()!!, mPfrom,
            CropCommonUtils.getApplyInfoForReport(
                screenRange,
                wallpaperTypeSelect,
                isInnerScrollScreen,
                isOuterScrollScreen
            )
        )
    }

    override fun getCropRect(screenRange: Int, padOrientation: Int): Rect? {
        // Foldables use the adjusted inner or outer rect for ranges 1001 and 1002, and pads the
        // portrait or landscape rect for orientation 1 or 2; all other cases use the plain crop
        // rect.
        val cropRectF = if (CommonUtils2.getInstance().isFold) {
            when (screenRange) {
                1001 -> cropImageView?.foldInnerScreenCropRectFAdjusted
                1002 -> cropImageView?.foldOuterScreenCropRectFAdjusted
                else -> cropImageView?.cropRectF
            }
        } else if (CommonUtils2.getInstance().isPad) {
            when (padOrientation) {
                1 -> cropImageView?.padPortraitScreenCropRectFAdjusted
                2 -> cropImageView?.padLandscapeScreenCropRectFAdjusted
                else -> cropImageView?.cropRectF
            }
        } else {
            cropImageView?.cropRectF
        }
        var cropRect: Rect? = cropRectF?.let {
            cropImageView?.covertCropRectFToRect(it)
        }
        // 显示的图片与原图尺寸不一致时，把裁剪区域按比例换算到原图上
        val currentDrawable = cropImageView?.imageView?.drawable
        ThemeLog.e(
            TAG, "getCropRect currentDrawable.width : ${currentDrawable?.intrinsicWidth}," +
                    "currentDrawable.height:${currentDrawable?.intrinsicHeight}"
        )
        // A BitmapDrawable's intrinsic size can be scaled by density. Example: a 2160-wide bitmap
        // shown as 1080 gives ratio 2, so (100, 200, 500, 900) becomes (200, 400, 1000, 1800)
        // before the bounds check.
        if (currentDrawable is BitmapDrawable) {
            val bitmap = currentDrawable.bitmap
            val drawableIntrinsicWidth: Int = currentDrawable.intrinsicWidth
            ThemeLog.d(
                TAG, "getCropRect drawableIntrinsicWidth:" +
                        "$drawableIntrinsicWidth , bitmap.width:" + bitmap.width
            )
            if (bitmap.width != drawableIntrinsicWidth) {
                val ratio: Float = bitmap.width.toFloat() / drawableIntrinsicWidth
                ThemeLog.d(TAG, "getCropRect ratio :$ratio")
                cropRect?.run {
                    cropRect = CropCommonUtils.rectCheckOutBoundsMistake(
                        RectF(left * ratio, top * ratio, right * ratio, bottom * ratio)
                    )
                }
            }
        }

        // Null when the crop view or its rect is missing.
        return cropRect
    }

    override fun leftBtnClick(isFromBackRen: Boolean) {
    }

    override fun switchFoldInnerScreen(isSwitchNow: Boolean) {
        isOuterScreen = false
        // The first argument is true only for range 1003 when not switching at once; needCrop and
        // the toggle then follow the inner flag before the base switch runs.
        cropImageView?.switchFoldInnerScreen(
            (screenRange == 1003 && !isSwitchNow),
            isInnerScrollScreen
        )
        ThemeLog.d(TAG, "switchFoldInnerScreen mIsInnerScrollScreen:$isInnerScrollScreen")
        needCrop = !isInnerScrollScreen
        setScrollDeskState(isInnerScrollScreen)
        super.switchFoldInnerScreen(isSwitchNow)
    }

    override fun switchFoldOuterScreen(isSwitchNow: Boolean) {
        isOuterScreen = true
        // Mirror of the inner switch, driven by the outer flag.
        cropImageView?.switchFoldOuterScreen(
            (screenRange == 1003 && !isSwitchNow),
            isOuterScrollScreen
        )
        ThemeLog.d(TAG, "switchFoldOuterScreen mIsOutScrollScreen:$isOuterScrollScreen")
        needCrop = !isOuterScrollScreen
        setScrollDeskState(isOuterScrollScreen)
        super.switchFoldOuterScreen(isSwitchNow)
    }

    override fun getCurrentCropBitmap(): Bitmap? {
        return cropImageView?.getCurrentCropImageBitmap()
    }

    override fun jumpFlipEditActivity(bundle: Bundle) {
        ThemeLog.d(TAG, "jumpFlipEditActivity")
        val flipEditIntent = Intent("com.vivo.action.theme.flip.edit")
        // CLEAR_TOP with SINGLE_TOP reuses an existing editor instance above the stack instead of
        // stacking a new one.
        flipEditIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        flipEditIntent.putExtras(bundle)
        startActivity(flipEditIntent)
        // Above SDK 33 the activity finishes itself; below it, closeChooseBackAndDialog is called,
        // which matches the SDK check in the close event handler.
        if (Build.VERSION.SDK_INT > 33) {
            finishActivity()
        } else {
            closeChooseBackAndDialog()
        }
    }

    override fun jumpWithContext(path: String?, bundle: Bundle?, requestCode: Int) {
        RouteNavigator.jumpWithContext(this, path, bundle, requestCode)
    }

    override fun setResApplyInitData(themeItem: ThemeItem) {
        ResApplyManager(this, false).setInitData(themeItem)
    }

    override fun startApplyStaticWallpaper(
        wallpaperInfo: ThemeWallpaperInfoInUse,
        wallpaperApplyListener: WallpaperApplyCallback
    ) {
        val staticWallpaperService =
            ServiceLocator.getService(StaticWallpaperService::class.java)
        // Unlike the fold variant, this passes the caller's listener and does not say which thread
        // it runs on; a null service is skipped without a log.
        staticWallpaperService?.startApplyStaticWallpaper(
            this@ImageCropNewActivity,
            wallpaperInfo,
            false,
            wallpaperApplyListener
        )
        if ((mPresenter?.bindWallpaperApply) == true) {
            VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                wallpaperInfo,
                wallpaperInfo.applyType,
                wallpaperInfo.screenRange,
                if (isFromSetting()) 10 else 0,
                true, false
            )
        }
    }

    override fun storagePermissionGrantedWrapper() {
        // Only non-overseas builds ask again; overseas builds skip the check in initData as well.
        if (!isOverseas) {
            ThemeLog.i(TAG, "storagePermissionGrantedWrapper")
            ThemeUtils.requestPicAndMovPermission(this, false)
        }
    }

    override fun dismissLoadingDialog() {
        dismissLoadDialog()
    }
}
