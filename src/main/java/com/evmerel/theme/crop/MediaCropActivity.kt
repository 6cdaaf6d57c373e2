/*
 * Drives a crop screen for a still picture, a live photo or a video by wiring a
 * CropLivePhotoEditView, a CropVideoHelper and a MediaCropPresenter together. onCreate restores
 * saved crop flags, then initData reads the intent through the presenter and rejects, reports or
 * transcodes unusable sources; on success initViews configures the views and the footer mode
 * before a video plays or a picture is decoded. Background results come back as handler messages
 * on the main looper, and a decoded live photo then extracts its embedded video so the user can
 * switch between image and video. Footer clicks route to apply sheets, theme editing, flip
 * outer-screen editing or third-party result delivery, reporting clicks along the way. State
 * survives recreation through the parcelable CropSaveState plus the crop view's and video helper's
 * own bundle entries.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.crop.utils.CropResult
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.bean.SelectMediaType
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.crop.common.WallpaperApplyHelper
import com.evmerel.theme.crop.presenter.BaseCropPresenter
import com.evmerel.theme.crop.presenter.MediaCropPresenter
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.widget.CropLivePhotoEditView
import com.evmerel.theme.crop.widget.LivePhotoSwitchButtonLayout
import com.evmerel.theme.crop.widget.SlideStateListener
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.rich.payment.utils.DialogUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.evmerel.theme.widget.WallpaperApplyDialogView
import com.torviria.core.utils.VPixelUtils

import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import app.themeeditor.ApplyChecker
import app.video.ExportListener
import annotation.AutoRegisterModule
import ffpm.FFPMHelper
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper

import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vivo.restrictedusage.RestrictedUsageLogUtils
import vivo.restrictedusage.annotation.RestrictedUsage

/**
 * 类说明:图片、LivePhoto、视频的裁剪页
 */
@Route(path = "/FuncCrop/MediaCropActivity")
@AutoRegisterModule
@RestrictedUsage(deviceType = 1792)
class MediaCropActivity : CropBaseNewActivity(), ExportListener {
    /**
     * Crop mode read from the "aigc_crop_status" extra, -1 when absent. In initViews -1 picks the
     * ordinary apply modes, 1 picks the plain wallpaper apply mode and is passed to the apply
     * sheet, and any other value picks the create-AI mode; 0 also makes
     * isNotShowLockAndDeskPreview return true.
     */
    private var aigcStatus = -1
    /**
     * elapsedRealtime at which live photo video extraction began, or 0 when none is pending.
     * playVideoOnUiThread compares against it to detect a slow extraction and then resets it to 0,
     * and reportLivePhotoLoadResult measures the load time from it.
     */
    private var startExtractVideoTime = 0L
    /**
     * Lets onFirstFrameShown move an enabled live photo into video mode only on the first rendered
     * frame; later frames leave the switch as the user set it.
     */
    var isFirstLoadVideo = true
    var mMediaCropPresenter: MediaCropPresenter? = null
    /**
     * Wall-clock start time, reset each time initViews runs; finish reports the time elapsed since
     * then for videos, and the initial 0 (initViews never reached) suppresses that report.
     */
    private var mDuration: Long = 0L
    /**
     * Becomes TRANSCODING_STATE_START only when the video helper accepts a transcoding job, and
     * goes back to TRANSCODING_STATE_IDLE in its success and error callbacks. onStart skips replay
     * while it is not idle, and centerBtnClick stops a running job before opening theme editing.
     */
    private var transCodingState = TRANSCODING_STATE_IDLE
    /**
     * Sent unchanged in the video button report; nothing in this class assigns it.
     */
    var cutZone = 0
    var editViewDragScaleFlag = 0
    /**
     * Switches to ZONE_CHANGED once the time interval view reports a change, and is sent with the
     * video button report, so the data shows whether the clip range was touched.
     */
    private var videoSelectCropZone = ZONE_NOT_CHANGED
    /**
     * Restored from the saved bundle in onCreate; when true, initViews reopens the wallpaper apply
     * sheet that was showing at save time.
     */
    private var restoreCropApplyDialogShow = false
    /**
     * True while the fold's outer screen is the edit target. It starts from the current physical
     * screen, is overwritten by the saved state and by the two fold switch methods, and decides
     * which scroll flag onCreate gives the switch layout.
     */
    var switchFoldOuter = !FoldScreenUtils.isInnerScreen()
    /**
     * A single runnable reused by showLoadDialog for its 30-second auto-dismiss, kept so onStop
     * can cancel the pending dismissal by identity and drop it.
     */
    private var mRemoveDlgRunnable: Runnable? = null
    private var isResumed: Boolean = false
    private var isStopped: Boolean = false

    /**
     * Built on first access around the crop view, so it must not be touched before setContentView
     * in onCreate; it registers this activity as the ExportListener that receives the first-frame
     * and export callbacks.
     */
    val cropVideoHelper: CropVideoHelper by lazy {
        CropVideoHelper(this, livePhotoView).apply {
            this.setOnExportVideoListener(this@MediaCropActivity)
        }
    }
    /**
     * Like the other lazy views here, resolved by findViewById on first use, which only works once
     * the layout is set in onCreate.
     */
    private val livePhotoSwitchButtonLayout: LivePhotoSwitchButtonLayout by lazy {
        findViewById(R.id.livePhotoSwitchButtonLayout)
    }
    private val llPrompt: LinearLayout by lazy { findViewById(R.id.llPrompt) }

    /**
     * Slide listener for the video crop sheet, created once and handed to the time interval view
     * in initViews.
     */
    private val onCropVideoDialogSlideCallback: SlideStateListener by lazy {
        MediaCropSheetCallback(this)
    }

    /**
     * Main-looper handler that holds the activity weakly; presenter results posted through
     * sendMessage reach handleMessage on the main thread through it.
     */
    private var handler: Handler = MediaCropHandler(this)
    /**
     * Assigned the application context as the last step of onCreate, after initData; initVideo and
     * startVideoTransCoding pass it to their toasts.
     */
    @JvmField
    var applicationContext: Context? = null

    /**
     * While true, the center, left and right footer clicks return at once, so no footer action
     * starts while a drag is under way.
     */
    var isDrag = false
    /**
     * Scroll-with-desktop flag for the fold inner screen, and the only such flag on phones. The
     * setter copies it into the presenter, but only when a presenter exists at the moment of
     * assignment.
     */
    var isInnerScrollScreen: Boolean = false
        set(value) {
            field = value
            mMediaCropPresenter?.isInnerScrollScreen = value
        }
    /**
     * Outer-screen counterpart of isInnerScrollScreen, copied into the presenter in the same way.
     */
    var isOutScrollScreen: Boolean = false
        set(value) {
            field = value
            mMediaCropPresenter?.isOutScrollScreen = value
        }
    /**
     * Pad scroll flags are kept per orientation. isPadPortraitScreen holds the current
     * orientation, is refreshed in onCreate and onConfigurationChanged, and picks which of the two
     * flags goes to the crop view.
     */
    var isPadPortraitScrollScreen: Boolean = false
    var isPadLandscapeScrollScreen: Boolean = false
    var isPadPortraitScreen: Boolean = false

    companion object {
        private const val TAG = "MediaCropActivity"
        private const val KEY_CROP_SAVE_STATE = "KEY_CROP_SAVE_STATE"
        private const val KEY_CROP_APPLY_DIALOG_SHOW = "KEY_VIDEO_APPLY_DIALOG_SHOW"
        /**
         * Starting alpha of the black crop mask; getCropMaskColor raises it toward 1 with the
         * sheet slide offset.
         */
        private const val VIDEO_CROP_MASK_COLOR_ALPHA = 0.8f
        private const val ZONE_CHANGED = 1
        private const val ZONE_NOT_CHANGED = 0
        /**
         * Crop aspect ratio used on pads when the presenter does not follow the current screen
         * resolution, giving a square crop area.
         */
        private const val AIGC_CROP_OF_PAD_ASPECT_RADIO = 1f
        private const val REPORT_LIVE_PHOTO_STATE_VIDEO = 1
        private const val REPORT_LIVE_PHOTO_STATE_IMAGE = 2
        private const val REPORT_LIVE_PHOTO_STATE_UNAVAILABLE = 3
        /**
         * Threshold on the time since extraction started, compared against elapsedRealtime
         * differences in playVideoOnUiThread and reportLivePhotoLoadResult.
         */
        private const val EXTRACT_VIDEO_TIMEOUT = 1L
        @Deprecated("")
        const val TRANSCODING_STATE_IDLE = 0
        @Deprecated("")
        const val TRANSCODING_STATE_START = 1
        @Deprecated("")
        const val TRANSCODING_STATE_END = 2
        private const val BUTTON_NAME_SWITCH_VIDEO: Int = 1
    }

    /**
     * Runs on the main thread through MediaCropHandler for results posted with sendMessage. Codes
     * 3 and 6 go to handleMediaSourceFail with the missing-file text. Codes 4 and 5 close the
     * loading dialog, show a toast and exit after a delay, and 4 also reports arg1 and arg2 as an
     * abnormal case. Code 7 shows the decoded bitmap from obj, then either starts live photo video
     * extraction or hides the video switch.
     */
    fun handleMessage(message: Message) {
        when (message.what) {
            2 -> {
                // Passes the presenter's origin, or 0 without a presenter, to the choose-back
                // handling with false, then lets the presenter write its extras.
                CropCommonUtils.dealImageChooseIsBack(this, mPresenter?.mFrom ?: 0, false)
                val intent = Intent()
                mPresenter?.setIntentExtra(intent)
            }
            3, 6 -> {
                // The first argument is true only on a foldable running Android U or later.
                handleMediaSourceFail(
                    CommonUtils2.getInstance().isFold() && ThemeUtils.isAndroidUorLater(),
                    R.string.aigc_image_file_is_not_exist,
                    message
                )
            }
            4 -> {
                closeDialog()
                mPresenter?.reportAbnormal(message.arg1.toString(), message.arg2.toString())
                ToastUtils.showToast(this, getString(R.string.flip_the_image_is_broken))
                CropCommonUtils.delayExit(this)
            }
            5 -> {
                closeDialog()
                ToastUtils.showToast(this, getString(R.string.aigc_image_not_set_error_info))
                CropCommonUtils.delayExit(this)
            }
            7 -> {
                closeDialog()
                val bitmap = message.obj
                if (bitmap is Bitmap) {
                    // The bitmap is relabelled as Display P3 only for an "offical" source on
                    // Android Q or later on a P3-capable display; setColorSpace keeps the pixel
                    // data and changes only how it is interpreted.
                    if (intent.getBooleanExtra("offical", false) && ThemeUtils.isAndroidQorLater()
                        && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())
                    ) {
                        ThemeLog.i(TAG, "setBitmap DISPLAY_P3, originColorSpace: " + bitmap.colorSpace)
                        bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))
                    }
                    livePhotoView.setImageBitmap(bitmap)
                }
                val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
                // Extraction is skipped when the preview entries are hidden or the live photo is
                // used as a still picture, and in those cases the video switch button is hidden
                // instead.
                if (presenter.isLivePhoto() && !isNotShowLockAndDeskPreview()
                    && !presenter.isLivePhotoUseToStaticPicture()
                ) {
                    startExtractLivePhotoVideo()
                } else {
                    livePhotoSwitchButtonLayout.hideSwitchVideoButton()
                }
            }
        }
    }

    private fun closeDialog() {
        // The dismissal runs 500 ms later through the handler, so clearing the handler in finish
        // or onDestroy also drops it.
        handler.postDelayed({ dismissLoadDialog() }, 500L)
    }

    /**
     * Reads the intent through the presenter and decides whether the screen can go on.
     * getIntentData returns 0 for usable input; any other code ends here with a toast, a report, a
     * permission dialog, a source-failure handler or transcoding. On success initViews runs, then
     * a video starts playing or a picture is decoded. A MediaCropPresenter must already be
     * installed through initCropPresenter, or this throws IllegalStateException.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        aigcStatus = intent?.getIntExtra("aigc_crop_status", -1) ?: -1
        ThemeLog.i(
            TAG, "initData----> mFrom: " + mPresenter?.mFrom + ", aigcStatus: " + aigcStatus +
                    ", mOutWidth: " + presenter.mOutWidth + ", mOutHeight: " + presenter.mOutHeight +
                    ", mIsGetCurrentScreenResolution: " + presenter.mIsGetCurrentScreenResolution +
                    ", editFlipOutScreen: " + editFlipOutScreen
        )
        val receiverIntentDataFlag = mPresenter?.getIntentData(intent)
        // A live photo used as a still picture is handled by the crop view as a plain image.
        livePhotoView.mediaType = 
            if (presenter.isLivePhotoUseToStaticPicture()) SelectMediaType.Image
            else presenter.mediaType
        
        if (presenter.isVideo()) {
            // The video helper's saved state comes from the saved bundle, or from mBundle when
            // there is none, and is restored before any source check so it is in place when
            // playback starts.
            cropVideoHelper.restoreSavedInstanceState(bundle ?: mBundle)
        }
        if (receiverIntentDataFlag != 0) {
            if (presenter.isVideo()) {
                // For videos, codes 2 and 3 and unknown codes show a toast and leave through
                // delayExit. 1001 and 1002 return early and start transcoding, so initViews is run
                // later by the transcoding success callback. Code 5 handles the failure or asks
                // for storage access, and returns without exiting.
                when (receiverIntentDataFlag) {
                    2 -> ToastUtils.showToast(this, resources.getString(R.string.flip_only_support_mp4_format))
                    3 -> ToastUtils.showToast(this, resources.getString(R.string.flip_not_support_crop_video_size))
                    1001 -> {
                        val originalVideoPath = presenter.videoPath
                        val transCodingTips = resources.getString(R.string.video_resolution_too_high)
                        startVideoTransCoding(originalVideoPath, transCodingTips)
                        return
                    }
                    1002 -> {
                        val originalVideoPath = presenter.videoPath
                        val transCodingTips = resources.getString(R.string.video_unsupport_crop)
                        startVideoTransCoding(originalVideoPath, transCodingTips)
                        return
                    }
                    5 -> {
                        if (ThemeUtils.getExternalStorageManager()) {
                            handleMediaSourceFail(WallpaperHelper.isGalleryPickSupported(), R.string.flip_video_does_not_support_clipping)
                        } else {
                            DialogUtils.showAccessRequestDialog(this, DelayExitDialogCallback(this))
                        }
                        return
                    }
                    else -> ToastUtils.showToast(this, resources.getString(R.string.flip_the_video_is_not_set))
                }
                CropCommonUtils.delayExit(this)
                return
            }
            // For pictures every non-zero code ends in finish, including -1, which only skips the
            // toast and the report. Code 5 returns before finish and leaves the exit to the
            // failure handler or to the access dialog callback.
            when (receiverIntentDataFlag) {
                4 -> {
                    ToastUtils.showToast(this, resources.getString(R.string.aigc_image_not_supported_this_format_new))
                    presenter.reportAbnormal("2", "0")
                }
                5 -> {
                    if (ThemeUtils.getExternalStorageManager()) {
                        handleMediaSourceFail(WallpaperHelper.isGalleryPickSupported(), R.string.aigc_image_not_set_error_info)
                    } else {
                        DialogUtils.showAccessRequestDialog(this, DelayExitPaymentCallback(this))
                    }
                    return
                }
                -1 -> {
                    /* 不做处理 */
                }
                else -> {
                    ToastUtils.showToast(this, resources.getString(R.string.aigc_image_not_set_error_info))
                    presenter.reportAbnormal("4", "1")
                }
            }
            finish()
            return
        }
        initViews()
        if (presenter.isVideo()) {
            playVideo(presenter.videoPath)
        } else {
            val hasPermission =
                ThemeUtils.requestPicAndMovPermission(this@MediaCropActivity, false)
            ThemeLog.i(TAG, "requestPicAndMovPermission:$hasPermission")
            // decodeImage runs here only when the permission check has passed.
            if (hasPermission) {
                presenter.decodeImage()
            }
        }
    }

    /**
     * Configures the views for the current media and chooses the footer mode. It runs from
     * initData on the normal path and again from the transcoding success callback for plain
     * videos, so each step here has to tolerate being repeated; it also restarts the duration
     * clock that finish reports.
     */
    override fun initViews() {
        super.initViews()
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        mDuration = System.currentTimeMillis()
        if (presenter.isVideo()) {
            // The trailing lambda fires when the user changes the time interval and marks the crop
            // zone as changed for reports.
            cropVideoHelper.initVideoTimeIntervalOperatorView(
                presenter.isVideoRing(), presenter.videoMaxDuration,
                presenter.videoTimeCropSupport, onCropVideoDialogSlideCallback
            ) {
                videoSelectCropZone = ZONE_CHANGED
            }
        }
        // On foldables the crop view's intercept flag is forwarded to the fold screen tab layout,
        // so the tab layout's touch interception follows the crop view's touch handling.
        livePhotoView.touchEventCallback = { intercept: Boolean ->
            if (CommonUtils2.getInstance().isFold()) {
                foldScreenSwitcherTabLayout?.interceptTouchEvent = intercept
            }
        }
        llPrompt.visibility = View.VISIBLE
        if (!presenter.isVideo()) {
            // On pads and foldables a picture's crop view starts out invisible.
            if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
                livePhotoView.visibility = View.INVISIBLE
            }
        }
        livePhotoSwitchButtonLayout.callback = LivePhotoSwitchCallback(this)
        livePhotoView.setOnCropListener(CropAreaListener(this))
        // The live photo switch is hidden when previews are hidden, on pads, for origins 14 and
        // 26, and for plain videos.
        livePhotoSwitchButtonLayout.visibility =
            if (isNotShowLockAndDeskPreview() || CommonUtils2.getInstance()
                    .isPad() || mFrom == 14
                || mFrom == 26
                || presenter.isVideo()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Pictures and live photos used as stills lose the video button; plain videos are put into
        // video mode, so isSwitchVideo drives their apply and export paths.
        if (presenter.isImage() || presenter.isLivePhotoUseToStaticPicture()) {
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
        } else if (presenter.isVideo()) {
            livePhotoView.switchVideo()
        }
        mCropBottomView?.visibility = View.VISIBLE
        mCropViewHelper.mInnerWideScreen = isInnerScrollScreen
        mCropViewHelper.mOuterWideScreen = isOutScrollScreen
        val isFromSettings = presenter.mIsFromSetting
        val isWidgetFrom = presenter.mPFrom == 3
        // A missing "offical" key defaults to true, so only an explicit false together with "from"
        // 5 counts as an external launch.
        val isExternalFrom = mBundle?.getInt("from", -1) == 5
                && mBundle?.getBoolean("offical", true) == false
        if (isNotShowLockAndDeskPreview()) {
            mTvCropClickDesktopLockscreenTips?.visibility = View.GONE
        }
        when {
            // Flip outer-screen editing takes precedence over the ratio rule. Otherwise, when the
            // presenter does not use the current screen resolution, the ratio comes from the
            // requested output: 1080 by 2400 gives 0.45, and pads always get 1.
            CommonUtils2.getInstance().isFlip() && editFlipOutScreen -> livePhotoView.switchFlipOuterScreen()
            !presenter.mIsGetCurrentScreenResolution ->
                livePhotoView.setCropAreaRatio(
                    if (CommonUtils2.getInstance().isPad()) AIGC_CROP_OF_PAD_ASPECT_RADIO
                    else presenter.mOutWidth * 1f / presenter.mOutHeight
                )
        }
        when {
            // The footer mode is taken from the first match: flip outer-screen editing, then ring
            // videos, then the AIGC status. With status -1, origin 26 returns results to a third
            // module; otherwise edit-theme mode needs screenRange 1003 or a non-fold device, theme
            // editing support, a settings or widget origin, and a non-external launch, and every
            // other case uses the video or image apply modes.
            editFlipOutScreen -> {
                if (presenter.isVideo() && presenter.videoTimeCropSupport) {
                    mLiveWallpaperManager?.setCropVideoFlipOutScreenEdit()
                } else {
                    mLiveWallpaperManager?.setCropImageFlipOutScreenEdit()
                }
            }
            presenter.isVideo() && presenter.isVideoRing() -> {
                if (presenter.videoTimeCropSupport) {
                    mLiveWallpaperManager?.setCropVideoWallpaperApply()
                } else {
                    mLiveWallpaperManager?.setVideoCropWallpaperToApply()
                }
            }
            aigcStatus == -1 -> {
                when (mFrom) {
                    26 -> {
                        if (presenter.isVideo()) {
                            mLiveWallpaperManager?.setCropVideoResultToThirdModule()
                        } else {
                            mLiveWallpaperManager?.setCropImageResultToThirdModule()
                        }
                    }
                    else -> {
                        if ((screenRange == 1003 || !CommonUtils2.getInstance()
                                .isFold())
                            && ThemeUtils.supportEditTheme() && (isFromSettings || isWidgetFrom) && !isExternalFrom
                        ) {
                            // 调整皮肤
                            mLiveWallpaperManager?.setCropWallpaperWithEditTheme(presenter.isVideo() && presenter.videoTimeCropSupport)
                        } else {
                            if (presenter.isVideo()) {
                                if (presenter.videoTimeCropSupport) {
                                    mLiveWallpaperManager?.setCropVideoWallpaperApply()
                                } else {
                                    mLiveWallpaperManager?.setVideoCropWallpaperToApply()
                                }
                            } else {
                                mLiveWallpaperManager?.setCropWallpaperToApply()
                            }
                        }
                    }
                }
            }
            aigcStatus == 1 -> mLiveWallpaperManager?.setCropWallpaperToApply()
            else -> mLiveWallpaperManager?.setCropWallpaperToCreateAI()
        }
        // Both steps come last because they depend on the footer view and mode set above.
        showVideoTimeCropPopup()
        if (restoreCropApplyDialogShow) {
            doShowWallPaperApplySheet()
        }
    }

    /**
     * Shows a one-time clip-range tip above the footer's left view for time-croppable videos. The
     * arrow offset is margin_2 when the footer status is 19 and 0 otherwise, negated in
     * left-to-right layouts. The tip is built inside a post so the anchor is laid out first, and
     * closing it stores false in the preference so the condition fails from then on; leftBtnClick
     * stores the same value.
     */
    private fun showVideoTimeCropPopup() {
        val presenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        if (!presenter.isVideo()) {
            return
        }
        mFootView?.leftViewLayout?.let { anchorView ->
            if (presenter.videoTimeCropSupport
                && SharedPrefUtils.getBooleanSpValue("SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS", true)
            ) {
                val gravity =
                    if (mFootView?.btnStatus == 19) anchorView.resources.getDimensionPixelSize(
                        R.dimen.margin_2
                    ) else 0
                anchorView.post {
                    val isRtl = anchorView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val tipsView = VLorvoVioWindowUtilsView(anchorView.context)
                    tipsView.setHelpTipsWithFontLimit(getString(R.string.reselect_video_clips_tips), 3)
                    tipsView.setCloseClickListener {
                        SharedPrefUtils.putBooleanSPValue("SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS", false)
                        tipsView.dismiss()
                    }
                    if (isOverseas) {
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so overseas builds get 15 sp text.
                        tipsView.textView?.setTextSize(2, 15f)
                    }
                    tipsView.setArrowGravity(if (!isRtl) -gravity else gravity)
                    tipsView.setArrowGravity(8388691)
                    tipsView.setShowAnimDisable(true)
                    tipsView.showPointToAdaptive(
                        anchorView, 0,
                        -anchorView.resources.getDimensionPixelSize(R.dimen.margin_8)
                    )
                }
            }
        }
    }

    fun showLivePhotoVideoUnavailablePopupWindow(anchorView: View, tips: CharSequence) {
        // The same tips view as the clip tips: font size capped at level 3, arrow adapting to the
        // anchor, and the tip text read out by talkback.
        val popupWindow = VLorvoVioWindowUtilsView(this)
        popupWindow.setHelpTipsWithFontLimit(tips.toString(), 3)
        popupWindow.setCloseClickListener { popupWindow.dismiss() }
        popupWindow.setTalkBack(tips.toString())
        popupWindow.setArrowGravity(80)
        popupWindow.showPointToAdaptive(anchorView, 0, -resources.getDimensionPixelSize(R.dimen.margin_10))
    }

    /**
     * Opened from centerBtnClick when the active screen scrolls with the desktop; choosing
     * continue still opens picture theme editing. The static sNewStyle flag is set before the
     * builder is created, overseas builds log restricted usage 6 after showing, and any exception
     * while building or showing is logged instead of thrown.
     */
    private fun showEditThemeCannotOverWidthDialog() {
        try {
            val positiveButtonColor = ThemeIconUtils.getOS4SysColor(
                7, 6,
                ThemeApp.getInstance().getColor(R.color.setting_network_color)
            )
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2)
                .setTitle(R.string.image_crop_edit_theme_cannot_over_width_title)
                .setVigourMessageCustom(R.string.image_crop_edit_theme_cannot_over_width_message)
                .setPositiveButton(R.string.edit_theme_continue) { _, _ ->
                    mMediaCropPresenter?.toCreateNewEdit(isVideo = false)
                }
                .setNegativeButton(R.string.cancel, null).create().setCanceledOnTouchOutside(false).show()
                .setPositiveButtonColor(positiveButtonColor)
            if (isOverseas) {
                RestrictedUsageLogUtils.logRestrictedUsage(6)
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "showEditThemeCannotOverWidthDialog--Exception:" + e.message)
        }
    }

    /**
     * Guide dialog built around a Lottie view whose animation is cancelled on dismiss; any
     * exception while building or showing is logged.
     */
    fun showNoSupportUseTipsDialog() {
        try {
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            val contentView = View.inflate(this, R.layout.dialog_livephoto_guide_im, null)
            ThemeUtils.setNightMode(contentView, 0)
            val animationView: LottieAnimationView? = contentView.findViewById(R.id.animation_view)
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -1)
                .setTitle(R.string.livephoto_no_support_set_hint).setVigourCustomView(contentView)
                .setVigourMessageCustom(R.string.livephoto_no_support_use_hint)
                .setPositiveButton(R.string.dialog_goit_btn, null)
                .setOnDismissListener {
                    animationView?.cancelAnimation()
                }.create()
                .setCanceledOnTouchOutside(false).show()
                .setPositiveButtonTextColor(
                    ThemeApp.getInstance().resources.getColor(com.evmerel.theme.R.color.theme_blue_color)
                )
        } catch (e: Exception) {
            ThemeLog.e(TAG, "showNoSupportUseTipsDialog--Exception:" + e.message)
        }
    }

    /**
     * The message text differs on foldables, and dismissing the dialog stores false in the
     * scroll-desk tips preference as well as cancelling the animation.
     */
    fun showScrollDeskTipsDialog() {
        try {
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            val contentView = View.inflate(this, R.layout.dialog_content_of_scroll_desk, null)
            ThemeUtils.setNightMode(contentView, 0)
            val animationView: LottieAnimationView? = contentView.findViewById(R.id.animation_view)
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -1)
                .setTitle(R.string.wallpaper_scrolls_with_desktop).setVigourCustomView(contentView)
                .setVigourMessageCustom(
                    if (DeviceTypeUtils.getInstance().isFold()) R.string.image_crop_scroll_desk_tips_fold_message
                    else R.string.image_crop_scroll_desk_tips_message
                )
                .setPositiveButton(R.string.dialog_goit_btn, null)
                .setOnDismissListener {
                    ThemeLog.d(TAG, "scroll desk onDismiss")
                    animationView?.cancelAnimation()
                    SharedPrefUtils.saveImageCropViewNeedScrollDeskTipsDialog(false)
                }.create()
                .setCanceledOnTouchOutside(false).show()
                .setPositiveButtonTextColor(
                    ThemeApp.getInstance().resources.getColor(com.evmerel.theme.R.color.theme_blue_color)
                )
        } catch (e: Exception) {
            ThemeLog.e(TAG, "showScrollDeskTipsDialog--Exception:" + e.message)
        }
    }

    /**
     * Pads only: when the orientation really flips, the new orientation is recorded and passed to
     * the crop view with the scroll flag kept for that orientation; a change that keeps the
     * orientation does nothing here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (CommonUtils2.getInstance().isPad()) {
            val isVertical = PadPreviewUtils.isPadVerticalScreen(ThemeApp.getInstance())
            if (isVertical != isPadPortraitScreen) {
                ThemeLog.i(TAG, "onConfigurationChanged portraitScreen: $isVertical")
                isPadPortraitScreen = isVertical
                if (isVertical) {
                    livePhotoView.onPadScreenChange(true, isPadPortraitScrollScreen)
                } else {
                    livePhotoView.onPadScreenChange(false, isPadLandscapeScrollScreen)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThemeLog.i(TAG, "onActivityResult requestCode: $requestCode, resultCode: $resultCode")
        // This screen closes only when request 101 comes back with RESULT_OK (-1).
        if (requestCode == 101 && resultCode == -1) {
            finish()
        }
    }

    override fun getCurrentCropBitmap(): Bitmap? {
        return null
    }


    /**
     * The order matters: the layout comes first so the lazy views resolve, then ARouter injection,
     * then the saved flags are restored, then pad orientation is read, and only then does initData
     * run, so initViews sees the restored scroll flags and the apply-sheet flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_crop)
        ARouter.getInstance().inject(this)
        if (savedInstanceState != null) {
            val saveState = savedInstanceState.getParcelable<CropSaveState>(KEY_CROP_SAVE_STATE)
            if (saveState != null) {
                isInnerScrollScreen = saveState.imageState.innerScrollScreen
                isOutScrollScreen = saveState.imageState.outerScrollScreen
                isPadPortraitScrollScreen = saveState.imageState.padPortraitScrollScreen
                isPadLandscapeScrollScreen = saveState.imageState.padLandscapeScrollScreen
                switchFoldOuter = saveState.switchFoldOuter
                // Picks the scroll flag for the active screen: outer or inner on foldables, by
                // orientation on pads, inner elsewhere. A fold restored on its outer screen with
                // outer scrolling on gives true.
                val isScreenScroll = if (CommonUtils2.getInstance()
                        .isFold()
                ) (if (saveState.switchFoldOuter) isOutScrollScreen else isInnerScrollScreen)
                else if (CommonUtils2.getInstance()
                        .isPad()
                ) (if (isPadPortraitScreen) isPadPortraitScrollScreen else isPadLandscapeScrollScreen)
                else isInnerScrollScreen
                livePhotoSwitchButtonLayout.setImageScrollScreen(isScreenScroll)
                if (saveState.livePhotoState.isSwitchVideo) {
                    livePhotoSwitchButtonLayout.setVideoOnState(true)
                    livePhotoView.switchVideo()
                } else {
                    livePhotoSwitchButtonLayout.setImageOnState()
                    livePhotoView.switchImage()
                }
                livePhotoView.restoreInstanceState(
                    savedInstanceState,
                    isInnerScrollScreen,
                    isOutScrollScreen,
                    isPadPortraitScreen
                )
                // Read only when a CropSaveState was found; the value says whether the apply sheet
                // was showing at save time.
                restoreCropApplyDialogShow =
                    savedInstanceState.getBoolean(KEY_CROP_APPLY_DIALOG_SHOW, restoreCropApplyDialogShow)
            }
        }
        if (CommonUtils2.getInstance().isPad()) {
            // Pad orientation is read after the restore and before initData, so initViews and
            // onConfigurationChanged compare against the current orientation.
            isPadPortraitScreen = PadPreviewUtils.isPadVerticalScreen(ThemeApp.getInstance())
        }
        initData(savedInstanceState)
        applicationContext = getApplicationContext()
    }

    override fun onResume() {
        super.onResume()
        ThemeLog.i(TAG, "onResume--->")
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        ThemeLog.i(TAG, "onPause--->")
        isResumed = false
        // pauseVideo does nothing unless the crop view is in video mode.
        pauseVideo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The parcel keeps the scroll flags, the image or video mode of the live photo view and
        // the fold side; its VideoState is zeros and applyDialogShow is false, while the video
        // position is written by cropVideoHelper and the sheet flag under
        // KEY_CROP_APPLY_DIALOG_SHOW.
        outState.putParcelable(
            KEY_CROP_SAVE_STATE,
            CropSaveState(
                CropSaveState.ImageState(
                    isInnerScrollScreen,
                    isOutScrollScreen,
                    isPadPortraitScrollScreen,
                    isPadLandscapeScrollScreen
                ),
                CropSaveState.VideoState(0, 0, 0, 0, false),
                CropSaveState.LivePhotoState(livePhotoView.isSwitchVideo),
                switchFoldOuter,
                false
            )
        )
        livePhotoView.saveInstanceState(outState)
        cropVideoHelper.onSaveInstanceState(outState)
        outState.putBoolean(
            KEY_CROP_APPLY_DIALOG_SHOW,
            mCropViewHelper.isWallpaperApplyMenuDialogShowing()
        )
    }

    /**
     * Restarts playback on each start unless transcoding is running. When idle, any known path
     * with zero rotation is replayed, video-only if the view is in video mode; rotated paths are
     * not replayed here. While transcoding, a live photo with a known path starts transcoding
     * again.
     */
    override fun onStart() {
        super.onStart()
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        // 横竖屏，转码中不重新播放
        if (transCodingState == TRANSCODING_STATE_IDLE) {
            val videoPath: String = presenter.videoPath
            if (videoPath.isNotBlank() && presenter.livePhotoVideoRotation == 0) {
                playVideo(videoPath, livePhotoView.isSwitchVideo)
            }
        } else if (presenter.isLivePhoto()) {
            val originalVideoPath = presenter.videoPath
            if (originalVideoPath.isNotBlank()) {
                val transCodingTips = resources.getString(R.string.flip_only_support_mp4_format)
                startVideoTransCoding(originalVideoPath, transCodingTips)
            }
        }
    }

    /**
     * applyType 6 relaunches this activity for flip outer-screen editing: it reports the click,
     * copies mBundle (with the video helper state saved into it first for videos), the video path
     * and the media info as JSON, and returns. Other types apply directly in video mode, or in
     * image mode after ApplyChecker checks a type-9 wallpaper, using the apply type the checker
     * hands back.
     */
    override fun onItemClick(applyType: Int) {
        if (applyType == 6) {
            val presenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
            when (presenter.mediaType) {
                SelectMediaType.Image -> VivoDataReporter.getInstance().reportCropImageButtonClick(
                    9,
                    mResId,
                    2,
                    resTypeForReport,
                    mPfrom,
                    CropCommonUtils.getApplyInfoForReport(screenRange, applyType, isInnerScrollScreen, isOutScrollScreen)
                )
                SelectMediaType.LivePhoto11,
                SelectMediaType.LivePhoto21 -> VivoDataReporter.getInstance().reportCropLivePhotoApply(
                    getApplyScreenRange(),
                    applyType,
                    mPfrom,
                    livePhotoView.isSwitchVideo,
                    CropCommonUtils.getApplyInfoForReport(false, screenRange, applyType, isInnerScrollScreen, isOutScrollScreen)
                )
                SelectMediaType.Video -> {}
            }
            val intent = Intent(this@MediaCropActivity, MediaCropActivity::class.java)
            intent.putExtra("edit_flip_out_screen", true)
            mBundle?.let {
                if (presenter.isVideo()) {
                    cropVideoHelper.onSaveInstanceState(it)
                }
                intent.putExtras(it)
            }
            if (presenter.isVideo() || presenter.isLivePhotoVideoEnable()) {
                val path = presenter.videoPath
                if (path.isNotBlank()) {
                    intent.putExtra("videoSrcPath", path)
                }
            }
            presenter.mediaInfo?.let {
                intent.putExtra("selected_media_infos", GsonUtil.bean2Json(it))
            }
            startActivity(intent)
            return
        }

        if (livePhotoView.isSwitchVideo) {
            mMediaCropPresenter?.startCropApply(true, screenRange, applyType)
        } else {
            val wallpaperInfo = ThemeWallpaperInfoInUse()
            wallpaperInfo.type = 9
            wallpaperInfo.screenRange = screenRange
            wallpaperInfo.applyType = applyType
            ApplyChecker().bindActivity(this)
                .checkApply(wallpaperInfo) { info ->
                    mMediaCropPresenter?.startCropApply(false, screenRange, info.applyType)
                }
        }
    }

    /**
     * Video mode applies through the online live wallpaper service, and nothing happens when the
     * service lookup returns null. checkLiveWallpaperInstalled gets a callback that re-enters
     * onAction with the same arguments after an install result; ApplyChecker and doApplyWallpaper
     * run only when that call returns false. Image mode goes straight to startCropApply.
     */
    override fun onAction(screenRange: Int, applyType: Int) {
        if (livePhotoView.isSwitchVideo) {
            val wallpaperInfo = ThemeWallpaperInfoInUse()
            wallpaperInfo.type = 2
            wallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
            wallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
            wallpaperInfo.screenRange = screenRange
            wallpaperInfo.applyType = applyType
            val liveService = RouteNavigator.getService(LiveWallpaperService::class.java) ?: return
            // 安装结果回调
            val isInstalled = WallpaperApplyHelper.checkLiveWallpaperInstalled(
                liveService
            ) { _: ThemeConstants.InstallApkResult ->
                onAction(screenRange, applyType)
            }
            if (!isInstalled) {
                ApplyChecker().bindActivity(this)
                    .checkApply(wallpaperInfo) { info ->
                        mMediaCropPresenter?.doApplyWallpaper(true, info.screenRange, info.applyType)
                    }
            }
        } else {
            mMediaCropPresenter?.startCropApply(false, screenRange, applyType)
        }
    }

    /**
     * These ExportListener callbacks take no action here; among the listener callbacks only
     * onFirstFrameShown reacts.
     */
    override fun onExportEnd(success: Boolean, errorType: Int, videoItem: CropVideoItem) {
    }

    override fun onExportProgress(percent: Int, status: Int) {
    }

    override fun onPlayStart() {
    }

    override fun onPlayEnd() {
    }

    override fun onPlayFail() {
    }

    /**
     * On the first frame of an enabled live photo video, the switch button is set to video and the
     * view is switched, passing manualSwitch; this happens once per activity, since
     * isFirstLoadVideo is then false. Plain videos set isFirstEnterInto on each first-frame
     * callback, and the tips arrow color is refreshed every time.
     */
    override fun onFirstFrameShown() {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        if (isFirstLoadVideo) {
            if (presenter.isLivePhotoVideoEnable()) {
                isFirstLoadVideo = false
                if (!livePhotoSwitchButtonLayout.isSwitchVideo()) {
                    livePhotoSwitchButtonLayout.setVideoOnState(true)
                }
                livePhotoView.switchVideo(livePhotoSwitchButtonLayout.manualSwitch)
            }
        }
        if (presenter.isVideo()) {
            isFirstEnterInto = true
        }
        updateTripsColor()
    }

    override suspend fun exportVideo(
        useCurrentRange: Boolean,
        endWindow: Int,
        useGif: Boolean,
        selectConfigJson: String?,
        showPath: Boolean,
    ): CropResult {
        // Adds the flip outer-screen edit flag and whether live photo video is enabled (false when
        // there is no presenter) to the caller's arguments.
        return cropVideoHelper.exportVideo(
            useCurrentRange, endWindow, editFlipOutScreen, useGif,
            selectConfigJson, mMediaCropPresenter?.isLivePhotoVideoEnable() ?: false, showPath
        )
    }

    override fun onGoGalleryPermissionGrant(permissionType: Int) {
        ThemeLog.i(TAG, "onGoGalleryPermissionGrant")
        // Posted to the main handler before launching, so the picture decode starts from the main
        // thread even when the grant callback does not.
        handler.post {
            launch {
                onGoGalleryPermissionGrant(true)
            }
        }
    }

    override fun onDestroy() {
        // The helper is released, the loading dialog is closed and every queued message and
        // runnable is dropped, including the delayed dismissals.
        super.onDestroy()
        cropVideoHelper.onDestroy()
        dismissLoadDialog()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        // Video resources are released on every stop, which is why onStart replays; the pending
        // 30-second dismissal is cancelled too.
        super.onStop()
        isStopped = true
        cropVideoHelper.onRelease()
        dismissLoadDialog()
        mRemoveDlgRunnable?.let {
            handler.removeCallbacks(it)
            mRemoveDlgRunnable = null
        }
    }

    override fun dismissLoadingDialog() {
        dismissLoadDialog()
    }

    /**
     * Replaces any visible loading dialog with a non-cancelable one, speaks the message for
     * accessibility, hides the system bars on its window and schedules a dismissal after 30000 ms;
     * failures are logged.
     */
    override fun showLoadDialog(message: String) {
        try {
            dismissLoadDialog()
            mProgressDialog =
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                    true, this, -9
                ).setVigourLoadingLayout(message, true)
                    .setCancelable(false).create()
            AccessibilityUtils2.speech(message, javaClass)
            mProgressDialog?.show()

            ThemeDialogManager.hideSystemUI(mProgressDialog?.dialog?.window)
            // Created once and reused so onStop can remove the pending dismissal by identity.
            if (mRemoveDlgRunnable == null) {
                mRemoveDlgRunnable = Runnable { dismissLoadDialog() }
            }
            handler.postDelayed(mRemoveDlgRunnable!!, 30000L)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "showLoadDialog-Exception:" + e.message)
        }
    }

    /**
     * Acts on the footer status: 22 opens the lock preview for origin 14 and the apply sheet
     * otherwise; 21 starts the AIGC crop; 18 and 19 open theme editing; 24 and 25 apply to the
     * flip outer screen; 26 sends the crop to a third app with false, where rightBtnClick passes
     * true. Other statuses do nothing.
     */
    override fun centerBtnClick() {
        if (isDrag) {
            ThemeLog.e(TAG, "centerBtnClick isDrag = true return")
            return
        }
        ThemeLog.i(TAG, "centerBtnClick btnStatus: ${mFootView?.btnStatus}")
        when (mFootView?.btnStatus) {
            22 -> {
                if (mFrom == 14) {
                    mMediaCropPresenter?.cropLockPreview(livePhotoView.isSwitchVideo, 2)
                } else {
                    showWallPaperApplySheet()
                }
            }
            21 -> {
                mMediaCropPresenter?.cropAigc()
            }
            // 跳转到编辑主题
            18, 19 -> {
                reportCropButtonClick(3)
                if (livePhotoView.isSwitchVideo) {
                    mMediaCropPresenter?.toCreateNewEdit(isVideo = true)
                } else {
                    // Picture theme editing is refused when the active device's scroll flag is
                    // set: either fold screen, either pad orientation, or the inner flag on
                    // phones.
                    if (if (CommonUtils2.getInstance().isFold())
                            (isInnerScrollScreen || isOutScrollScreen)
                        else if (CommonUtils2.getInstance().isPad()) (isPadPortraitScrollScreen || isPadLandscapeScrollScreen)
                        else isInnerScrollScreen
                    ) {
                        showEditThemeCannotOverWidthDialog()
                    } else {
                        // A running transcoding job is stopped first; the second argument tells
                        // the presenter whether the state read idle at this point.
                        if (transCodingState != TRANSCODING_STATE_IDLE) {
                            cropVideoHelper.stopVideoTransCoding()
                        }
                        mMediaCropPresenter?.toCreateNewEdit(
                            false,
                            transCodingState == TRANSCODING_STATE_IDLE
                        )
                    }
                }
            }
            24, 25 -> {
                mMediaCropPresenter?.applyFlipOuterScreen(livePhotoView.isSwitchVideo)
            }
            26 -> {
                mMediaCropPresenter?.sendCropResultToThirdApp(false)
            }
        }

    }

    // 是否不显示锁屏、桌面预览入口
    fun isNotShowLockAndDeskPreview(): Boolean {
        // True for AIGC status 0, flip outer-screen editing, operation 2 or a video ring; it hides
        // the live photo switch and the desktop and lock tips, and stops handleMessage from
        // extracting live photo video.
        return aigcStatus == 0 || editFlipOutScreen || mOperation == 2
                || mMediaCropPresenter?.isVideoRing() == true
    }

    override fun finish() {
        super.finish()
        // The stay time is reported after the framework finish and before the handler is cleared.
        reportVideoDurationTime()
        handler.removeCallbacksAndMessages(null)
    }

    override fun colorChangeNotice(msg: SystemColorOrFilletEventMessage) {
        super.colorChangeNotice(msg)
        ThemeLog.i(TAG, "colorChangeNotice == msg.isFilletChanged : ${msg.isFilletChanged}")
        // The footer's center and right views re-adapt only when the corner (fillet) setting
        // changes, while the video helper receives every color or corner change.
        if (msg.isFilletChanged) {
            mFootView?.adaptCenterRightView()
        }
        cropVideoHelper.updateSysColorCorners(msg)
    }

    override fun initCropPresenter(baseCropPresenter: BaseCropPresenter) {
        // The cast is soft: a presenter of another type leaves mMediaCropPresenter null, and the
        // methods that require it then throw IllegalStateException.
        mMediaCropPresenter = baseCropPresenter as? MediaCropPresenter
        mMediaCropPresenter?.initBitmapColorHelper()
    }

    /**
     * Marks the inner screen active and switches the crop view, passing true as the first argument
     * only for screenRange 1003 when not reporting. The switch layout gets the inner scroll flag
     * before super runs, and the helper's switch-tab replay task runs last.
     */
    override fun switchFoldInnerScreen(dataReport: Boolean) {
        switchFoldOuter = false
        livePhotoView.switchFoldInnerScreen(
            screenRange == 1003 && !dataReport,
            isInnerScrollScreen
        )
        ThemeLog.i(TAG, "switchFoldInnerScreen mIsInnerScrollScreen:$isInnerScrollScreen")
        livePhotoSwitchButtonLayout.setImageScrollScreen(isInnerScrollScreen)
        super.switchFoldInnerScreen(dataReport)
        cropVideoHelper.runSwitchTabReplayTask()
    }

    /**
     * Outer-screen counterpart of switchFoldInnerScreen, with the same argument rule and order of
     * steps.
     */
    override fun switchFoldOuterScreen(dataReport: Boolean) {
        switchFoldOuter = true
        livePhotoView.switchFoldOuterScreen(
            screenRange == 1003 && !dataReport,
            isOutScrollScreen
        )
        ThemeLog.i(TAG, "switchFoldOuterScreen mIsOutScrollScreen:$isOutScrollScreen")
        livePhotoSwitchButtonLayout.setImageScrollScreen(isOutScrollScreen)
        super.switchFoldOuterScreen(dataReport)
        cropVideoHelper.runSwitchTabReplayTask()
    }

    /**
     * Both pauseVideo and resumeVideo act only in video mode.
     */
    fun pauseVideo() {
        if (livePhotoView.isSwitchVideo) {
            cropVideoHelper.onPause()
        }
    }

    fun resumeVideo() {
        if (livePhotoView.isSwitchVideo) {
            cropVideoHelper.onResume()
        }
    }

    /**
     * Moves or shrinks the crop view as the bottom sheet slides. With H the view height, M the
     * larger of sheet and view height and B 60 dp of bottom space, the crop fits when H - M - B is
     * at least its height, and is then shifted up so its center lands midway in that space. With H
     * 2000, M 800 and B 180 px that space is 1020, so a 900 px crop centered at 1000 moves -490 at
     * offset 1; a taller crop instead scales by 1 - offset * (B + M) / H, 0.51 here.
     */
    fun zoomVideoView(view: View, slideOffset: Float, dialogHeight: Int) {
        val livePhotoView = livePhotoView
        val cropAreaRectF: RectF = livePhotoView.cropAreaRectF
        val height = livePhotoView.height
        val dp2Px = VPixelUtils.dp2Px(40f)
        val bottomSpace = VPixelUtils.dp2Px(20f) + dp2Px
        val maxHeight = max(dialogHeight, view.height)
        val availableHeight = (height - maxHeight - bottomSpace).toFloat()
        if (availableHeight >= cropAreaRectF.height()) {
            livePhotoView.translationY = -((cropAreaRectF.centerY() - availableHeight / 2f) * slideOffset)
        } else {
            val viewHeight = height.toFloat()
            val ratio = (bottomSpace + maxHeight) / viewHeight
            val scale = 1f - abs(slideOffset) * ratio
            livePhotoView.scaleX = scale
            livePhotoView.scaleY = scale
            livePhotoView.pivotX = livePhotoView.width / 2f
            livePhotoView.pivotY = (1f - maxHeight / viewHeight) * (ratio * viewHeight * 0.57f)
        }
        livePhotoView.setCropMaskColor(getCropMaskColor(slideOffset))
        // The prompt, preview, title, bottom and tab views fade as the sheet opens: offset 0.25
        // gives alpha 0.75, and offsets past 1 stay at 0.
        val alpha = 1f - min(slideOffset, 1f)
        llPrompt.alpha = alpha
        mPreviewDesktopContainer?.alpha = alpha
        mCropTitleView?.alpha = alpha
        mCropBottomView?.alpha = alpha
        foldScreenSwitcherTabLayout?.alpha = alpha
        // At rest every transform is reset, so the next slide starts from the untransformed view.
        if (slideOffset == 0f) {
            livePhotoView.scaleX = 1f
            livePhotoView.scaleY = 1f
            livePhotoView.pivotX = 0f
            livePhotoView.pivotY = 0f
            livePhotoView.translationY = 0f
        }
    }

    /**
     * 遮罩透明度随进度从0.8过渡到1
     */
    private fun getCropMaskColor(valueAnimator: Float = 0f): Int {
        // Offset 0.5 gives alpha 0.8 + 0.2 * 0.5 = 0.9, and offsets past 1 are clamped to opaque
        // black.
        return Color.argb(
            VIDEO_CROP_MASK_COLOR_ALPHA + (1f - VIDEO_CROP_MASK_COLOR_ALPHA) * min(valueAnimator, 1f),
            0f,
            0f,
            0f
        )
    }

    /**
     * Resolved on first use; onCreate's restore and initData both reach it after setContentView.
     */
    val livePhotoView: CropLivePhotoEditView by lazy {
        findViewById<CropLivePhotoEditView>(R.id.livePhotoView)
    }

    /**
     * Reports a footer button click with a payload chosen by media type. The button codes used in
     * this class are 1 for menu close, 2 for the apply sheet, 3 for theme editing and 4 for the
     * video clip button. Videos also send the reported duration, the cut zone, whether the time
     * range changed, the resource type, the ring flag and the origin.
     */
    override fun reportCropButtonClick(buttonName: Int) {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        when (presenter.mediaType) {
            SelectMediaType.Image -> {
                val applyType = presenter.applyType
                val reporter = VivoDataReporter.getInstance()
                val reportApplyScreenType = DataGatherManager.getReportApplyScreenType(screenRange)
                reporter.reportCropImageButtonClick(
                    reportApplyScreenType.toInt(),
                    9,
                    mResId,
                    buttonName,
                    resTypeForReport,
                    mPfrom,
                    CropCommonUtils.getApplyInfoForReport(screenRange, applyType, isInnerScrollScreen, isOutScrollScreen)
                )
            }
            SelectMediaType.LivePhoto11,
            SelectMediaType.LivePhoto21 -> VivoDataReporter.getInstance().reportCropLivePhotoButtonClick(
                getApplyScreenRange(),
                mPfrom,
                buttonName
            )
            SelectMediaType.Video -> VivoDataReporter.getInstance().reportCropVideoButtonClick(
                buttonName,
                cropVideoHelper.getReportVideoDuration(presenter.videoTimeCropSupport),
                cutZone,
                videoSelectCropZone,
                resTypeForReport,
                presenter.isVideoRing(),
                presenter.mPFrom
            )
        }
    }

    /**
     * Only videos react: the click is reported, the clip tip preference is set to false, and the
     * crop dialog opens. On ROM 16 with blurred buttons, the bottom view's overlapping rendering
     * is turned off before the dialog shows.
     */
    override fun leftBtnClick(isBottom: Boolean) {
        if (isDrag) {
            ThemeLog.e(TAG, "leftBtnClick isDrag = true return")
            return
        }
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        if (presenter.isVideo()) {
            reportCropButtonClick(4)
            SharedPrefUtils.putBooleanSPValue("SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS", false)
            if (OsVersionUtils.isSystemRom16Version()
                && CommonUtils2.getInstance().isEnableButtonBlur(this)
            ) {
                mCropBottomView?.forceHasOverlappingRendering(false)
            }
            cropVideoHelper.showCropVideoDialog()
        }
    }

    override fun menuClose() {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        // Live photos skip the close report.
        if (!presenter.isLivePhoto()) {
            reportCropButtonClick(1)
        }
    }

    /**
     * The first match wins: a video ring applies directly, origin 14 opens the lock preview,
     * footer status 27 from origin 26 sends the crop to a third app with true, and everything else
     * opens the apply sheet.
     */
    override fun rightBtnClick() {
        if (isDrag) {
            ThemeLog.e(TAG, "rightBtnClick isDrag = true return")
            return
        }
        ThemeLog.i(TAG, "rightBtnClick btnStatus: ${mFootView?.btnStatus}")
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        if (presenter.isVideo() && presenter.isVideoRing()) {
            presenter.applyVideoRing()
            return
        }
        if (mFrom == 14) {
            presenter.cropLockPreview(livePhotoView.isSwitchVideo, 2)
            return
        }
        if (mFootView?.btnStatus == 27 && mFrom == 26) {
            presenter.sendCropResultToThirdApp(true)
        } else {
            showWallPaperApplySheet()
        }
    }

    private fun showWallPaperApplySheet() {
        // Non-image media report button 2 here, and a missing presenter skips the report. On a
        // foldable where the wallpaper operate service says a screen-bound wallpaper is applied,
        // the sheet is skipped and onAction applies at once with range 1003 and type 1; a missing
        // service counts as not applied.
        val presenter: MediaCropPresenter? = mMediaCropPresenter
        if (presenter != null && !presenter.isImage()) {
            reportCropButtonClick(2)
        }
        val wallpaperOperateService =
            RouteNavigator.getService(
                WallpaperOperateService::class.java
            )
        val isResetScreen =
            wallpaperOperateService?.isScreenBindWallpaperApplied ?: false
        ThemeLog.d(TAG, "rightBtnClick screenBindWallpaperApplied:$isResetScreen")
        if (CommonUtils2.getInstance().isFold() && isResetScreen) {
            WallpaperApplyDialogView(this)
            onAction(1003, 1)
        } else {
            doShowWallPaperApplySheet()
        }
    }

    private fun doShowWallPaperApplySheet() {
        // Returns without a presenter. applyLockScreen is false only for a live photo with enabled
        // video that is in video mode, and lock-screen live wallpaper support is checked only in
        // video mode.
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        val applyLockScreen = !livePhotoView.isSwitchVideo || !presenter.isLivePhotoVideoEnable()
        mCropViewHelper.showStaticWallpaperApplySheet(
            this@MediaCropActivity,
            this@MediaCropActivity,
            screenRange,
            this@MediaCropActivity,
            if (livePhotoView.isSwitchVideo) CropCommonUtils.lockSupportLiveWallpaper() else true,
            aigcStatus == 1,
            true,
            applyLockScreen
        )
    }

    /**
     * With a positive delay only the what code is posted, so obj and args in msg are lost; case 7
     * of handleMessage gets its bitmap only from an immediate send. Without a delay the given msg
     * is sent, or an empty one when msg is null.
     */
    override fun sendMessage(what: Int, delayMillis: Long, msg: Message?) {
        if (delayMillis > 0) {
            handler.sendEmptyMessageDelayed(what, delayMillis)
        } else if (msg != null) {
            handler.sendMessage(msg)
        } else {
            handler.sendEmptyMessage(what)
        }
    }

    /**
     * Inside a launched coroutine, reads the transparent main text color and applies it to the
     * switch layout's arrow.
     */
    fun updateTripsColor() {
        launch {
            val imageCropTipsColor =
                ContextCompat.getColor(this@MediaCropActivity, R.color.transparent_main_text_color)
            ThemeLog.i(TAG, "updateTripsColor  imageCropTipsColor:$imageCropTipsColor")
            livePhotoSwitchButtonLayout.updateArrowColor(imageCropTipsColor)
        }
    }

    override fun jumpWithContext(action: String?, bundle: Bundle?, type: Int) {
        RouteNavigator.jumpWithContext(this, action, bundle, type)
    }

    /**
     * The flip edit screen starts with CLEAR_TOP and SINGLE_TOP, so an instance already on the
     * stack is brought forward instead of stacked again. Video mode then finishes this screen;
     * image mode finishes it on SDK levels above 33 and otherwise closes through
     * closeChooseBackAndDialog.
     */
    override fun jumpFlipEditActivity(bundle: Bundle) {
        val actionIntent = Intent("com.vivo.action.theme.flip.edit").apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            putExtras(bundle)
        }
        startActivity(actionIntent)
        if (livePhotoView.isSwitchVideo) {
            finishActivity()
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                finishActivity()
            } else {
                closeChooseBackAndDialog()
            }
        }
    }

    /**
     * Returns a lambda, so the rectangle is read when the caller invokes it rather than when
     * getCropRect runs. Foldables pick by applyDeviceType (1001 inner, 1002 outer) and pads by
     * applyScreenType (1 portrait, 2 landscape), with the plain crop rect as fallback. Edit crops
     * are converted directly; apply crops are mapped onto the displayed image using the
     * presenter's angle-reset source path.
     */
    override fun getCropRect(isEdit: Boolean, applyDeviceType: Int, applyScreenType: Int): () -> Rect {
        return {
            val cropRectF: RectF = if (CommonUtils2.getInstance().isFold()) {
                when (applyDeviceType) {
                    1001 -> livePhotoView.getFoldInnerScreenCropRectF(isEdit)
                    1002 -> livePhotoView.getFoldOuterScreenCropRectF(isEdit)
                    else -> livePhotoView.getCropRectF(isEdit)
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                when (applyScreenType) {
                    1 -> livePhotoView.padPortraitScreenCropRectFAdjusted
                    2 -> livePhotoView.padLandscapeScreenCropRectFAdjusted
                    else -> livePhotoView.cropRectF
                }
            } else {
                livePhotoView.getCropRectF(isEdit)
            }
            if (isEdit) {
                livePhotoView.covertCropRectFToRect(cropRectF, true)
            } else {
                livePhotoView.adaptImageDisplayCropRect(
                    mMediaCropPresenter?.mSourceImagePathAngleReset,
                    cropRectF
                )
            }
        }
    }

    val resTypeForReport: Int
        get() {
            // Falls back to 1 when there is no presenter.
            return mMediaCropPresenter?.mResFromType ?: 1
        }

    fun getApplyInfoForReport(): String {
        return ""
    }

    /**
     * Parcelable snapshot written field by field as ints: four image flags, four video ints and a
     * dialog flag, the live photo flag, then switchFoldOuter and applyDialogShow, twelve ints in
     * all, with booleans as 1 or 0. CropSaveStateCreator has to read them back in exactly this
     * order.
     */
    data class CropSaveState(val imageState: ImageState, val videoState: VideoState, val livePhotoState: LivePhotoState, val switchFoldOuter: Boolean, val applyDialogShow: Boolean) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CropSaveState> = CropSaveStateCreator()
        }

        /**
         * The nested states write only their own ints, with no length or type marker, so the outer
         * writeToParcel depends purely on the order of the calls.
         */
        data class ImageState(val innerScrollScreen: Boolean, val outerScrollScreen: Boolean,
                              val padPortraitScrollScreen: Boolean, val padLandscapeScrollScreen: Boolean) : Parcelable {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<ImageState> = ImageStateCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (innerScrollScreen) 1 else 0)
                dest.writeInt(if (outerScrollScreen) 1 else 0)
                dest.writeInt(if (padPortraitScrollScreen) 1 else 0)
                dest.writeInt(if (padLandscapeScrollScreen) 1 else 0)
            }
        }

        data class VideoState(val videoStartTimeLine: Int, val videoEndTimeLine: Int,
                              val videoCurrentPosition: Int, val videoCropRvScrollStartTimeMs: Int,
                              val videoCropDialogShow: Boolean) : Parcelable {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<VideoState> = VideoStateCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(videoStartTimeLine)
                dest.writeInt(videoEndTimeLine)
                dest.writeInt(videoCurrentPosition)
                dest.writeInt(videoCropRvScrollStartTimeMs)
                dest.writeInt(if (videoCropDialogShow) 1 else 0)
            }
        }

        data class LivePhotoState(val isSwitchVideo: Boolean) : Parcelable {
            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<LivePhotoState> = LivePhotoStateCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(if (isSwitchVideo) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            imageState.writeToParcel(dest, flags)
            videoState.writeToParcel(dest, flags)
            livePhotoState.writeToParcel(dest, flags)
            dest.writeInt(if (switchFoldOuter) 1 else 0)
            dest.writeInt(if (applyDialogShow) 1 else 0)
        }
    }

    /**
     * The rotation is taken modulo 360, so 450 becomes 90 and 360 becomes 0. A non-zero rotation
     * first sets a matrix on the crop view inside a coroutine: from the wallpaper helper on SDK
     * levels above 32, otherwise a rotation followed by a vertical flip. Playback itself goes
     * through runOnUiThread in both cases.
     */
    fun playVideo(path: String?, onlyVideo: Boolean = true) {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        val degrees = presenter.livePhotoVideoRotation % 360
        ThemeLog.i(TAG, "playVideo livePhotoVideoRotation: $degrees")
        if (degrees != 0) {
            launch {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    val matrix = WallpaperHelper.getRotateMatrixUsingVideoClip(degrees)
                    livePhotoView.setMatrix(matrix)
                } else {
                    val matrix = Matrix().apply {
                        postRotate(degrees.toFloat())
                        postScale(1f, -1f)
                    }
                    livePhotoView.setMatrix(matrix)
                }
                runOnUiThread {
                    playVideoOnUiThread(presenter, path, onlyVideo)
                }
            }
            return
        }
        runOnUiThread {
            playVideoOnUiThread(presenter, path, onlyVideo)
        }
    }

    /**
     * Stores the path in the presenter, "" for null, before starting playback. Enabled live photos
     * open the editor in preview mode at the start offset and play from there to the photo's
     * timestamp; if extraction took longer than EXTRACT_VIDEO_TIMEOUT, the switch shows the image
     * state and playback is not video-only. A live photo without usable video shows the image
     * state with switching disabled, and other media open the editor outside preview mode.
     */
    private fun playVideoOnUiThread(presenter: MediaCropPresenter, path: String?, onlyVideo: Boolean) {
        presenter.videoPath = path ?: ""
        val mediaInfo = presenter.mediaInfo
        if (mediaInfo != null && mediaInfo.isLivePhoto()) {
            if (presenter.isLivePhotoVideoEnable()) {
                cropVideoHelper.initVideoEditorHandler(path ?: "",
                    mediaInfo.getStartPlayMs(), true)
                val current = SystemClock.elapsedRealtime()
                val timeCha = current - startExtractVideoTime
                if (startExtractVideoTime > 0 && timeCha > EXTRACT_VIDEO_TIMEOUT) {
                    ThemeLog.w(TAG, "playVideo LivePhoto extract video timeout. costTime: $timeCha")
                    livePhotoSwitchButtonLayout.setImageOnState()
                    val startPlayMs =
                        mediaInfo.getStartPlayMs().toInt()
                    val endMs = mediaInfo.photoPresentationTimestampMs.toInt()
                    cropVideoHelper.playBackTimeLine(startPlayMs, endMs, false)
                } else {
                    val startPlayMs =
                        mediaInfo.getStartPlayMs().toInt()
                    val endMs = mediaInfo.photoPresentationTimestampMs.toInt()
                    cropVideoHelper.playBackTimeLine(startPlayMs, endMs, onlyVideo)
                }
            } else {
                livePhotoSwitchButtonLayout.setImageOnState(canSwitchVideo = false)
            }
            // Clearing the start time makes later timeout checks treat the extraction as finished.
            startExtractVideoTime = 0L
        } else {
            cropVideoHelper.initVideoEditorHandler(path ?: "", isPreviewMode = false)
        }
    }

    /**
     * Obtains the live photo's video. A known path is only initialised when the view is in video
     * mode. Otherwise an open live photo records the start time, shows loading and extracts in a
     * coroutine, format 21 directly and format 11 through extraUri; a format 11 photo with a blank
     * extraUri goes to initVideo(null, false), which hides the switch. Closed or non-live photos
     * hide the switch.
     */
    private fun startExtractLivePhotoVideo() {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        val videoPath = presenter.videoPath
        if (videoPath.isNotBlank()) {
            if (livePhotoView.isSwitchVideo) {
                initVideo(videoPath)
            }
            return
        }
        val mediaInfo = presenter.mediaInfo
        if (mediaInfo != null && mediaInfo.isLivePhoto() && !mediaInfo.isLivePhotoClose) {
            startExtractVideoTime = SystemClock.elapsedRealtime()
            livePhotoSwitchButtonLayout.setVideoLoadingState()
            if (mediaInfo.isLivePhoto21()) {
                launch {
                    extractLivePhotoVideo21(mediaInfo)
                }
            } else if (mediaInfo.isLivePhoto11()) {
                val extraUri = mediaInfo.extraUri
                if (!extraUri.isNullOrBlank()) {
                    launch {
                        extractLivePhotoVideo11(mediaInfo, extraUri)
                    }
                } else {
                    initVideo(null, false)
                }
            }
            return
        }
        livePhotoSwitchButtonLayout.hideSwitchVideoButton()
    }

    /**
     * Checks a candidate video in this order: missing file, invalid flag, non-MP4 extension, then
     * resolution. "CLIP.MOV" lowercases to "clip.mov", fails the .mp4 test and is transcoded,
     * while "A.MP4" passes. A null path fails the first check even when isValid is false, so it is
     * reported as invalid rather than as valid but unusable.
     */
    fun initVideo(path: String?, isValid: Boolean = true) {
        ThemeLog.d(TAG, "initVideo--> path: $path, videoValid: $isValid")
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        if (path.isNullOrBlank() || !MiscHelpers.fileExists(path)) {
            ThemeLog.w(TAG, "initVideo videoPath is not exists.")
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
            reportLivePhotoLoadResult(isSuccess = false, isValid = false)
            return
        }
        if (!isValid) {
            if (OsVersionUtils.isSystemRom16Version()) {
                val hasEditPermission = CropCommonUtils.checkSupportEdit()
                ThemeLog.i(TAG, "initData checkSupportEdit:$hasEditPermission")
                livePhotoSwitchButtonLayout.setImageCanSupportSetDynamicWallpaper(hasEditPermission)
            }
            reportLivePhotoLoadResult(isSuccess = false, isValid = true)
            livePhotoSwitchButtonLayout.setImageOnState(canSwitchVideo = false)
            return
        }
        val pathLowerCase = path.lowercase(Locale.ROOT)
        val isMp4Video = pathLowerCase.endsWith(".mp4")
        if (!isMp4Video) {
            val tips = resources.getString(R.string.flip_only_support_mp4_format)
            startVideoTransCoding(path, tips)
            return
        }
        // Resolution is checked only while the presenter has no path yet; once a path is stored
        // the result is 0 and the video plays.
        val result =
            if (presenter.videoPath.isBlank()) CropCommonUtils.isUnSupportResolution(path)
            else 0
        ThemeLog.i(TAG, "initVideo--> result: $result")
        if (result == 0) {
            reportLivePhotoLoadResult(isSuccess = true, isValid = true)
            playVideo(path)
            return
        }
        // Results 1001 and 1002 keep the switch and go on to transcoding; 5 hides it without a
        // message; any other non-zero code hides it and shows a toast.
        if (result != 1001 && result != 1002) {
            reportLivePhotoLoadResult(isSuccess = false, isValid = false)
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
        }
        when (result) {
            5 -> {
            }
            1001 -> {
                val tips =
                    getString(R.string.video_resolution_too_high)
                startVideoTransCoding(path, tips)
            }
            1002 -> {
                val tips =
                    getString(R.string.video_unsupport_crop)
                startVideoTransCoding(path, tips)
            }
            else -> {
                ToastUtils.showToast(applicationContext, resources.getString(R.string.flip_the_video_is_not_set))
            }
        }
    }

    /**
     * Live photos only. The second argument is true when the time since extraction started is
     * within EXTRACT_VIDEO_TIMEOUT; that elapsed time and the current apply range are sent as
     * well.
     */
    private fun reportLivePhotoLoadResult(isSuccess: Boolean, isValid: Boolean) {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        if (!presenter.isLivePhoto()) {
            return
        }
        val current = SystemClock.elapsedRealtime()
        val timeCha = current - startExtractVideoTime
        val isTimeout = timeCha > EXTRACT_VIDEO_TIMEOUT
        VivoDataReporter.getInstance().reportLivePhotoLoadResult(
            isSuccess, !isTimeout,
            REPORT_LIVE_PHOTO_STATE_VIDEO, isValid,
            timeCha, getApplyScreenRange()
        )
    }

    /**
     * Hands the path to the video helper and marks the presenter as transcoding. The success and
     * error callbacks both return the state to idle and clear that mark. On success a live photo
     * reports a load, while a plain video reruns initViews (skipped by initData) and reports the
     * time, then the output plays. On error a live photo reports failure and drops to image mode
     * without dynamic wallpaper support. The trailing lambda reports the time and closes the
     * activity, and a declined start only shows the tips toast.
     */
    private fun startVideoTransCoding(originalVideoPath: String?, tips: String) {
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        val startTransCodingTime = SystemClock.elapsedRealtime()
        presenter.transCoding = true
        val start =
            cropVideoHelper.startVideoTransCoding(originalVideoPath, presenter.isVideo(),
                { targetPath: String ->
                    transCodingState = TRANSCODING_STATE_IDLE
                    presenter.transCoding = false
                    if (presenter.isLivePhoto()) {
                        reportLivePhotoLoadResult(isSuccess = true, isValid = true)
                    } else {
                        initViews()
                        reportCropVideoTranscodingTime(startTransCodingTime)
                    }
                    playVideo(targetPath)
                },
                { errorCode: Int ->
                    ThemeLog.w(TAG, "startVideoTransCoding onError: $errorCode")
                    transCodingState = TRANSCODING_STATE_IDLE
                    presenter.transCoding = false
                    if (presenter.isLivePhoto()) {
                        reportLivePhotoLoadResult(isSuccess = false, isValid = false)
                        FFPMHelper.getInstance().reportFFPMData("10003_67", 3, 0)
                        runOnUiThread {
                            livePhotoSwitchButtonLayout.setImageOnState(canSwitchVideo = false)
                            livePhotoSwitchButtonLayout.setImageCanSupportSetDynamicWallpaper(false)
                        }
                    } else {
                        reportCropVideoTranscodingTime(startTransCodingTime)
                    }
                }) {
                reportCropVideoTranscodingTime(startTransCodingTime)
                closeActivity(true)
            }
        if (start) {
            transCodingState = TRANSCODING_STATE_START
        } else {
            ToastUtils.showToast(applicationContext, tips)
        }
    }

    private fun reportVideoDurationTime() {
        // Videos only, and only after initViews has set the start time; video rings report
        // category 2 and other videos 1.
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: throw IllegalStateException("Required value was null.")
        if (!presenter.isVideo() || mDuration == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - mDuration
        VivoDataReporter.getInstance().reportCropVideoActivityTime(
            duration, mResFromType,
            if (presenter.isVideoRing()) 2 else 1
        )
    }

    private fun reportCropVideoTranscodingTime(startTime: Long) {
        // Measures elapsedRealtime from the start taken in startVideoTransCoding; pictures and
        // live photos report nothing.
        val presenter: MediaCropPresenter = mMediaCropPresenter ?: return
        if (!presenter.isVideo()) {
            return
        }
        val duration = SystemClock.elapsedRealtime() - startTime
        VivoDataReporter.getInstance().reportCropVideoTranscodingTime(duration)
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive; after it is collected,
     * messages are dropped.
     */
    private class MediaCropHandler(activity: MediaCropActivity) : Handler(Looper.getMainLooper()) {
        private val activityWeakReference = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            activityWeakReference.get()?.handleMessage(msg)
        }
    }
}
