/*
 * Hosts the crop screen for a live photo, which the user can show as a still image or as its video
 * clip before applying it as a wallpaper or passing it on to editing. Intent data is checked in
 * initData, then the presenter decodes the image and hands results back as Handler messages;
 * message 7 shows the bitmap and may start pulling the video out of the live photo. initVideo then
 * checks that video and plays it, or transcodes it through CropVideoHelper first. Footer and sheet
 * clicks route to the presenter's apply, edit or crop calls, chosen by whether the view is in
 * video mode. Scroll-screen flags, fold side and image or video mode are saved and restored across
 * recreation.
 */
package com.evmerel.theme.crop

import com.evmerel.theme.crop.widget.CropViewLoadListener
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.crop.utils.CropResult
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import app.themeeditor.ApplyChecker
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.crop.common.WallpaperApplyHelper
import com.evmerel.theme.crop.crop.OnExportVideoListener
import com.evmerel.theme.crop.presenter.BaseCropPresenter
import com.evmerel.theme.crop.presenter.LivePhotoCropPresenter
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.widget.CropLivePhotoEditView
import com.evmerel.theme.crop.widget.LivePhotoSwitchButtonLayout
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.rich.payment.utils.PaymentUtils
import com.evmerel.theme.utils.AccessibilityUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.WallpaperApplyDialogView
import app.fold.FoldScreenUtils
import font2.FontSizeUtils
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import router.ServiceLocator
import app.service.RouteNavigator
import tips.TipsPopupWindow
import vivo.restrictedusage.RestrictedUsageLogUtils
import vivo.restrictedusage.annotation.RestrictedUsage
import java.io.File
import java.util.Locale

@Route(path = "/FuncCrop/LivePhotoCropActivity")
@RestrictedUsage(deviceType = 0x700)
class LivePhotoCropActivity : CropBaseNewActivity(), OnExportVideoListener {

    /**
     * Elapsed-realtime stamp taken when extraction of the live photo video starts; 0 means no
     * extraction is being timed, and playVideo resets it to 0 once a live photo has been handled.
     */
    private var startExtractVideoTime: Long = 0
    /**
     * Main-looper Handler: every message, whether from sendMessage or posted, is handled on the UI
     * thread by the activity's private handleMessage, so view updates there need no thread switch.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            this@LivePhotoCropActivity.handleMessage(msg)
        }
    }

    /**
     * Lazy so the lookup runs after setContentView in onCreate; reading it earlier would find no
     * view and fail the non-null assertion.
     */
    val livePhotoView: CropLivePhotoEditView by lazy {
        findViewById<CropLivePhotoEditView>(R.id.livePhotoView)!!
    }
    private val livePhotoSwitchButtonLayout: LivePhotoSwitchButtonLayout by lazy {
        findViewById<LivePhotoSwitchButtonLayout>(R.id.livePhotoSwitchButtonLayout)!!
    }
    /**
     * Setter forwards the new value to the presenter, but only when the presenter already exists;
     * values assigned before initCropPresenter stay local only.
     */
    var isInnerScrollScreen = false
        set(value) {
            field = value
            mLivePhotoCropPresenter?.setInnerScrollScreen(value)
        }
    var isOutScrollScreen = false
        set(value) {
            field = value
            mLivePhotoCropPresenter?.setOutScrollScreen(value)
        }
    internal var isPadPortraitScrollScreen = false
    internal var isPadLandscapeScrollScreen = false
    var isPadPortraitScreen = false
    var isFirstLoadVideo = true
    /**
     * True when the device is not on its inner screen at construction; later set by
     * switchFoldInnerScreen and switchFoldOuterScreen and saved in onSaveInstanceState.
     */
    var switchFoldOuter = !FoldScreenUtils.isInnerScreen()
    var mLivePhotoCropPresenter: LivePhotoCropPresenter? = null
    var editViewDragScaleFlag = 0
    /**
     * Created on first use and registers this activity as its export listener; every video call in
     * the activity goes through this one instance.
     */
    private val cropVideoHelper: CropVideoHelper by lazy {
        CropVideoHelper(this, livePhotoView).apply {
            setOnExportVideoListener(this@LivePhotoCropActivity)
        }
    }
    var isDrag = false
    /**
     * Moves from IDLE to START only when startVideoTransCoding reports the job began; onStart and
     * centerBtnClick branch on whether it is still IDLE.
     */
    internal var transCodingState = TRANSCODING_STATE_IDLE //当前视频转码状态
    private var isResumed = false
    private var isStopped = false
    /**
     * Read from the "aigc_crop_status" extra in initData, -1 when absent; -1, 1 and other values
     * pick different wallpaper-manager modes in initViews.
     */
    private var aigcStatus = -1
    /**
     * Created once and reused by showLoadDialog so the same instance can be removed from the
     * handler in onStop.
     */
    private var mRemoveDlgRunnable: Runnable? = null

    companion object {
        private const val REPORT_LIVE_PHOTO_STATE_VIDEO = 1
        private const val REPORT_LIVE_PHOTO_STATE_IMAGE = 2
        private const val REPORT_LIVE_PHOTO_STATE_UNAVAILABLE = 3
        private const val BUTTON_NAME_NEW_EDITER = 3
        /**
         * Transcoding states held in transCodingState.
         */
        const val TRANSCODING_STATE_IDLE: Int = 0 //没有转码
        const val TRANSCODING_STATE_START: Int = 1 //转码中
        const val TRANSCODING_STATE_END: Int = 2 //转码结束
        private const val BUTTON_NAME_APPLY = 2
        private const val AIGC_CROP_OF_PAD_ASPECT_RADIO = 1.0f
        private const val BUTTON_NAME_SWITCH_VIDEO = 1
        private const val TAG = "LivePhotoCropActivity"
        private const val KEY_CROP_SAVE_STATE = "KEY_CROP_SAVE_STATE"
        private const val EXTRACT_VIDEO_TIMEOUT = 1L
    }

    /**
     * Restores saved crop state before initData runs, so initViews and decoding see the restored
     * scroll flags and video/image mode.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_live_photo_crop)
        ARouter.getInstance().inject(this)
        if (bundle != null) {
            // Only present when the system recreates the activity; a fresh launch skips the whole
            // restore block.
            val cropSaveState = bundle.getParcelable<CropSaveState>(KEY_CROP_SAVE_STATE)
            if (cropSaveState != null) {
                isInnerScrollScreen = cropSaveState.imageState.innerScrollScreen
                isOutScrollScreen = cropSaveState.imageState.outerScrollScreen
                isPadPortraitScrollScreen = cropSaveState.imageState.padPortraitScrollScreen
                isPadLandscapeScrollScreen = cropSaveState.imageState.padLandscapeScrollScreen
                switchFoldOuter = cropSaveState.switchFoldOuter
                // Picks the scroll flag that matches the current form: fold uses the saved outer
                // or inner side, pad uses portrait or landscape, phones use the inner flag.
                val isScrollScreen = if (CommonUtils2.getInstance().isFold()) {
                    if (cropSaveState.switchFoldOuter) isOutScrollScreen else isInnerScrollScreen
                } else if (CommonUtils2.getInstance().isPad()) {
                    if (isPadPortraitScreen) isPadPortraitScrollScreen else isPadLandscapeScrollScreen
                } else {
                    isInnerScrollScreen
                }
                livePhotoSwitchButtonLayout.setImageScrollScreen(isScrollScreen)
                // Button state and view mode are set together so the switch and the crop view
                // agree before the view restores its own saved state.
                if (cropSaveState.livePhotoState.isSwitchVideo) {
                    livePhotoSwitchButtonLayout.setVideoOnState(true)
                    livePhotoView.switchVideo()
                } else {
                    livePhotoSwitchButtonLayout.setImageOnState()
                    livePhotoView.switchImage()
                }
                livePhotoView.restoreInstanceState(
                    bundle, isInnerScrollScreen, isOutScrollScreen, isPadPortraitScreen
                )
            }
        }
        initData(bundle)
    }

    /**
     * Keeps a typed reference to the presenter; a presenter of any other class leaves
     * mLivePhotoCropPresenter null, and every later "?." call becomes a no-op.
     */
    override fun initCropPresenter(cropPresenter: BaseCropPresenter?) {
        mLivePhotoCropPresenter = cropPresenter as? LivePhotoCropPresenter
        mLivePhotoCropPresenter?.initBitmapColorHelper()
    }

    /**
     * Goes on only when the presenter's intent check returns 0; any other result ends with a
     * message or dialog and no crop screen.
     */
    override fun initData(bundle: Bundle?) {
        val getIntentData = mPresenter?.getIntentData(intent)
        // Traced: null or 1, 2, 3 fall through to the toast with report ("4","1") and finish; 4
        // shows the unsupported-format toast with report ("2","0") and finish; -1 finishes
        // silently; 5 goes to the storage branch below.
        if (getIntentData == null || getIntentData != 0) {
            if (getIntentData == null || getIntentData != 4) {
                // For result 5 neither path calls finish here: with getExternalStorageManager true
                // the failure handler takes over, otherwise the access dialog finishes the
                // activity from its callback.
                if (getIntentData == 5) {
                    if (ThemeUtils.getExternalStorageManager()) {
                        handleMediaSourceFail(
                            CommonUtils2.getInstance().isFold && ThemeUtils.isAndroidUorLater(),
                            R.string.aigc_image_not_set_error_info
                        )
                        return
                    }
                    PaymentUtils.showAccessRequestDialog(this) { finish() }
                    return
                }
                if (getIntentData == null || getIntentData != -1) {
                    ToastUtils.showToast(
                        this,
                        resources.getString(R.string.aigc_image_not_set_error_info)
                    )
                    mPresenter?.reportAbnormal("4", "1")
                }
            } else {
                ToastUtils.showToast(
                    this,
                    resources.getString(R.string.aigc_image_not_supported_this_format_new)
                )
                mPresenter?.reportAbnormal("2", "0")
            }
            finish()
            return
        }
        super.initData(bundle)
        // A missing intent or missing extra both give -1.
        aigcStatus = intent?.getIntExtra("aigc_crop_status", -1) ?: -1
        run {
            val sb = StringBuilder("initData----> mFrom: ")
            sb.append(mPresenter?.mFrom).append(", aigcStatus: ").append(aigcStatus)
                .append(", mOutWidth: ").append(mLivePhotoCropPresenter?.mOutWidth)
                .append(", mOutHeight: ").append(mLivePhotoCropPresenter?.mOutHeight)
                .append(", mIsGetCurrentScreenResolution: ")
                .append(mLivePhotoCropPresenter?.mIsGetCurrentScreenResolution)
                .append(", editFlipOutScreen: ").append(editFlipOutScreen)
            LogUtils.i(TAG, sb.toString())
        }
        initViews()
        // Decoding starts only when the picture and movie permission is already granted; otherwise
        // onGoGalleryPermissionGrant starts it once the grant arrives.
        val isGrantedPicAndMovPermission = ThemeUtils.requestPicAndMovPermission(this, false)
        LogUtils.i(TAG, "requestPicAndMovPermission:$isGrantedPicAndMovPermission")
        mLivePhotoCropPresenter?.reportCropLivePhotoPageExpose()
        if (isGrantedPicAndMovPermission) {
            launch {
                mLivePhotoCropPresenter?.decodeImage()
            }
        }
    }

    /**
     * Only pads react, and only when the portrait flag actually flips, so repeated configuration
     * changes in the same orientation do not reset the crop view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (CommonUtils2.getInstance().isPad) {
            val z = ScreenUtils.isPadVerticalScreen(ThemeApp.getInstance())
            if (z != isPadPortraitScreen) {
                LogUtils.i(TAG, "onConfigurationChanged portraitScreen: $z")
                isPadPortraitScreen = z
                if (z) {
                    // Passes the scroll flag saved for the new orientation, so each orientation
                    // keeps its own wide-screen choice.
                    livePhotoView.onPadScreenChange(true, isPadPortraitScrollScreen)
                } else {
                    livePhotoView.onPadScreenChange(false, isPadLandscapeScrollScreen)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // On folds, touches in the crop view set whether the screen tab layout intercepts touches,
        // so dragging the image does not also switch tabs.
        livePhotoView.setTouchEventCallback { z: Boolean ->
            if (CommonUtils2.getInstance().isFold) {
                val foldScreenSwitcherTabLayout = foldScreenSwitcherTabLayout
                foldScreenSwitcherTabLayout?.setInterceptTouchEvent(z)
            }
        }
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            // Pads and folds hide the crop view at first; it is shown later by code that is not in
            // this class.
            livePhotoView.visibility = View.INVISIBLE
        }
        livePhotoSwitchButtonLayout.setCallback(object : LivePhotoSwitchButtonLayout.Callback {
            // A manual switch is reported as a button click before the view changes to video mode,
            // playback resumes and the footer and tip colors are refreshed.
            override fun onSwitch(manualSwitch: Boolean) {
                if (manualSwitch) reportCropButtonClick(BUTTON_NAME_SWITCH_VIDEO)

                livePhotoView.switchVideo(manualSwitch)
                resumeVideo()
                mFootView?.updateButton()
                updateTripsColor()
            }
        })
        livePhotoView.setOnCropListener(object : CropViewLoadListener {
            override fun onStartDrag() {
            }

            override fun onStartScale() {
            }
        })
        // The image/video switch is hidden for AIGC status 0, flip outer-screen editing, pads and
        // mFrom 14; the same conditions keep handleMessage from extracting the live photo video.
        livePhotoSwitchButtonLayout.visibility =
            if (isNotShowLockAndDeskPreview() || CommonUtils2.getInstance()
                    .isPad() || mFrom == 14
            ) View.GONE else View.VISIBLE
        mCropBottomView?.visibility = View.VISIBLE
        mCropViewHelper.setMInnerWideScreen(isInnerScrollScreen)
        mCropViewHelper.setMOuterWideScreen(isOutScrollScreen)
        val isFromSetting = mLivePhotoCropPresenter!!.mIsFromSetting
        val z = mLivePhotoCropPresenter?.mPFrom == 3
        if (isNotShowLockAndDeskPreview()) {
            mTvCropClickDesktopLockscreenTips?.visibility = View.GONE
        }
        // Both conditions must hold for the view to switch to the flip outer screen; the
        // wallpaper-manager mode below only needs editFlipOutScreen.
        if (CommonUtils2.getInstance()
                .isFlip && editFlipOutScreen
        ) {
            livePhotoView.switchFlipOuterScreen()
        }
        // Chooses the wallpaper-manager mode: flip editing first, then by aigcStatus; with -1 the
        // edit-theme mode is used only when editing is supported on screen range 1003 or a
        // non-fold device and the page came from settings or mPFrom 3.
        if (editFlipOutScreen) {
            mLiveWallpaperManager?.setCropImageFlipOutScreenEdit()
        } else if (aigcStatus == -1) {
            if ((screenRange == 1003 || !CommonUtils2.getInstance()
                    .isFold()) && ThemeUtils.supportEditTheme()
            ) {
                if (isFromSetting || z) {
                    mLiveWallpaperManager?.setCropWallpaperWithEditTheme(false)
                } else {
                    mLiveWallpaperManager?.setCropWallpaperToApply()
                }
            } else {
                mLiveWallpaperManager?.setCropWallpaperToApply()
            }
        } else if (aigcStatus == 1) {
            mLiveWallpaperManager?.setCropWallpaperToApply()
        } else {
            mLiveWallpaperManager?.setCropWallpaperToCreateAI()
        }
        // When the presenter did not take the current screen resolution, the crop area gets a
        // fixed ratio: 1.0 on pads, else out width over out height, for example 1080 / 2400 =
        // 0.45.
        mLivePhotoCropPresenter?.let { presenter ->
            if (!presenter.mIsGetCurrentScreenResolution) {
                if (CommonUtils2.getInstance().isPad()) {
                    livePhotoView.setCropAreaRatio(AIGC_CROP_OF_PAD_ASPECT_RADIO)
                } else {
                    livePhotoView.setCropAreaRatio(presenter.mOutWidth * 1.0f / presenter.mOutHeight)
                }
            }
        }
    }

    /**
     * Validates an extracted or cached live photo video and either plays it, transcodes it, or
     * drops back to image mode, reporting the load result on each path except transcoding.
     */
    fun initVideo(path: String?, videoValid: Boolean = true) {
        LogUtils.d(TAG, "initVideo--> path: $path, videoValid: $videoValid")
        val presenter = mLivePhotoCropPresenter ?: return
        // A blank path or a missing file hides the video switch entirely, unlike an invalid video,
        // which keeps image mode with video disabled.
        if (path.isNullOrBlank() || !File(path).exists()) {
            LogUtils.w(TAG, "initVideo videoPath is not exists.")
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
            reportLivePhotoLoadResult(false, false)
            return
        }
        if (!videoValid) {
            // On that ROM version the image state records whether the image can still be set as a
            // dynamic wallpaper, using CropCommonUtils.checkSupportEdit.
            if (OsVersionUtils.isSystemRom16Version()) {
                val checkSupportEdit = CropCommonUtils.checkSupportEdit()
                LogUtils.i(TAG, "initData checkSupportEdit:${checkSupportEdit}")
                livePhotoSwitchButtonLayout.setImageCanSupportSetDynamicWallpaper(checkSupportEdit)
            }
            reportLivePhotoLoadResult(false, true)
            livePhotoSwitchButtonLayout.setImageOnState(isVideoEnable = false)
            return
        }
        // The check ignores case, so "clip.MP4" plays directly while "clip.mov" is transcoded
        // first.
        if (!path.lowercase(Locale.ROOT).endsWith(".mp4")) {
            val hint = resources.getString(R.string.flip_only_support_mp4_format)
            startVideoTransCoding(path, hint)
            return
        }
        // A video path already stored in the presenter counts as checked, so the resolution test
        // runs only for a new video.
        val result = if (presenter.getVideoPath().isNotBlank()) {
            0
        } else {
            CropCommonUtils.isUnSupportResolution(path)
        }
        LogUtils.d(TAG, "initVideo--> result: $result")
        if (result == 0) {
            //视频可以裁切尺寸
            reportLivePhotoLoadResult(true, true)
            playVideo(path)
            return
        }
        // Any result other than 0, 1001 and 1002 reports a failed load and hides the switch; 1001
        // and 1002 keep the button because transcoding may still yield a playable video.
        if (result != 1001 && result != 1002) {
            reportLivePhotoLoadResult(false, false)
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
        }
        when (result) {
            // Result 5 gets no toast, only the failure report and the hidden button from the check
            // above.
            5 -> {
            }

            1001 -> {
                val hint1 = getString(R.string.video_resolution_too_high)
                startVideoTransCoding(path, hint1)
            }

            1002 -> {
                val hint2 = getString(R.string.video_unsupport_crop)
                startVideoTransCoding(path, hint2)
            }

            else -> {
                ToastUtils.showToast(
                    this, resources.getString(R.string.flip_the_video_is_not_set)
                )
            }
        }
    }

    /**
     * Marks the presenter as transcoding before starting; when the helper refuses the job, the
     * state stays as it was and the user sees the given hint instead.
     */
    private fun startVideoTransCoding(path: String?, unsupportTip: String) {
        mLivePhotoCropPresenter?.setTransCoding(true)
        val b = cropVideoHelper.startVideoTransCoding(path) { progress ->
            LogUtils.i(TAG, "transcoding progress: $progress")
        }
        if (b) {
            transCodingState = TRANSCODING_STATE_START
        } else {
            ToastUtils.showToast(this, unsupportTip)
        }
    }

    /**
     * Plays a video already usable as is; a rotated source is handed to the presenter's
     * rotateVideoAndPlay coroutine instead of playing here.
     */
    internal fun playVideo(videoPath: String, isReplayTimeline: Boolean = true) {
        val presenter = mLivePhotoCropPresenter ?: return
        // The rotation is taken modulo 360, so 360 plays directly and 450 rotates by 90; a
        // negative value such as -90 stays nonzero and is rotated.
        val realRotation: Int = presenter.livePhotoVideoRotation % 360
        LogUtils.d(TAG, "playVideo livePhotoVideoRotation: $realRotation")
        if (realRotation != 0) {
            launch {
                presenter.rotateVideoAndPlay(videoPath, realRotation, this@LivePhotoCropActivity, isReplayTimeline)
            }
            return
        }
        // runOnUiThread runs at once when already on the main thread and posts otherwise, so
        // callers from coroutines can reach this safely for the view work below.
        runOnUiThread {
            // Storing the path here lets initVideo skip the resolution check and lets onStart
            // replay the same file.
            presenter.setVideoPath(videoPath)
            val mediaInfo = presenter.getMediaInfo()
            if (mediaInfo != null && mediaInfo.isLivePhoto) {
                // An editable live photo video is loaded into the editor; one that is not editable
                // leaves the button in image mode with video disabled.
                if (presenter.isLivePhotoVideoEnable()) {// 实况视频可编辑
                    cropVideoHelper.initVideoEditorHandler(
                        videoPath, mediaInfo.getStartPlayMs(), presenter.isVideoRing(), true
                    )
                    val costTime = SystemClock.elapsedRealtime() - startExtractVideoTime
                    // Timeout only counts for a timed extraction: when startExtractVideoTime is
                    // set and more than EXTRACT_VIDEO_TIMEOUT milliseconds have passed, the button
                    // returns to image mode and the timeline plays with replay turned off.
                    if (startExtractVideoTime > 0 && costTime > EXTRACT_VIDEO_TIMEOUT) {
                        // 生成取视频超时
                        LogUtils.w(TAG, "playVideo LivePhoto extract video timeout. costTime: $costTime")
                        livePhotoSwitchButtonLayout.setImageOnState()
                        cropVideoHelper.playBackTimeLine(
                            mediaInfo.getStartPlayMs().toInt(),
                            mediaInfo.photoPresentationTimestampMs.toInt(),
                            false
                        )
                    } else {
                        cropVideoHelper.playBackTimeLine(
                            mediaInfo.getStartPlayMs().toInt(),
                            mediaInfo.photoPresentationTimestampMs.toInt(),
                            isReplayTimeline
                        )
                    }
                } else {
                    livePhotoSwitchButtonLayout.setImageOnState(isVideoEnable = false)
                }
                // Cleared so later replays, such as from onStart, are not judged against the old
                // extraction start.
                startExtractVideoTime = 0
            }
        }
    }

    /**
     * Dispatches presenter results by what code; codes not listed here are ignored.
     */
    private fun handleMessage(msg: Message) {
        when (msg.what) {
            2 -> {
                CropCommonUtils.dealImageChooseIsBack(this, mPresenter?.mFrom ?: 0, false)
                val intent = Intent()
                mPresenter?.setIntentExtra(intent)
            }

            // Codes 3 and 6 share the missing-file failure path and pass the message itself on to
            // it.
            3, 6 -> {
                handleMediaSourceFail(
                    CommonUtils2.getInstance().isFold && ThemeUtils.isAndroidUorLater(),
                    R.string.aigc_image_file_is_not_exist,
                    msg
                )
            }

            // Codes 4 and 5 both close the loading dialog after its 500 ms delay, show a toast and
            // leave through delayExit; code 4 also reports arg1 and arg2 as the abnormal reason.
            4 -> {
                closeDialog()
                mPresenter?.reportAbnormal(
                    msg.arg1.toString(), msg.arg2.toString()
                )
                ToastUtils.showToast(
                    this@LivePhotoCropActivity, getString(R.string.flip_the_image_is_broken)
                )
                CropCommonUtils.delayExit(this)
            }

            5 -> {
                closeDialog()
                ToastUtils.showToast(this, getString(R.string.aigc_image_not_set_error_info))
                CropCommonUtils.delayExit(this)
            }

            // Code 7 carries the decoded image in obj; a non-Bitmap obj leaves the view unchanged
            // but the video step below still runs.
            7 -> {
                closeDialog()
                val bitmap = msg.obj
                if (bitmap is Bitmap) {
                    livePhotoView.setImageBitmap(bitmap)
                }
                val mediaInfo = mLivePhotoCropPresenter?.getMediaInfo()
                // Mirrors the switch-button visibility rule in initViews, with an extra
                // requirement that the media info exists and is a live photo.
                if (!isNotShowLockAndDeskPreview() && !CommonUtils2.getInstance()
                        .isPad() && mediaInfo != null && mediaInfo.isLivePhoto && mFrom != 14
                ) {
                    startExtractLivePhotoVideo()
                } else {
                    livePhotoSwitchButtonLayout.hideSwitchVideoButton()
                }
            }
        }
    }

    /**
     * Gets a playable video from the live photo, reusing a path the presenter already holds,
     * otherwise extracting or copying it in a coroutine and passing the result to initVideo.
     */
    private fun startExtractLivePhotoVideo() {
        val presenter = mLivePhotoCropPresenter ?: return
        val videoPath: String = presenter.getVideoPath()
        if (videoPath.isNotBlank()) {
            // A cached path is only replayed when the view is already in video mode; in image mode
            // nothing happens until the user switches.
            if (livePhotoView.isSwitchVideo) {
                initVideo(videoPath)
            }
            return
        }
        val mediaInfo = presenter.getMediaInfo()
        if (mediaInfo == null || !mediaInfo.isLivePhoto || mediaInfo.isLivePhotoClose) {
            //不是实况，隐藏掉视频切换按钮
            livePhotoSwitchButtonLayout.hideSwitchVideoButton()
            return
        }
        // Stamped before extraction so playVideo and reportLivePhotoLoadResult can measure how
        // long extraction took.
        startExtractVideoTime = SystemClock.elapsedRealtime()
        livePhotoSwitchButtonLayout.setVideoLoadingState()
        // The two formats take different routes: isLivePhoto21 extracts the clip, isLivePhoto11
        // copies it from extraUri, and a blank extraUri is treated as an invalid video.
        if (mediaInfo.isLivePhoto21) {
            launch {
                initVideo(mediaInfo.extractLivePhotoVideo(this@LivePhotoCropActivity))
            }
        } else if (mediaInfo.isLivePhoto11) {
            val path: String? = mediaInfo.extraUri
            if (path.isNullOrBlank()) {
                initVideo(null, false)
            } else {
                launch {
                    initVideo(mediaInfo.copyLivePhotoVideo(this@LivePhotoCropActivity, path))
                }
            }
        }
    }

    /**
     * Restores playback after returning to the foreground, since onStop released the video helper.
     */
    override fun onStart() {
        super.onStart()
        // When idle, a stored unrotated video is played again, replaying the timeline only in
        // video mode; rotated videos are not replayed here.
        if (transCodingState == TRANSCODING_STATE_IDLE) {
            val videoPath: String = mLivePhotoCropPresenter?.getVideoPath() ?: ""
            if (videoPath.isNotBlank() && mLivePhotoCropPresenter?.livePhotoVideoRotation == 0) {
                playVideo(videoPath, livePhotoView.isSwitchVideo)
            }
        } else {
            // When transcoding had started, it is run again from the stored path with the mp4-only
            // hint.
            val videoPath: String = mLivePhotoCropPresenter?.getVideoPath() ?: ""
            if (videoPath.isNotBlank()) {
                val hint = resources.getString(R.string.flip_only_support_mp4_format)
                startVideoTransCoding(videoPath, hint)
            }
        }
    }

    /**
     * Releases video resources and drops any loading dialog and its pending 30-second
     * auto-dismiss, so the dismiss runnable does not fire while stopped.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        cropVideoHelper.onRelease()
        dismissLoadingDialog()
        if (mRemoveDlgRunnable != null) {
            handler.removeCallbacks(mRemoveDlgRunnable!!)
            mRemoveDlgRunnable = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cropVideoHelper.onDestroy()
        // Passing null removes every pending callback and message, so no handler work, such as a
        // delayed dialog dismiss, reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.i(TAG, "onResume--->")
        isResumed = true
    }

    /**
     * Video pauses here and resumes only through the switch callback, not in onResume.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.i(TAG, "onPause--->")
        isResumed = false
        pauseVideo()
    }

    /**
     * Both resumeVideo and pauseVideo act only in video mode, so an image-mode screen never starts
     * or stops the player.
     */
    private fun resumeVideo() {
        if (livePhotoView.isSwitchVideo) {
            cropVideoHelper.onResume()
        }
    }

    private fun pauseVideo() {
        if (livePhotoView.isSwitchVideo) {
            cropVideoHelper.onPause()
        }
    }

    /**
     * The video state is written as zeros and false and applyDialogShow as false; onCreate reads
     * back only the image flags, the live photo mode and the fold side.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            KEY_CROP_SAVE_STATE, CropSaveState(
                CropSaveState.ImageState(
                    isInnerScrollScreen, isOutScrollScreen,
                    isPadPortraitScrollScreen, isPadLandscapeScrollScreen
                ),
                CropSaveState.VideoState(
                    0, 0, 0,
                    0, false
                ),
                CropSaveState.LivePhotoState(livePhotoView.isSwitchVideo),
                switchFoldOuter, false
            )
        )
        // The crop view adds its own state to the same bundle, which onCreate hands back through
        // restoreInstanceState.
        livePhotoView.saveInstanceState(outState)
    }

    override fun dismissLoadingDialog() {
        dismissLoadDialog()
    }

    /**
     * Waits 500 ms before dismissing, so a dialog shown just before is not removed at once.
     */
    private fun closeDialog() {
        handler.postDelayed({ dismissLoadingDialog() }, 500L)
    }

    /**
     * Any existing dialog is dismissed first so only one loading dialog exists; the new one is
     * announced for accessibility and auto-dismissed after 30000 ms.
     */
    override fun showLoadDialog(message: String) {
        try {
            dismissLoadingDialog()
            mProgressDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                true, this, -9
            )
                .setVigourLoadingLayout(message, true).setCancelable(false)
                .create()
            AccessibilityUtils.speech(message, LivePhotoCropActivity::class.java)
            mProgressDialog?.show()
            ThemeDialogManager.hideSystemUI(mProgressDialog?.dialog?.window)
            // Reuses one runnable so onStop can remove exactly the callback posted here.
            if (mRemoveDlgRunnable == null) {
                mRemoveDlgRunnable = Runnable { dismissLoadDialog() }
            }
            handler.postDelayed(mRemoveDlgRunnable!!, 30000L)
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is only logged, leaving no dialog
            // on screen.
            LogUtils.e(TAG, "showLoadDialog-Exception:${e.message}")
        }
    }

    /**
     * With a positive delay only the what code is sent, so obj and args of a given message are
     * dropped; with no delay the full message is sent when given.
     */
    override fun sendMessage(what: Int, delayMillis: Long, message: Message?) {
        if (delayMillis > 0L) {
            handler.sendEmptyMessageDelayed(what, delayMillis)
        } else if (message != null) {
            handler.sendMessage(message)
        } else {
            handler.sendEmptyMessage(what)
        }
    }

    /**
     * Handles a choice from the apply sheet; "which" 6 reopens this activity for flip outer-screen
     * editing, other values apply the wallpaper.
     */
    override fun onItemClick(dialog: DialogInterface?, which: Int) {
        dialog?.cancel()
        if (livePhotoView.isSwitchVideo) {
            if (which == 6) {
                VivoDataReporter.getInstance().reportCropLivePhotoApply(
                    getApplyScreenRange(),
                    which, mPfrom, true,
                    CropCommonUtils.getApplyInfoForReport(
                        true,
                        screenRange,
                        which,
                        isInnerScrollScreen,
                        isOutScrollScreen
                    )
                )
                // Video mode: the edit_flip_out_screen flag is put before mBundle's extras, so a
                // matching key in mBundle replaces it; the video path and the media info as JSON
                // are added so the new screen can reuse them.
                val cropIntent = Intent(this, LivePhotoCropActivity::class.java)
                cropIntent.putExtra("edit_flip_out_screen", true)
                mBundle?.let(cropIntent::putExtras)
                val videoPath = mLivePhotoCropPresenter?.getVideoPath()
                if (!videoPath.isNullOrBlank()) {
                    cropIntent.putExtra("videoSrcPath", videoPath)
                }
                mLivePhotoCropPresenter?.getMediaInfo()?.let { mediaInfo ->
                    cropIntent.putExtra("selected_media_infos", GsonUtil.bean2Json(mediaInfo))
                }
                startActivity(cropIntent)
            } else {
                // Video mode with any other choice applies the video directly, with no apply
                // check.
                mLivePhotoCropPresenter?.startCropApply(true, screenRange, which)
            }
        } else {
            if (which == 6) {
                VivoDataReporter.getInstance().reportCropLivePhotoApply(
                    getApplyScreenRange(),
                    which, mPfrom, false,
                    CropCommonUtils.getApplyInfoForReport(
                        false,
                        screenRange,
                        which,
                        isInnerScrollScreen,
                        isOutScrollScreen
                    )
                )
                val cropIntent = Intent(this, LivePhotoCropActivity::class.java)
                // Image mode writes the flag into mBundle itself; with mBundle null the new intent
                // carries no extras and no flag.
                mBundle?.let {
                    it.putBoolean("edit_flip_out_screen", true)
                    cropIntent.putExtras(it)
                }
                startActivity(cropIntent)
            } else {
                // Image mode runs the apply checker with type 9 first and applies with the
                // applyType the checker hands back.
                val info = ThemeWallpaperInfoInUse()
                info.type = 9
                info.screenRange = screenRange
                info.applyType = which
                val bind = ApplyChecker().bindActivity(this)
                bind.checkApply(info) {
                    mLivePhotoCropPresenter?.startCropApply(false, screenRange, it.applyType)
                }
            }
        }
    }

    /**
     * Opens the apply flow: on a fold that already has a screen-bound wallpaper it skips the sheet
     * and calls onAction(1003, 1), otherwise it shows the static wallpaper sheet.
     */
    private fun showWallPaperApplySheet() {
        reportCropButtonClick(BUTTON_NAME_APPLY)
        val service = ServiceLocator.getService(
            WallpaperOperateService::class.java
        )
        // A missing operate service counts as no wallpaper applied.
        val hadDesktopWallpaperSet =
            service?.isScreenBindWallpaperApplied() ?: false
        LogUtils.d(
            TAG,
            "rightBtnClick screenBindWallpaperApplied:$hadDesktopWallpaperSet"
        )
        // 折叠屏并且已经设置内屏或者外屏
        if (CommonUtils2.getInstance().isFold() && hadDesktopWallpaperSet) {
            WallpaperApplyDialogView(this)
            onAction(1003, 1)
        } else {
            val presenter = mLivePhotoCropPresenter ?: return
            // The sheet allows creating an AI wallpaper in image mode or when the live photo video
            // is not editable; in video mode the keyguard check decides the live option.
            val canFootViewCreateAiWallpaper =
                !livePhotoView.isSwitchVideo || !presenter.isLivePhotoVideoEnable()
            mCropViewHelper.showStaticWallpaperApplySheet(
                this@LivePhotoCropActivity,
                this,
                screenRange, this,
                if (livePhotoView.isSwitchVideo) ThemeUtils.isKeyguardSupportAloneLiveWallpaper() else true,
                aigcStatus == 1,
                true,
                canFootViewCreateAiWallpaper
            )
        }
    }

    /**
     * Recolors the switch buttons from whether the last preview bitmap is dark, in a coroutine.
     */
    private fun updateTripsColor() {
        launch {
            setViewColor(
                { isDarkBitmap: Boolean -> livePhotoSwitchButtonLayout.updateColor(isDarkBitmap) },
                lastPreviewImageBitmap
            )
        }
    }

    /**
     * Ignored while dragging; otherwise the footer button status picks the action: 21 AIGC crop,
     * 22 lock preview or apply sheet, 18 or 19 new edit, 24 or 25 flip outer-screen apply.
     */
    override fun centerBtnClick() {
        if (isDrag) {
            LogUtils.e(TAG, "centerBtnClick isDrag = true return")
            return
        }
        LogUtils.i(TAG, "centerBtnClick btnStatus: " + mFootView?.btnStatus)
        when (mFootView?.btnStatus) {
            21 -> {
                mLivePhotoCropPresenter?.cropAigc()
            }

            22 -> {
                // mFrom 14 crops a lock preview with the current video mode and mode argument 2
                // instead of opening the sheet.
                if (mFrom == 14) {
                    mLivePhotoCropPresenter?.cropLockPreview(livePhotoView.isSwitchVideo, 2)
                } else {
                    showWallPaperApplySheet()
                }
            }

            18, 19 -> {
                reportCropButtonClick(BUTTON_NAME_NEW_EDITER)
                if (livePhotoView.isSwitchVideo) {
                    mLivePhotoCropPresenter?.toCreateNewEdit(true)
                } else {
                    // In image mode a wide scroll wallpaper on the current form shows the
                    // over-width dialog instead of going straight to editing.
                    if (if (CommonUtils2.getInstance().isFold()) {
                            isInnerScrollScreen || isOutScrollScreen
                        } else if (CommonUtils2.getInstance().isPad()) {
                            isPadPortraitScrollScreen || isPadLandscapeScrollScreen
                        } else {
                            isInnerScrollScreen
                        }
                    ) {
                        showEditThemeCannotOverWidthDialog()
                    } else {
                        // Transcoding is stopped first, and the presenter is told whether the
                        // state was idle when the click arrived.
                        if (transCodingState != TRANSCODING_STATE_IDLE) {
                            cropVideoHelper.stopVideoTransCoding()
                        }
                        mLivePhotoCropPresenter?.toCreateNewEdit(
                            false,
                            transCodingState == TRANSCODING_STATE_IDLE
                        )
                    }
                }
            }

            24, 25 -> {
                mLivePhotoCropPresenter?.applyFlipOuterScreen(livePhotoView.isSwitchVideo)
            }
        }
    }

    /**
     * True for AIGC status 0 or flip outer-screen editing; hides the lock and desktop previews,
     * the switch button and video extraction.
     */
    private fun isNotShowLockAndDeskPreview(): Boolean {
        return aigcStatus == 0 || editFlipOutScreen
    }

    override fun rightBtnClick() {
        if (isDrag) {
            LogUtils.e(TAG, "rightBtnClick isDrag = true return")
            return
        }
        showWallPaperApplySheet()
    }

    /**
     * Decoding is posted to the handler before launching, so it starts on a later main-loop turn
     * rather than inside the permission callback.
     */
    override fun onGoGalleryPermissionGrant(from: Int) {
        LogUtils.i(TAG, "onGoGalleryPermissionGrant")
        handler.post {
            launch {
                mLivePhotoCropPresenter?.decodeImage()
            }
        }
    }

    /**
     * Returns a lambda so the crop rectangle is read from the view when the caller invokes it, not
     * when it is requested.
     */
    override fun getCropRect(isAigc: Boolean, crop: Int, pad: Int): () -> Rect = { currentCropRect(isAigc, crop, pad) }

    /**
     * Picks the crop rectangle for the target screen: folds by crop 1001 inner or 1002 outer, pads
     * by pad 1 portrait or 2 landscape, others the plain crop rect.
     */
    private fun currentCropRect(
        isAigc: Boolean, crop: Int, pad: Int
    ): Rect {
        val cropRectF: RectF
        if (CommonUtils2.getInstance().isFold()) {
            when (crop) {
                1001 -> {
                    cropRectF = livePhotoView.getFoldInnerScreenCropRectF(isAigc)
                }
                1002 -> {
                    cropRectF = livePhotoView.getFoldOuterScreenCropRectF(isAigc)
                }
                else -> {
                    cropRectF = livePhotoView.getCropRectF(isAigc)
                }
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            when (pad) {
                1 -> {
                    cropRectF = livePhotoView.getPadPortraitScreenCropRectFAdjusted()
                }
                2 -> {
                    cropRectF = livePhotoView.getPadLandscapeScreenCropRectFAdjusted()
                }
                else -> {
                    // On pads the fallback rect ignores isAigc.
                    cropRectF = livePhotoView.getCropRectF()
                }
            }
        } else {
            cropRectF = livePhotoView.getCropRectF(isAigc)
        }
        // AIGC crops convert the view rect directly; other crops are mapped onto the source image
        // through mSourceImagePathAngleReset.
        return if (isAigc) {
            livePhotoView.covertCropRectFToRect(cropRectF, true)
        } else {
            livePhotoView.adaptImageDisplayCropRect(
                mLivePhotoCropPresenter?.mSourceImagePathAngleReset,
                cropRectF
            )
        }
    }

    override fun getCurrentCropBitmap(): Bitmap? {
        return null
    }

    /**
     * Records the inner side and passes the inner scroll flag to the view and the switch; the
     * view's first argument is true only for screen range 1003 without a flip configuration
     * change.
     */
    override fun switchFoldInnerScreen(isFlipConfigChanged: Boolean) {
        switchFoldOuter = false
        livePhotoView.switchFoldInnerScreen(
            screenRange == 1003 && !isFlipConfigChanged,
            isInnerScrollScreen
        )
        LogUtils.i(
            TAG, "switchFoldInnerScreen mIsInnerScrollScreen:${isInnerScrollScreen}"
        )
        livePhotoSwitchButtonLayout.setImageScrollScreen(isInnerScrollScreen)
        super.switchFoldInnerScreen(isFlipConfigChanged)
        // Runs after the base class switch so video replay starts once the tab change is done; the
        // outer-screen switch follows the same order.
        cropVideoHelper.runSwitchTabReplayTask()
    }

    override fun switchFoldOuterScreen(isFlipConfigChanged: Boolean) {
        switchFoldOuter = true
        livePhotoView.switchFoldOuterScreen(
            screenRange == 1003 && !isFlipConfigChanged,
            isOutScrollScreen
        )
        LogUtils.i(
            TAG, "switchFoldOuterScreen mIsOutScrollScreen:${isOutScrollScreen}"
        )
        livePhotoSwitchButtonLayout.setImageScrollScreen(isOutScrollScreen)
        super.switchFoldOuterScreen(isFlipConfigChanged)
        cropVideoHelper.runSwitchTabReplayTask()
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing flip edit screen on the stack instead of
     * stacking a new one.
     */
    override fun jumpFlipEditActivity(bundle: Bundle) {
        val intent = Intent("com.vivo.action.theme.flip.edit").apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtras(bundle)
        }
        startActivity(intent)
        // Video mode always finishes; image mode finishes on API levels above 33 and otherwise
        // calls closeChooseBackAndDialog.
        if (livePhotoView.isSwitchVideo) finishActivity()
        else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) finishActivity()
            else closeChooseBackAndDialog()
        }
    }

    override fun jumpWithContext(path: String?, bundle: Bundle?, requestCode: Int) {
        RouteNavigator.jumpWithContext(this, path, bundle, requestCode)
    }

    fun getApplyInfoForReport(): String {
        return ""
    }

    /**
     * Also stores the result in mResFromType: mFrom 5 gives 2 with the "offical" extra true, else
     * 3; AIGC gives 3; anything else 1.
     */
    fun getResTypeForReport(): Int? {
        mResFromType = when {
            mFrom == 5 -> {
                if (intent.getBooleanExtra("offical", false)) 2 else 3
            }

            isFromAIGC() -> 3
            else -> 1
        }
        return mResFromType
    }

    /**
     * Video mode applies the live photo as a live wallpaper; image mode applies the crop at once.
     */
    override fun onAction(screenRange: Int, applyType: Int) {
        if (livePhotoView.isSwitchVideo) {
            val liveInfoInUse = ThemeWallpaperInfoInUse().apply {
                type = 2
                packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                this.screenRange = screenRange
                this.applyType = applyType
            }
            // Without a live wallpaper service nothing is applied.
            val service = ServiceLocator.getService(LiveWallpaperService::class.java) ?: return
            // The callback calls onAction again with the same arguments; apply goes on here only
            // when the check returns false.
            val isLiveWallpaperInstalled =
                WallpaperApplyHelper.checkLiveWallpaperInstalled(service) {
                    onAction(screenRange, applyType)
                }
            if (!isLiveWallpaperInstalled) {
                val bind = ApplyChecker().bindActivity(
                    this
                )
                // Applies with the screen range and apply type the checker returns, which may
                // differ from those passed in.
                bind.checkApply(liveInfoInUse) { useLivePhotoInfo ->
                    mLivePhotoCropPresenter?.doApplyWallpaper(
                        true, useLivePhotoInfo.screenRange, useLivePhotoInfo.applyType
                    )
                }
            }
        } else {
            mLivePhotoCropPresenter?.startCropApply(false, screenRange, applyType)
        }
    }

    /**
     * Runs its body only on the first frame of an editable live photo video, turning the switch
     * and view to video mode once; later frames change nothing.
     */
    override fun onFirstFrameShown() {
        val presenter = mLivePhotoCropPresenter ?: return
        if (isFirstLoadVideo && presenter.isLivePhotoVideoEnable()) {
            isFirstLoadVideo = false
            if (!livePhotoSwitchButtonLayout.isSwitchVideo()) {
                livePhotoSwitchButtonLayout.setVideoOnState(true)
            }
            // Passes on whether the switch was manual, as the switch callback does.
            livePhotoView.switchVideo(livePhotoSwitchButtonLayout.getManualSwitch())
            updateTripsColor()
        }
    }

    override fun onExportEnd(success: Boolean, code: Int, videoItem: CropVideoItem) {
    }

    override fun onExportProgress(progress: Int, total: Int) {
    }

    override fun onPlayStart() {

    }

    override fun onPlayFail() {
    }

    override fun onPlayEnd() {

    }

    override fun reportCropButtonClick(buttonName: Int) {
        VivoDataReporter.getInstance()
            .reportCropLivePhotoButtonClick(getApplyScreenRange(), mPfrom, buttonName)
    }


    /**
     * Load time is measured from startExtractVideoTime; it is reported as in time when it is at
     * most EXTRACT_VIDEO_TIMEOUT, always with the video state code.
     */
    private fun reportLivePhotoLoadResult(success: Boolean, supportEdit: Boolean) {
        val loadTime = SystemClock.elapsedRealtime() - startExtractVideoTime
        VivoDataReporter.getInstance().reportLivePhotoLoadResult(
            success, loadTime <= EXTRACT_VIDEO_TIMEOUT, REPORT_LIVE_PHOTO_STATE_VIDEO,
            supportEdit, loadTime, getApplyScreenRange()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d(TAG, "onActivityResult requestCode: $requestCode, resultCode: $resultCode")
        // Only request 101 returning OK closes this screen; other results are only logged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Parcelable snapshot written by onSaveInstanceState and read in onCreate under
     * KEY_CROP_SAVE_STATE.
     */
    @Parcelize
    data class CropSaveState(
        val imageState: ImageState,
        val videoState: VideoState,
        val livePhotoState: LivePhotoState,
        val switchFoldOuter: Boolean,
        val applyDialogShow: Boolean,
    ) : Parcelable {

        @Parcelize
        data class ImageState(
            val innerScrollScreen: Boolean,
            val outerScrollScreen: Boolean,
            val padPortraitScrollScreen: Boolean,
            val padLandscapeScrollScreen: Boolean,
        ) : Parcelable

        @Parcelize
        data class VideoState(
            val videoStartTimeLine: Int,
            val videoEndTimeLine: Int,
            val videoCurrentPosition: Int,
            val videoCropRvScrollStartTimeMs: Int,
            val videoCropDialogShow: Boolean,
        ) : Parcelable

        @Parcelize
        data class LivePhotoState(
            val isSwitchVideo: Boolean
        ) : Parcelable
    }

    /**
     * Shows a help tip pointing at the anchor, offset upward by margin_10; the tip text is given
     * accessibility focus and the outer content is hidden from it.
     */
    fun showLivePhotoVideoUnavailablePopupWindow(anchor: View, tips: CharSequence) {
        TipsPopupWindow(this).apply {
            setHelpTips(tips).closeButton.setOnClickListener { dismiss() }
            FontSizeUtils.resetFontsizeIfneeded(this@LivePhotoCropActivity, tipsLayout.tipsTextView, 3)
            setArrowGravity(80)
            dismissOnOutsideTouch = true
            showPointTo(0, -resources.getDimensionPixelSize(R.dimen.margin_10), anchor)
            tipsLayout.tipsContentView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Warns that the wide wallpaper is over width for theme editing; continuing calls
     * toCreateNewEdit(false), and cancel does nothing.
     */
    private fun showEditThemeCannotOverWidthDialog() {
        try {
            val color = ThemeIconUtils.getOS4SysColor(7, 6, ThemeApp.getInstance().getColor(R.color.setting_network_color))
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2)
                .setTitle(R.string.image_crop_edit_theme_cannot_over_width_title)
                .setVigourMessageCustom(R.string.image_crop_edit_theme_cannot_over_width_message)
                .setPositiveButton(R.string.edit_theme_continue) { _, _ ->
                    mLivePhotoCropPresenter?.toCreateNewEdit(false)
                }
                .setNegativeButton(
                    R.string.cancel, null
                )
                .create()
                .setCanceledOnTouchOutside(false)
                .show()
                .setPositiveButtonColor(color)
            // Overseas builds log the restricted usage after the dialog is shown.
            if (isOverseas) {
                RestrictedUsageLogUtils.logRestrictedUsage(6)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "showEditThemeCannotOverWidthDialog--Exception:${e.message}")
        }
    }

    /**
     * Explains that the live photo cannot be used; dismissing the dialog cancels its animation.
     */
    fun showNoSupportUseTipsDialog() {
        try {
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            val root = View.inflate(this, R.layout.dialog_livephoto_guide_im, null)
            ThemeUtils.setNightMode(root, 0)
            val mLottieView: LottieAnimationView? = root.findViewById(R.id.animation_view)
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -1)
                .setTitle(R.string.livephoto_no_support_set_hint)
                .setVigourCustomView(root)
                .setVigourMessageCustom(R.string.livephoto_no_support_use_hint)
                .setPositiveButton(R.string.dialog_goit_btn, null)
                .setOnDismissListener { mLottieView?.cancelAnimation() }
                .create()
                .setCanceledOnTouchOutside(false)
                .show()
                .setPositiveButtonTextColor(
                    ThemeApp.getInstance().resources.getColor(com.evmerel.theme.R.color.theme_blue_color)
                )
        } catch (e: Exception) {
            LogUtils.e(TAG, "showNoSupportUseTipsDialog--Exception:${e.message}")
        }
    }

    /**
     * Explains desktop scrolling, with fold-specific text on folds; dismissing cancels the
     * animation and saves false through saveImageCropViewNeedScrollDeskTipsDialog.
     */
    fun showScrollDeskTipsDialog() {
        try {
            com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
            val root = View.inflate(this, R.layout.dialog_content_of_scroll_desk, null)
            ThemeUtils.setNightMode(root, 0)
            val mLottieView: LottieAnimationView? = root.findViewById(R.id.animation_view)
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -1)
                .setTitle(R.string.wallpaper_scrolls_with_desktop)
                .setVigourCustomView(root)
                .setVigourMessageCustom(if (DeviceTypeUtils.getInstance().isFold)
                    R.string.image_crop_scroll_desk_tips_fold_message else
                    R.string.image_crop_scroll_desk_tips_message)
                .setPositiveButton(R.string.dialog_goit_btn, null)
                .setOnDismissListener {
                    LogUtils.d(TAG, "scroll desk onDismiss")
                    mLottieView?.cancelAnimation()
                    SharedPrefUtils.saveImageCropViewNeedScrollDeskTipsDialog(false)
                }
                .create()
                .setCanceledOnTouchOutside(false)
                .show()
                .setPositiveButtonTextColor(
                    ThemeApp.getInstance().resources.getColor(com.evmerel.theme.R.color.theme_blue_color)
                )
        } catch (e: Exception) {
            LogUtils.e(TAG, "showScrollDeskTipsDialog--Exception:${e.message}")
        }
    }

    /**
     * Delegates export to the video helper, adding the flip outer-screen flag and whether the live
     * photo video is editable, false when there is no presenter.
     */
    override suspend fun exportVideo(
        isAigc: Boolean,
        crop: Int, forAigcEx: Boolean,
        applyInfoForReport: String?, convertMetaData: Boolean
    ): CropResult {
        return cropVideoHelper.exportVideo(
            isAigc, crop, editFlipOutScreen, forAigcEx, applyInfoForReport,
            mLivePhotoCropPresenter?.isLivePhotoVideoEnable() ?: false, convertMetaData
        )
    }
}
