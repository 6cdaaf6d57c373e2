/*
 * Runs the video crop screen: it loads the source video into a VideoEditorHandler bound to the
 * editor view, loops the chosen time range, and lets the user set a crop area and, where
 * supported, a time interval in a bottom sheet. When the presenter's intent check returns 1001 or
 * 1002, the video is first transcoded, and the views are built once transcoding completes. The
 * center button's save and apply actions call exportVideo, whose result comes back in onExportEnd;
 * on a fold device with screen range 1003 in apply mode 1 this runs twice, inner screen then
 * outer. After each export, onExportEnd waits on applyLatch, which setFrameDataByScreenRange
 * counts down as per-screen frame data arrives, before it applies, starts a new edit or returns
 * the clip. onStop releases the editor and onStart rebuilds it, and saved state carries the time
 * range, play position and dialog flags across recreation.
 */
package com.evmerel.theme.crop

import android.app.Activity
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ResApplyManager
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.apply.VideoApplyManager
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.common.isOuterScreen
import com.evmerel.theme.crop.presenter.BaseCropPresenter
import com.evmerel.theme.crop.presenter.VideoCropPresenter
import com.evmerel.theme.crop.widget.CropVideoBottomSheetDialog
import com.evmerel.theme.crop.widget.CropVideoEditorView
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView
import com.evmerel.theme.crop.widget.TimeIntervalListener
import com.evmerel.theme.crop.widget.SeekListener
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.rich.payment.utils.DialogUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.WallpaperApplyDialogView
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.torviria.core.utils.VPixelUtils
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig
import app.grid.ResponsiveManager
import app.themeeditor.ApplyChecker
import app.service.RouteNavigator
import app.video.ExportListener
import app.video.VideoEditorHandler
import app.video.VideoTransCodeHandler
import app.video.VideoTransCodeListener
import wallpaper2.WallpaperHelper
import livewallpaper2.LivePaperPaths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import vivo.restrictedusage.annotation.RestrictedUsage

private const val TAG = "VideoCropNewActivity_TAG"
/**
 * These keys serve both as intent extras, written by onItemClick when it starts a new instance for
 * the flip outer screen, and as saved-state keys written by onSaveInstanceState; onCreate reads
 * them from whichever source applies.
 */
private const val KEY_VIDEO_START_TIME_MS = "KEY_VIDEO_START_TIME_MS"
private const val KEY_VIDEO_END_TIME_MS = "KEY_VIDEO_END_TIME_MS"
private const val KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS = "KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS"
private const val KEY_VIDEO_PLAY_POSITION = "KEY_VIDEO_PLAY_POSITION"
private const val KEY_CROP_VIDEO_DIALOG_SHOW = "KEY_CROP_VIDEO_DIALOG_SHOW"
private const val KEY_CROP_VIDEO_APPLY_DIALOG_SHOW = "KEY_CROP_VIDEO_APPLY_DIALOG_SHOW"
/**
 * Shared-preference flag for the clip coach mark; it starts as true and becomes false once the
 * tips are closed or the clip button is pressed.
 */
private const val SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS = "SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS"

@Route(path = "/FuncCrop/VideoCropNewActivity")
@RestrictedUsage(deviceType = 1792)
class VideoCropNewActivity : CropBaseNewActivity(), VideoTransCodeListener, ExportListener {

    companion object

    /**
     * Makes onPlayFail act only once, so a repeated failure callback does not queue several toasts
     * and exits.
     */
    private var playFailed = false

    var isPlaying = false
    private var isResumed = false

    /**
     * Set when transcoding starts successfully; onCompletion subtracts it from the current time to
     * report how long transcoding took.
     */
    var transCodingStartTime: Long = 0
    /**
     * Set in initViews and used by reportVideoDurationTime to measure how long the crop screen
     * stayed open.
     */
    private var activityStartTime: Long = 0

    /**
     * The view lookup runs on first access, so it must not be read before setContentView in
     * onCreate.
     */
    private val cropVideoEditorViewLazy = lazy { findViewById<CropVideoEditorView>(R.id.crop_video_edit_view) }
    val foldScreenSwitcherLayout = lazy { findViewById<LinearLayout?>(R.id.foldScreenSwitcherLayout) }
    private val configChangeHandler = ResponsiveManager()

    // 1: apply the cropped video as wallpaper, 2: save it for a new edit
    private var applyMode = 0
    /**
     * Passed unchanged to the crop button click report.
     */
    private var reportSource = 0
    var reportOperation = 0

    /**
     * Recomputed at the start of each exportVideo call; for screen range 1003 its previous value
     * chooses the next screen, so callers reset it to Normal before a new export.
     */
    var exportVideoType: CropExportVideoType = CropExportVideoType.Normal

    /**
     * -1 in either bound means no range was passed in; getCropTimeRange then falls back to the
     * start of the video, and playCropTimeRange skips its one-time replay of the passed range.
     */
    private var videoStartTimeMs = -1
    private var videoEndTimeMs = -1
    private var scrollStartTimeMs = 0
    /**
     * Read from saved state or from the extras that onItemClick writes.
     */
    private var playPosition = -1
    /**
     * Frame-data intents keyed by screen range, filled by setFrameDataByScreenRange and handed out
     * by getApplyParams.
     */
    private val screenRangeIntents = SparseArray<Intent>()

    /**
     * Counts the frame-data deliveries onExportEnd must wait for: 2 in apply mode 1 when the fold
     * range covers both screens, otherwise 1. It is replaced rather than reset, so each new apply
     * or save action gets a fresh latch, and its remaining count also sizes the export step of the
     * load dialog and the wait timeout.
     */
    private var applyLatch = CountDownLatch(1)
    /**
     * Task ids for TaskDialogManager: the load step, the export step and the transcoding step of
     * the progress dialog.
     */
    private val loadDialogTaskId = "1"
    private val exportTaskId = "2"
    private val transCodingTaskId = "3"

    // VideoCropSupplier action 4 builds the sheet with its show, dismiss, slide and play listeners.
    private val operatorViewLazy = lazy {
        VideoCropSupplier(this, 4).invoke() as CropVideoBottomSheetDialog
    }

    /**
     * runSwitchTabReplayTask treats this runnable being still pending on the editor view's handler
     * as a sign that the view was hidden and playback must be restarted.
     */
    val hideRunnable = Runnable {
        cropVideoEditorView?.visibility = View.INVISIBLE
    }

    /**
     * Makes the editor visible again and restarts range playback; runSwitchTabReplayTask posts it
     * after removing any pending hide.
     */
    private val replayRunnable = Runnable {
        cropVideoEditorView?.visibility = View.VISIBLE
        playCropTimeRange()
    }

    /**
     * Restored from saved state so the recreated screen knows whether the clip dialog was open.
     */
    @JvmField var cropDialogShown = false

    /**
     * Written in onSaveInstanceState from the helper's dialog state; when it is restored as true,
     * initViews reopens the apply sheet in apply mode 1.
     */
    private var applyDialogShown = false

    /**
     * True between an onSaveInstanceState that hid the open bottom sheet's root view and the next
     * onStart, which makes it visible again.
     */
    private var containerHidden = false
    /**
     * Set when the user starts dragging the interval handles and cleared when the new interval is
     * committed; the left, center and right buttons ignore clicks while it is true.
     */
    private var isDrag = false

    /**
     * Only written on the UI thread inside setPlayTime.
     */
    private var currentPlayTime = 0

    private val isVideoRingMode: Boolean
        get() = videoCropPresenter?.isVideoRing == true

    /**
     * resumePlayback forces a full restart of playback once this reaches 5, and
     * runSwitchTabReplayTask posts a replay when it is at least 5; loadVideo resets it for each
     * new video.
     */
    var replayCount = 0
    var replayPending = false

    /**
     * Only set in the edit-theme branch of initViews, where it lifts the clip coach mark by
     * margin_2.
     */
    private var timeCropSupported = false
    /**
     * Ensures the time range passed in at launch is replayed only the first time playCropTimeRange
     * runs with both bounds set.
     */
    private var timeLineApplied = false

    /**
     * playCropTimeRange does nothing while this is false, and loadVideo only reads a fresh cover
     * frame while it is false.
     */
    var coverCached = false
    /**
     * Frame shown under the video until playback starts; onDestroy recycles it.
     */
    private var coverBitmap: Bitmap? = null

    /**
     * Passed to the presenter each time a crop apply starts from an apply-type choice.
     */
    var applyParam = false

    /**
     * First access builds the bottom sheet through the lazy supplier, so reading it from
     * initViews, exportVideo or a lifecycle callback may create the sheet.
     */
    val cropOperatorView: CropVideoBottomSheetDialog
        get() = operatorViewLazy.value

    var videoEditorHandler: VideoEditorHandler? = null

    var videoTransCoder: VideoTransCodeHandler? = null

    var videoCropPresenter: VideoCropPresenter? = null

    /**
     * Set in onStop, which releases the editor handler; onStart then reloads the video while
     * transcoding is idle, and initViews skips its own load while it is true.
     */
    private var needReloadVideo: Boolean = false
    private var thumbnailsNeedUpdate: Boolean = false

    /**
     * Set once the thumbnail callback returns, so later reloads only ask the interval view to
     * refresh instead of extracting thumbnails again.
     */
    private var thumbnailsInited: Boolean = false
    val cropVideoEditorView: CropVideoEditorView?
        get() = cropVideoEditorViewLazy.value

    /**
     * True for video ring mode, for editing the flip outer screen, or when mOperation is 2; in
     * those cases the desktop and lockscreen preview tips are hidden.
     */
    private fun isNotShowLockAndDeskPreview(): Boolean {
        return isVideoRingMode || editFlipOutScreen || mOperation == 2
    }

    /**
     * The editor reports play time through a listener, so the update is posted to the UI thread
     * before it touches the interval view.
     */
    private fun setPlayTime(time: Int) {
        runOnUiThread {
            currentPlayTime = time
            cropOperatorView.timeIntervalOperatorView.setPlayTime(time)
        }
    }

    // Scales or shifts the video editor while the bottom sheet slides over it
    fun zoomVideoView(view: View, fraction: Float, bottomViewHeight: Int) {
        // Example with 40dp = 120px and 20dp = 60px: reservedHeight is 180; with editorHeight
        // 2000, bottomViewHeight 800 and a view height of 700, coveredHeight is 800 and
        // availableHeight is 1020. A crop area 900 high fits, so the editor moves up by (centerY −
        // 510) × fraction; a taller crop area is scaled instead.
        val editorView = cropVideoEditorView ?: return
        val cropAreaRectF = editorView.cropAreaRectF
        val editorHeight = editorView.height
        val titleMargin = VPixelUtils.dp2Px(40.0f)
        val reservedHeight = VPixelUtils.dp2Px(20.0f) + titleMargin
        val coveredHeight = max(bottomViewHeight, view.height)
        val availableHeight = (editorHeight - coveredHeight - reservedHeight).toFloat()
        // When the crop area fits above the sheet it is only shifted, so that its center meets the
        // middle of the free space at fraction 1.
        if (availableHeight >= cropAreaRectF.height()) {
            editorView.translationY = -((cropAreaRectF.centerY() - availableHeight / 2.0f) * fraction)
        } else {
            val totalHeight = editorHeight.toFloat()
            // Continuing the example, coveredRatio is (180 + 800) / 2000 = 0.49, so at fraction 1
            // the scale is 0.51 and pivotY is (1 − 0.4) × (0.49 × 2000 × 0.57) ≈ 335.
            val coveredRatio = (reservedHeight + coveredHeight) / totalHeight
            val scale = 1.0f - abs(fraction) * coveredRatio
            editorView.scaleX = scale
            editorView.scaleY = scale
            editorView.pivotX = editorView.width / 2.0f
            editorView.pivotY = (1.0f - coveredHeight / totalHeight) * (coveredRatio * totalHeight * 0.57f)
        }
        // The mask darkens from alpha 0.8 at fraction 0 to 1.0 at fraction 1 and beyond, while the
        // surrounding controls fade out by the same fraction.
        editorView.setCropMaskColor(Color.argb(min(fraction, 1.0f) * 0.19999999f + 0.8f, 0.0f, 0.0f, 0.0f))
        val alpha = 1.0f - min(fraction, 1.0f)
        foldScreenSwitcherLayout.value?.alpha = alpha
        mPreviewDesktopContainer?.alpha = alpha
        mCropTitleView?.alpha = alpha
        mCropBottomView?.alpha = alpha
        foldScreenSwitcherTabLayout?.alpha = alpha
        // A closed sheet restores the untransformed editor, so a fully collapsed slide leaves no
        // leftover scale, pivot or shift.
        if (fraction == 0.0f) {
            editorView.scaleX = 1.0f
            editorView.scaleY = 1.0f
            editorView.pivotX = 0.0f
            editorView.pivotY = 0.0f
            editorView.translationY = 0.0f
        }
    }

    override fun centerBtnClick() {
        ThemeLog.i(TAG, "centerBtnClick btnStatus: ${mFootView?.btnStatus}, mIsDrag: $isDrag")
        // Clicks during a handle drag are dropped so the export cannot use a half-moved interval.
        if (isDrag) return
        val btnStatus = mFootView?.btnStatus
        // Statuses 18 and 19 lead to the save branch (apply mode 2), whose latch always gets count
        // 1; 24 and 25 lead to apply mode 1, whose latch gets count 2 when the fold range covers
        // both screens. Other statuses do nothing.
        if (btnStatus == 18 || btnStatus == 19) {
            reportCropButtonClick(3)
            mPresenter?.applyCropImage(3, screenRange)
            applyMode = 2
            applyLatch = CountDownLatch(if (applyMode == 1 && isFoldScreenRangeAll()) 2 else 1)
            // Resetting the type to Normal makes a 1003 export start with the inner screen on its
            // first pass.
            exportVideoType = CropExportVideoType.Normal
            exportVideo()
        } else if (btnStatus == 24 || btnStatus == 25) {
            applyMode = 1
            applyLatch = CountDownLatch(if (applyMode == 1 && isFoldScreenRangeAll()) 2 else 1)
            exportVideoType = CropExportVideoType.Normal
            exportVideo()
        }
    }

    override fun colorChangeNotice(msg: SystemColorOrFilletEventMessage) {
        super.colorChangeNotice(msg)
        ThemeLog.i(TAG, "colorChangeNotice == msg.isFilletChanged : ${msg.isFilletChanged()}")
        // A corner-radius change re-lays out the footer's center and right views; a color change
        // repaints the crop rectangle stroke in the system color.
        if (msg.isFilletChanged() && mFootView != null) {
            mFootView?.adaptCenterRightView()
        }
        if (msg.isColorChanged()) {
            cropOperatorView.timeIntervalOperatorView.updateCropRectStrokeWithSysColor()
        }
    }

    override fun dismissLoadingDialog() {
        dismissLoadDialog()
    }

    override fun exportVideo() {
        // Every later step uses the handler, so without a loaded video the export is skipped with
        // no dialog.
        if (videoEditorHandler == null) {
            ThemeLog.d(TAG, "editorHandler is null")
            return
        }
        val foldScreenRangeAll = isFoldScreenRangeAll()
        // On a fold device 1001 maps to the inner screen and 1002 to the outer one; for 1003
        // successive calls alternate, inner first when the previous type was anything but
        // FoldInnerScreen. A flip device editing its outer screen exports FlipOuterScreen, and
        // everything else is Normal.
        exportVideoType = if (CommonUtils2.getInstance().isFold()) {
            when (screenRange) {
                1001 -> CropExportVideoType.FoldInnerScreen
                1002 -> CropExportVideoType.FoldOuterScreen
                1003 -> if (exportVideoType != CropExportVideoType.FoldInnerScreen) {
                    CropExportVideoType.FoldInnerScreen
                } else {
                    CropExportVideoType.FoldOuterScreen
                }
                else -> CropExportVideoType.Normal
            }
        } else if (editFlipOutScreen) {
            CropExportVideoType.FlipOuterScreen
        } else {
            CropExportVideoType.Normal
        }
        if (videoCropPresenter?.getAreaCropSupport() == true) {
            // Theme-edit mode and the save-for-new-edit mode call setCropArea with no rectangle;
            // otherwise the rectangle comes from the editor view and is converted to a Rect. The
            // per-screen adjusted rectangles are used only when the fold range covers both
            // screens.
            if (!videoCropPresenter!!.isThemeEditModel() && applyMode != 2) {
                val cropRectF = when (exportVideoType) {
                    CropExportVideoType.Normal,
                    CropExportVideoType.FlipOuterScreen -> cropVideoEditorView?.cropRectF

                    CropExportVideoType.FoldOuterScreen -> if (foldScreenRangeAll) {
                        cropVideoEditorView?.foldOuterScreenCropRectFAdjusted
                    } else {
                        cropVideoEditorView?.cropRectF
                    }

                    CropExportVideoType.FoldInnerScreen -> if (foldScreenRangeAll) {
                        cropVideoEditorView?.foldInnerScreenCropRectFAdjusted
                    } else {
                        cropVideoEditorView?.cropRectF
                    }
                }
                videoEditorHandler?.setCropArea(
                    cropRectF?.let { cropVideoEditorView?.covertCropRectFToRect(it) }
                )
            } else {
                videoEditorHandler!!.setCropArea()
            }
        }
        if (videoCropPresenter?.getTimeCropSupport() == true) {
            // The time range comes from getCropTimeRange, which prefers the bottom sheet's handles
            // once the sheet has been shown.
            val (startTime, endTime) = getCropTimeRange()
            videoEditorHandler?.setCropTime(startTime, endTime)
        }
        val outerScreen = exportVideoType.isOuterScreen()
        // The output path depends on outer versus inner screen and on the presenter's resource id,
        // so the two passes of a 1003 export write to separate files.
        val videoFilePath = LivePaperPaths.getVideoFilePath(outerScreen, mPresenter?.resId)
        val clipPath = videoEditorHandler!!.saveClip(videoFilePath, exportVideoType.isOuterScreen(), false, 0, 0)
        // With the fold range covering both screens each screen's clip path is kept apart, so the
        // two passes do not overwrite each other; all other cases share the single result path
        // that onExportEnd reads back.
        when (exportVideoType) {
            CropExportVideoType.Normal,
            CropExportVideoType.FlipOuterScreen -> {
                videoCropPresenter?.setSaveClipResultPath(clipPath)
            }

            CropExportVideoType.FoldOuterScreen -> {
                if (foldScreenRangeAll) {
                    videoCropPresenter?.saveFoldOuterClipPath = clipPath
                } else {
                    videoCropPresenter?.setSaveClipResultPath(clipPath)
                }
            }

            CropExportVideoType.FoldInnerScreen -> {
                if (foldScreenRangeAll) {
                    videoCropPresenter?.saveFoldInnerClipPath = clipPath
                } else {
                    videoCropPresenter?.setSaveClipResultPath(clipPath)
                }
            }
        }
        // Stops the thumbnail strip's scrolling before the load dialog appears; the export result
        // itself arrives later in onExportEnd.
        cropOperatorView.timeIntervalOperatorView.stopRvScroll()
        val message = resources.getString(
            if (isVideoRingMode) {
                R.string.flip_being_set_diy_videoring
            } else if (applyMode == 2) {
                R.string.crop_capturing_video
            } else {
                R.string.applying
            }
        )
        showLoadDialog(message)
        ThemeLog.d(TAG, "save clip path=$clipPath")
    }

    override fun getApplyParams(): Any {
        // Returns the live array filled by setFrameDataByScreenRange, one intent per screen range.
        return screenRangeIntents
    }

    override fun getCropRect(screenRange: Int, applyType: Int): Rect? {
        // On a fold device 1001 takes the adjusted inner-screen rectangle and 1002 the adjusted
        // outer one; any other range, and any non-fold device, takes the plain crop rectangle.
        // Returns null when the editor view or its rectangle is absent.
        val cropRectF = if (CommonUtils2.getInstance().isFold()) {
            when (screenRange) {
                1001 -> cropVideoEditorView?.foldInnerScreenCropRectFAdjusted
                1002 -> cropVideoEditorView?.foldOuterScreenCropRectFAdjusted
                else -> cropVideoEditorView?.cropRectF
            }
        } else {
            cropVideoEditorView?.cropRectF
        }
        return cropRectF?.let { cropVideoEditorView?.covertCropRectFToRect(it) }
    }

    override fun getCurrentCropBitmap(): Bitmap? {
        return cropVideoEditorView?.currentCropVideoBitmap
    }

    override fun getExportVideoCrop(screenRange: Int): Rect? {
        // Maps the crop rectangle from video pixels into the editor's crop resolution, returning
        // the source unchanged when both resolutions match.
        val sourceCropRect = getCropRect(screenRange)
        val editorHandler = videoEditorHandler ?: return sourceCropRect
        if (sourceCropRect == null) {
            ThemeLog.d(TAG, "getExportVideoCrop: sourceCropRect is null")
            return sourceCropRect
        }
        editorHandler.videoRect
        val cropWidthResolution = editorHandler.cropWidthResolution
        val cropHeightResolution = editorHandler.cropHeightResolution
        val videoWidth = cropVideoEditorView?.videoWidth ?: 0
        val videoHeight = cropVideoEditorView?.videoHeight ?: 0
        if (cropWidthResolution == videoWidth && cropHeightResolution == videoHeight) {
            return sourceCropRect
        }
        // Example: video 1920×1080 and crop resolution 1280×720 give scale 2/3 on each axis, so a
        // source rect (300, 0, 1500, 1080) becomes (200, 0, 1000, 720); the result is clamped to 0
        // and to the crop resolution on each side.
        val scaleX = cropWidthResolution.toFloat() / videoWidth
        val scaleY = cropHeightResolution.toFloat() / videoHeight
        val rect = Rect(
            max(0, (sourceCropRect.left * scaleX).roundToInt()),
            max(0, (sourceCropRect.top * scaleY).roundToInt()),
            min(cropWidthResolution, (sourceCropRect.right * scaleX).roundToInt()),
            min(cropHeightResolution, (sourceCropRect.bottom * scaleY).roundToInt())
        )
        ThemeLog.i(
            TAG,
            "getExportVideoCrop sourceCropRect: $sourceCropRect, cropResolution: $cropWidthResolution x " +
                "$cropHeightResolution, videoResolution: $videoWidth x $videoHeight, rect: $rect"
        )
        return rect
    }

    fun getResTypeForReport(): Int? {
        // Besides returning it, this overwrites mResFromType, which reportVideoDurationTime reads
        // later: source 6 gives 2 when the "offical" extra is true and 3 otherwise, and every
        // other source gives 1.
        if (mFrom == 6) {
            mResFromType = if (intent.getBooleanExtra("offical", false)) 2 else 3
        } else {
            mResFromType = 1
        }
        return mResFromType
    }

    override fun initCropPresenter(presenter: BaseCropPresenter) {
        // Only a VideoCropPresenter is kept; with any other presenter videoCropPresenter stays
        // null and the video-specific calls through it become no-ops.
        if (presenter is VideoCropPresenter) this.videoCropPresenter = presenter
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A null presenter makes dataResult null, which falls through to the last branch: a toast
        // and a delayed exit.
        val dataResult = mPresenter?.getIntentData(intent)
        ThemeLog.i(TAG, "initData dataResult: $dataResult")
        // Only 0 builds the views; 1001 and 1002 start transcoding and keep the given message for
        // the case where it cannot start; 5 and the remaining codes end in an exit path. Codes 2,
        // 3, -1 and anything else fall out of the when to the delayed exit below.
        when (dataResult) {
            0 -> {
                initViews()
                return
            }
            1001 -> {
                val errorStr = resources.getString(R.string.video_resolution_too_high)
                startVideoTransCoding(errorStr)
                return
            }
            1002 -> {
                val errorStr = resources.getString(R.string.video_unsupport_crop)
                startVideoTransCoding(errorStr)
                return
            }
            5 -> {
                // When storage access is granted the media-source failure handling runs; otherwise
                // the access request dialog is shown with a callback holding this activity.
                if (ThemeUtils.getExternalStorageManager()) {
                    handleMediaSourceFail(
                        WallpaperHelper.isGalleryPickSupported(),
                        R.string.flip_video_does_not_support_clipping
                    )
                } else {
                    // Either button exits after a delay.
                    val activityRef = Ref.ObjectRef<Activity>()
                    activityRef.element = this
                    DialogUtils.showAccessRequestDialog(this as Activity, ActivityPaymentCallback(activityRef))
                }
                return
            }
            2 -> {
                ToastUtils.showToast(
                    this,
                    resources.getString(R.string.flip_only_support_mp4_format)
                )
            }
            3 -> {
                ToastUtils.showToast(
                    this,
                    resources.getString(R.string.flip_not_support_crop_video_size)
                )
            }
            -1 -> ThemeLog.i(
                TAG,
                "initData not passing necessary parameters videoSrcPath finish"
            )
            else -> ToastUtils.showToast(
                this,
                resources.getString(R.string.flip_the_video_is_not_set)
            )
        }
        CropCommonUtils.delayExit(this)
    }

    @Throws(InterruptedException::class)
    override fun initVideoFirstAndEndFrame() {
        // The presenter runs on a worker thread and is expected to count the latch down twice;
        // this thread blocks until both counts arrive or 10 seconds pass, and it continues after a
        // timeout with whatever frames exist.
        val latch = CountDownLatch(2)
        ThreadManager.getInstance().postRunnableToWorkThread {
            videoCropPresenter?.initVideoFirstAndEndFrame(latch)
        }
        latch.await(10L, TimeUnit.SECONDS)
    }

    override fun initViews() {
        super.initViews()
        mFootView?.setMaterialContentType(1)
        // Touching the crop area pauses playback, and lifting the finger resumes it.
        cropVideoEditorView?.touchEventCallback = { isTouching: Boolean ->
            if (isTouching) pausePlayback() else resumePlayback()
        }
        activityStartTime = System.currentTimeMillis()
        // Restores an apply sheet that was open when the activity was recreated, in apply mode 1
        // so onBackPressed waits for the running tasks.
        if (applyDialogShown) {
            applyMode = 1
            mCropViewHelper.showStaticWallpaperApplySheet(
                this,
                this,
                screenRange,
                this,
                CropCommonUtils.lockSupportLiveWallpaper()
            )
        }
        mCropBottomView?.visibility = View.VISIBLE
        foldScreenSwitcherLayout.value?.visibility = View.VISIBLE
        mCropTitleView?.setMenuItemClickListener {
            onBackPressed()
            true
        }
        cropVideoEditorView?.let { editorView ->
            editorView.setCropMaskColor(Color.argb(min(0.0f, 1.0f) * 0.19999999f + 0.8f, 0.0f, 0.0f, 0.0f))
            editorView.setOnCropListener {
                if (!isNotShowLockAndDeskPreview()) {
                    mTvCropClickDesktopLockscreenTips?.visibility = View.GONE
                }
            }
            // Zoom follows area-crop support, and is allowed when there is no presenter.
            editorView.setZoomable(videoCropPresenter?.getAreaCropSupport() ?: true)
        }
        val timeIntervalOperatorView = cropOperatorView.timeIntervalOperatorView
        // The fixed interval width is 20000 ms in ring mode and 10000 ms when the presenter's
        // maximum is 0; otherwise it is the presenter's maximum. The same width caps the fallback
        // range in getCropTimeRange.
        timeIntervalOperatorView.setFixWidthDuration(
            if (isVideoRingMode) {
                20000
            } else if (videoCropPresenter?.getVideoMaxDuration() == 0) {
                10000
            } else {
                videoCropPresenter!!.getVideoMaxDuration()
            }
        )
        // With time crop the handles define a playback interval; without it the strip is only a
        // progress bar and a seek plays from the touched position to the end of the video.
        if (videoCropPresenter?.getTimeCropSupport() == true) {
            timeIntervalOperatorView.setOnTimeIntervalChangeListener(object : TimeIntervalListener {
                override fun onSeekTo(startTimeMs: Int, endTimeMs: Int) {
                    pausePlayback()
                }

                override fun onTimeIntervalChange(startTimeMs: Int, endTimeMs: Int) {
                    // The release ends the drag that onUserInAction began.
                    isDrag = false
                    videoEditorHandler?.playBackTimeLine(startTimeMs, endTimeMs)
                    resumePlayback()
                }
            })
            // Marks the start of a drag so the footer buttons ignore clicks until
            // onTimeIntervalChange clears it.
            timeIntervalOperatorView.setOnUserInActionListener { isDrag = true }
        } else {
            timeIntervalOperatorView.setOnSeekToPositionListener(object : SeekListener {
                override fun onSeekTo(pos: Int, rawX: Float) {
                    videoEditorHandler?.playBackTimeLine(pos, videoEditorHandler?.videoDuration ?: 0)
                }

                override fun onSeekEnd() {
                }
            })
        }

        if (isVideoRingMode || editFlipOutScreen || mOperation == 2) {
            mTvCropClickDesktopLockscreenTips?.visibility = View.GONE
        }

        val fromValue = videoCropPresenter?.mFrom
        val isFromVideoWallpaper = videoCropPresenter?.mPFrom == 3
        val videoSupportTimeCrop = videoCropPresenter?.getTimeCropSupport() ?: true

        ThemeLog.i(TAG, "initViews videoSupportTimeCrop: $videoSupportTimeCrop, editFlipOutScreen: $editFlipOutScreen, mFromValue:$fromValue,mIsGetCurrentScreenResolution:$mIsGetCurrentScreenResolution")
        // A flip device editing its outer screen switches the editor to that screen's shape;
        // otherwise, unless the current screen resolution is used, the crop area gets the output's
        // aspect ratio, such as 1080 / 2400 = 0.45.
        if (CommonUtils2.getInstance().isFlip() && editFlipOutScreen) {
            ThemeLog.i(TAG, "initViews switchFlipOuterScreen")
            cropVideoEditorView?.switchFlipOuterScreen()
        } else if (!mIsGetCurrentScreenResolution) {
            val ratio: Float = mOutWidth * 1.0f / mOutHeight
            cropVideoEditorView?.setCropAreaRatio(ratio)
        }
        // Chooses how the live wallpaper manager handles the result. The edit-theme mode needs
        // edit-theme support, mOperation 1, a fold range covering both screens or a non-fold
        // device, and either an entry from settings or a non-ring entry from video wallpaper.
        if (editFlipOutScreen) {
            if (videoSupportTimeCrop) {
                mLiveWallpaperManager?.setCropVideoFlipOutScreenEdit()
            } else {
                mLiveWallpaperManager?.setCropImageFlipOutScreenEdit()
            }
        } else if (fromValue != 11) {
            if ((videoCropPresenter?.mIsFromSetting == true && ThemeUtils.supportEditTheme()
                    || isFromVideoWallpaper && !isVideoRingMode)
                && (isFoldScreenRangeAll() || !CommonUtils2.getInstance().isFold())
                && ThemeUtils.supportEditTheme() && mOperation == 1) {
                timeCropSupported = videoSupportTimeCrop
                mLiveWallpaperManager?.setCropWallpaperWithEditTheme(videoSupportTimeCrop)
            } else if (videoSupportTimeCrop && mFrom == 26) {
                mLiveWallpaperManager?.setCropVideoResultToThirdModule()
            } else if (videoSupportTimeCrop) {
                mLiveWallpaperManager?.setCropVideoWallpaperApply()
            } else {
                mLiveWallpaperManager?.setVideoCropWallpaperToApply()
            }
        } else if (videoSupportTimeCrop) {
            mLiveWallpaperManager?.setCropVideoWallpaperApply()
        } else {
            mLiveWallpaperManager?.setVideoCropWallpaperToApply()
        }
        val clipFootLayout = mFootView?.leftViewLayout
        // The coach mark is shown only with time crop and until the user turns it off; it is
        // posted so the footer is laid out before the tips are placed against it.
        if (clipFootLayout != null && videoSupportTimeCrop &&
            SharedPrefUtils.getBooleanSpValue(SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS, true)) {
            val yOffset = if (timeCropSupported) {
                clipFootLayout.resources.getDimensionPixelSize(R.dimen.margin_2)
            } else {
                0
            }
            clipFootLayout.post { showCoachMark(clipFootLayout, yOffset) }
        }
        // When the activity comes back after onStop, onStart performs the load instead, so it is
        // not loaded twice.
        if (!needReloadVideo) {
            loadVideo()
        }
    }

    override fun jumpFlipEditActivity(bundle: Bundle) {
        // SINGLE_TOP with CLEAR_TOP brings an existing flip-edit screen to the front instead of
        // stacking a new one; the time on this screen is reported before it finishes.
        val intent = Intent("com.vivo.action.theme.flip.edit").apply {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            putExtras(bundle)
        }
        startActivity(intent)
        reportVideoDurationTime()
        finishActivity()
    }

    fun getCropTimeRange(): IntArray {
        val operatorView = cropOperatorView
        var rangeStartTime: Int
        var rangeEndTime: Int
        val timeIntervalOperatorView = operatorView.timeIntervalOperatorView
        // Once the sheet has been shown its handles are used; before that the range passed in at
        // launch is used. If either bound is -1 the range is 0 to the smaller of the fixed width
        // and the duration, for example 0..6500 for a 6500 ms video with a 10000 ms width.
        if (operatorView.hasShown) {
            rangeStartTime = timeIntervalOperatorView.startTimeMs
            rangeEndTime = timeIntervalOperatorView.endTimeMs
        } else {
            rangeStartTime = videoStartTimeMs
            rangeEndTime = videoEndTimeMs
            if (rangeStartTime == -1 || rangeEndTime == -1) {
                rangeStartTime = 0
                rangeEndTime = min(
                    timeIntervalOperatorView.fixWidthDuration,
                    videoEditorHandler!!.videoDuration
                )
            }
        }
        return intArrayOf(rangeStartTime, rangeEndTime)
    }

    override fun leftBtnClick(clicked: Boolean) {
        ThemeLog.i(TAG, "leftBtnClick mIsDrag: $isDrag")
        // The click is reported before the drag check, so a click during a drag is still counted.
        reportCropButtonClick(4)
        if (isDrag) return
        // Opening the clip sheet turns the coach mark off permanently, as closing it does.
        SharedPrefUtils.putBooleanSPValue(SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS, false)
        // On this OS version with button blur enabled, the bottom view's overlapping rendering is
        // turned off before the sheet opens over it.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isEnableButtonBlur(this)) {
            mCropBottomView?.forceHasOverlappingRendering(false)
        }
        cropOperatorView.show()
    }

    /**
     * The clip tips point at the clip button, yOffset higher; closing them turns them off for good.
     */
    private fun showCoachMark(anchorView: View, yOffset: Int) {
        val tipsView = VLorvoVioWindowUtilsView(anchorView.context)
        tipsView.setHelpTipsWithFontLimit(getString(R.string.reselect_video_clips_tips), 3)
        tipsView.setCloseClickListener {
            SharedPrefUtils.putBooleanSPValue(SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS, false)
            tipsView.dismiss()
        }
        tipsView.setArrowGravity(8388691)
        tipsView.setShowAnimDisable(true)
        // The tips are raised above the anchor by margin_8 plus yOffset.
        tipsView.showPointToAdaptive(anchorView, 0,
            -anchorView.resources.getDimensionPixelSize(R.dimen.margin_8) - yOffset)
    }

    fun loadVideo() {
        // A fresh handler is built on each call because onStop releases the previous one and
        // onStart calls this again.
        VideoEditorConfig.init(this, null)
        VideoEditorConfig.setAspectMode(20)
        val editorHandler = VideoEditorHandler()
        videoEditorHandler = editorHandler

        // The cover is taken at the passed start time, or at 0 when none was given, converted from
        // milliseconds to microseconds, e.g. 2500 ms to 2500000. A failed read leaves the cover
        // null, and the retriever is closed either way.
        if (!coverCached) {
            val path = videoCropPresenter?.getVideoSrcPath() ?: ""
            coverBitmap = runCatching {
                VideoEditorHandler.createMediaRetriever(path).use {
                    it.getFrameAtTime(max(videoStartTimeMs, 0) * 1000L)
                }
            }.getOrNull()
            cropVideoEditorView?.setCoverBitmap(coverBitmap)
        } else {
            cropVideoEditorView?.setCoverBitmap(coverBitmap)
        }

        // A surface change restarts range playback, and the editor's export callbacks come back to
        // this activity as onExportEnd and the play callbacks.
        editorHandler.setOnSurfaceChangeListener { _, _, _, _ -> playCropTimeRange() }
        editorHandler.setOnUpdatePlayTimeListener { playTime -> setPlayTime(playTime) }
        editorHandler.setOnExportVideoListener(this)
        val videoSrcPath = videoCropPresenter?.getVideoSrcPath() ?: ""
        // If the video cannot be added, nothing is bound or played and the screen stays on the
        // cover frame.
        if (editorHandler.addVideo(videoSrcPath, isVideoRingMode, null)) {
            replayCount = 0
            replayPending = false
            editorHandler.bindVideoView(cropVideoEditorView?.videoView)
            val timeIntervalOperatorView = cropOperatorView.timeIntervalOperatorView
            if (thumbnailsInited) {
                ThemeLog.d(TAG, "VideoThumbnails is init already")
                timeIntervalOperatorView.notifyTimeIntervalChange()
            } else {
                // Without time crop the strip only shows progress.
                timeIntervalOperatorView.setIsJustProgress(videoCropPresenter?.getTimeCropSupport() == false, false)
                timeIntervalOperatorView.setDuration(videoEditorHandler!!.videoDuration)
                val thumbnailWidth = resources.getDimensionPixelSize(R.dimen.margin_70)
                // The thumbnail height follows the viewport ratio, rounded: a 210px width at ratio
                // 0.75 gives 280.5, so 280.
                val thumbnailHeight = (thumbnailWidth / videoEditorHandler!!.viewPortRatio + 0.5f).toInt()
                val thumbnailsNum = timeIntervalOperatorView.imgCount
                thumbnailsNeedUpdate = false
                videoEditorHandler?.getVideoThumbnails(
                    thumbnailWidth, thumbnailHeight, thumbnailsNum, 12
                ) { bitmaps ->
                    if (bitmaps != null) {
                        timeIntervalOperatorView.setProgressBitmap(bitmaps, thumbnailWidth)
                    }
                    // Set even when no bitmaps came back, so a later reload does not try the
                    // extraction again.
                    thumbnailsInited = true
                }
            }
            VideoEditorConfig.setViewPortRatio(videoEditorHandler!!.viewPortRatio)
            ThemeLog.d(
                TAG,
                "mVideoEditorHandler.play() : " + videoCropPresenter?.getTimeCropSupport()
            )
            playCropTimeRange()
        }
    }

    fun pausePlayback() {
        // Marks playback as paused by the user or the lifecycle; resumePlayback clears it.
        replayPending = true
        isPlaying = false
        cropOperatorView.playing = false
        videoEditorHandler?.onPause()
    }

    override fun onAction(screenRange: Int, applyType: Int) {
        val themeInUse = ThemeWallpaperInfoInUse()
        themeInUse.type = 2
        themeInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        themeInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        themeInUse.screenRange = screenRange
        themeInUse.applyType = applyType
        val liveWallpaperService = RouteNavigator.getService(LiveWallpaperService::class.java)
        val presenter = videoCropPresenter
        // If the presenter's live wallpaper check returns true, this call stops here; the callback
        // it is given runs onAction again with the same arguments.
        if (presenter != null && presenter.checkLiveWallpaperInstalled(liveWallpaperService!!) {
                onAction(screenRange, applyType)
            }) {
            return
        }
        // The apply checker verifies the in-use info; only a passing check selects the apply type
        // and starts the crop apply.
        ApplyChecker().bindActivity(this).checkApply(themeInUse, object : ApplyChecker.ApplyListener {
            override fun onVerifyFinish(apply: Boolean, status: ApplyChecker.VerifyStatus?) {
                if (apply) {
                    onApplyTypeSelected(applyType, screenRange)
                    mPresenter?.startCropApply(applyParam)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThemeLog.d(TAG, "onActivityResult requestCode: $requestCode, resultCode: $resultCode")
        // Request 101 returning OK ends the crop screen after reporting its duration.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            reportVideoDurationTime()
            finish()
        }
    }

    fun onApplyTypeSelected(applyType: Int, screenRange: Int = 0) {
        mPresenter?.applyCropImage(applyType, screenRange)
        // The latch count follows the same rule as the buttons: 2 only in apply mode 1 when the
        // fold range covers both screens.
        applyLatch = if (applyMode == 1 && isFoldScreenRangeAll()) CountDownLatch(2)
        else CountDownLatch(1)
    }

    override fun onBackPressed() {
        reportVideoDurationTime()
        // In apply mode 1, back first finishes all running dialog tasks and only then performs the
        // base back handling from their callback.
        if (applyMode == 1) {
            TaskDialogManager.finishAllTask(true) { super.onBackPressed() }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The plain back handling of the base activity, without the reporting and task check above.
     */
    fun invokeSuperOnBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
    }

    override fun onCompletion(dstPath: String) {
        // Transcoding finished: its time is reported, the transcoded file becomes the source path,
        // and the presenter leaves the transcoding state.
        val duration = System.currentTimeMillis() - transCodingStartTime
        VivoDataReporter.getInstance().reportCropVideoTranscodingTime(duration)
        dismissLoadDialog()
        ThemeLog.d(TAG, "VideoTransCodingListener onCompletion : $dstPath")
        videoCropPresenter?.setVideoSrcPath(dstPath)
        videoCropPresenter?.endTransCodingState()
        // Views are rebuilt only while the activity is resumed, and on the UI thread because this
        // callback may come from elsewhere.
        if (isResumed) {
            runOnUiThread { initViews() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChangeHandler.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base activity already treats this as a video crop.
        mIsCropVideo = true
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_crop_new)
        ARouter.getInstance().inject(this)
        // Saved state wins over the intent; a fresh launch reads the range and position from
        // extras, which onItemClick fills when it opens the flip outer screen editor.
        if (savedInstanceState != null) {
            cropVideoEditorView?.restoreInstanceState(savedInstanceState)
            videoStartTimeMs = savedInstanceState.getInt(KEY_VIDEO_START_TIME_MS, videoStartTimeMs)
            videoEndTimeMs = savedInstanceState.getInt(KEY_VIDEO_END_TIME_MS, videoEndTimeMs)
            scrollStartTimeMs = savedInstanceState.getInt(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, scrollStartTimeMs)
            playPosition = savedInstanceState.getInt(KEY_VIDEO_PLAY_POSITION, playPosition)
            cropDialogShown = savedInstanceState.getBoolean(KEY_CROP_VIDEO_DIALOG_SHOW, cropDialogShown)
            applyDialogShown = savedInstanceState.getBoolean(KEY_CROP_VIDEO_APPLY_DIALOG_SHOW, applyDialogShown)
        } else {
            intent?.let {
                videoStartTimeMs = it.getIntExtra(KEY_VIDEO_START_TIME_MS, videoStartTimeMs)
                videoEndTimeMs = it.getIntExtra(KEY_VIDEO_END_TIME_MS, videoEndTimeMs)
                scrollStartTimeMs = it.getIntExtra(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, scrollStartTimeMs)
                playPosition = it.getIntExtra(KEY_VIDEO_PLAY_POSITION, playPosition)
            }
        }
        // Runs after the fields are restored so initData and initViews see the restored range and
        // dialog flags.
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending hide or replay posts are removed so they do not run after the activity is gone;
        // the cover bitmap is recycled and the transcoder released.
        cropVideoEditorView?.removeCallbacks(hideRunnable)
        cropVideoEditorView?.removeCallbacks(replayRunnable)
        coverBitmap?.recycle()
        coverBitmap = null
        videoTransCoder?.release()
        mFootView?.onDestroy()
    }

    override fun onError(errCode: Int) {
        ThemeLog.e(TAG, "VideoTransCodingListener errorCode = $errCode")
        // A transcoding failure ends the screen on the UI thread with a toast and a delayed exit.
        runOnUiThread {
            dismissLoadDialog()
            ToastUtils.showToast(this, resources.getString(R.string.flip_video_does_not_support_clipping))
            CropCommonUtils.delayExit(this)
        }
    }

    override fun onExportEnd(
        success: Boolean,
        errorCode: Int,
        videoItem: CropVideoItem
    ) {
        ThemeLog.d(TAG, "---onExportEnd----success : $success;errorCode:$errorCode")

        CropCommonUtils.dealImageChooseIsBack(
            this,
            videoCropPresenter?.mFrom ?: 0,
            false
        )
        // A failed export ends the screen after a toast and a duration report.
        if (!success) {
            ToastUtils.showToast(this, resources.getString(R.string.flip_video_does_not_support_clipping))
            reportVideoDurationTime()
            finishActivity()
            return
        }

        val foldScreenRangeAll = isFoldScreenRangeAll()
        // The clip path is read back from where exportVideo stored it, using the same type and
        // fold-range rules.
        val cropClipPath = when (exportVideoType) {
            CropExportVideoType.Normal,
            CropExportVideoType.FlipOuterScreen -> {
                videoCropPresenter?.getSaveClipResultPath()
            }

            CropExportVideoType.FoldOuterScreen -> {
                if (foldScreenRangeAll) {
                    videoCropPresenter?.saveFoldOuterClipPath
                } else {
                    videoCropPresenter?.getSaveClipResultPath()
                }
            }

            CropExportVideoType.FoldInnerScreen -> {
                if (foldScreenRangeAll) {
                    videoCropPresenter?.saveFoldInnerClipPath
                } else {
                    videoCropPresenter?.getSaveClipResultPath()
                }
            }
        }

        TaskDialogManager.startTask(exportTaskId)
        val exportType = exportVideoType
        if (!cropClipPath.isNullOrEmpty()) {
            ThemeLog.d(TAG, "exportFirstAndEndFrame begin : $cropClipPath")
            // First and last frames of the clip are extracted on a worker thread; an empty path
            // skips the extraction, and the wait below then has to run out.
            ThreadManager.getInstance().postRunnableToWorkThread {
                videoCropPresenter?.exportFirstAndEndFrame(cropClipPath, exportType)
            }
        } else {
            ThemeLog.e(TAG, "exportFirstAndEndFrame: clipPath is null")
        }

        // After the inner-screen pass of a two-screen fold apply, the outer-screen pass is started
        // and this callback returns; the second callback goes on to the wait.
        if (CommonUtils2.getInstance().isFold() && applyMode == 1 && isFoldScreenRangeAll() &&
            exportVideoType == CropExportVideoType.FoldInnerScreen) {
            exportVideo()
            return
        }
        // The count is read when the wait starts, so frames already delivered shorten it: a
        // remaining count of 2 allows 20 seconds. The wait ends when setFrameDataByScreenRange has
        // counted to zero or the time runs out, and the code continues in both cases.
        applyLatch.await(applyLatch.count * 10, TimeUnit.SECONDS)
        // A video-ring apply is handled by the presenter, and nothing further runs here.
        if (videoCropPresenter?.checkApplyVideoRing() == true) {
            return
        }
        // Save mode opens a new edit, mOperation 2 returns the clip as .mp4 to the calling app and
        // removes other temp files, and any other case reports the apply and applies.
        if (applyMode == 2) {
            CropCommonUtils.dealImageChooseIsBack(this, mFrom, false)
            TaskDialogManager.finishAllTask(true)
            mPresenter?.toCreateNewEdit(false)
        } else if (mOperation == 2) {
            CropCommonUtils.dealImageChooseIsBack(this, mFrom, false)
            sendCropResultToThirdApp(cropClipPath, ".mp4")
            ThemeFileUtils.deleteOtherTempFile(cropClipPath)
            dismissLoadDialog()
            finish()
        } else {
            reportCropButtonClick(2)
            mPresenter?.doApply()
        }
    }

    override fun onExportProgress(progress: Int, total: Int) {
    }

    override fun onItemClick(index: Int) {
        // Index 6 opens another instance of this screen for the flip outer screen, carrying the
        // current timeline, play position, strip scroll and bundle, plus the source path when it
        // is not blank.
        if (index == 6) {
            val videoCropIntent = Intent(this, VideoCropNewActivity::class.java)
            videoCropIntent.putExtra("edit_flip_out_screen", true)
            videoEditorHandler?.let {
                videoCropIntent.putExtra(KEY_VIDEO_START_TIME_MS, it.startTimeLine)
                videoCropIntent.putExtra(KEY_VIDEO_END_TIME_MS, it.endTimeLine)
                videoCropIntent.putExtra(KEY_VIDEO_PLAY_POSITION, it.currentPosition)
                videoCropIntent.putExtra(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, cropOperatorView.timeIntervalOperatorView.recyclerViewScrollStartTimeMs)
            }
            mBundle?.let {
                videoCropIntent.putExtras(it)
            }
            val path = videoCropPresenter?.getVideoSrcPath()
            if (!path.isNullOrBlank()) {
                videoCropIntent.putExtra("videoSrcPath", path)
            }
            startActivity(videoCropIntent)
        } else {
            applyMode = 1
            // onApplyTypeSelected replaces this latch again with the same count, since apply mode
            // is already 1.
            applyLatch =
                if (this.isFoldScreenRangeAll()) CountDownLatch(2) else CountDownLatch(1)
            onApplyTypeSelected(index)
            mPresenter?.startCropApply(applyParam)
        }
    }

    override fun onPause() {
        super.onPause()
        ThemeLog.i(TAG, "onPause--->")

        isResumed = false
        // Backgrounding pauses playback the same way a touch does.
        pausePlayback()
    }

    override fun onPlayEnd() {
        // Reaching the end replays the crop range, which makes playback loop.
        runOnUiThread { playCropTimeRange() }
    }

    override fun onPlayFail() {
        if (playFailed) {
            return
        }
        // Set before the toast so that any later failure callbacks return at once.
        playFailed = true
        ToastUtils.showToast(this, resources.getString(R.string.flip_video_does_not_support_clipping))
        CropCommonUtils.delayExit(this)
        ThemeLog.w(TAG, "OnExportVideoListener--onPlayFail")
    }

    override fun onPlayStart() {
        // Clears the cover once real frames are playing.
        runOnUiThread { cropVideoEditorView?.setCoverBitmap(null) }
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        // Completion at 100 closes every dialog task on the UI thread.
        if (progress >= 100) {
            runOnUiThread { TaskDialogManager.finishAllTask(true) }
        }
    }

    override fun onResume() {
        super.onResume()
        ThemeLog.i(TAG, "onResume--->")

        isResumed = true

        // While transcoding runs there is nothing to reload; once it has ended the flag is cleared
        // and the presenter's transcoding state reset.
        if (videoCropPresenter?.isTransCodingStarted() == true) {
            needReloadVideo = false
            return
        }
        if (videoCropPresenter?.isTransCodingEnd() == true) {
            needReloadVideo = false
            videoCropPresenter?.resetTransCodingState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cropVideoEditorView?.saveInstanceState(outState)
        // The apply-sheet flag is taken from the helper even when no editor exists, but it, the
        // range, the position and the sheet flag are written to the bundle only when a handler
        // exists.
        applyDialogShown = mCropViewHelper.isWallpaperApplyMenuDialogShowing()
        videoEditorHandler?.let {
            outState.putInt(KEY_VIDEO_START_TIME_MS, it.startTimeLine)
            outState.putInt(KEY_VIDEO_END_TIME_MS, it.endTimeLine)
            outState.putInt(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, cropOperatorView.timeIntervalOperatorView.recyclerViewScrollStartTimeMs)
            outState.putInt(KEY_VIDEO_PLAY_POSITION, it.currentPosition)
            outState.putBoolean(KEY_CROP_VIDEO_DIALOG_SHOW, cropOperatorView.isShowing)
            outState.putBoolean(KEY_CROP_VIDEO_APPLY_DIALOG_SHOW, applyDialogShown)
        }
        // An open sheet is hidden while the state is saved; onStart shows it again.
        if (cropOperatorView.isShowing) {
            containerHidden = true
            cropOperatorView.container?.rootView?.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        ThemeLog.i(TAG, "onStart--->")
        if (containerHidden) {
            containerHidden = false
            cropOperatorView.container?.rootView?.visibility = View.VISIBLE
        }
        // Reloads only when onStop released the editor and no transcoding is active.
        if (videoCropPresenter?.isTransCodingIdle() == true && needReloadVideo) {
            needReloadVideo = false
            loadVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        ThemeLog.i(TAG, "onStop--->")
        needReloadVideo = true

        // The editor is released on every stop; the load dialog stays in save mode so the save
        // progress keeps showing.
        videoEditorHandler?.release()
        if (applyMode != 2) dismissLoadDialog()
    }

    fun resumePlayback() {
        replayPending = false
        // After the replay threshold is reached, playback is restarted from scratch rather than
        // only resumed.
        if (replayCount >= 5) {
            replayCount = 0
            replayPending = false
            videoEditorHandler?.reStartPlay()
        }
        isPlaying = true
        cropOperatorView.playing = true
        videoEditorHandler?.onResume()
    }

    fun runSwitchTabReplayTask() {
        try {
            val videoView = cropVideoEditorView ?: return
            val handler = videoView.handler ?: return

            // Without a pending hide and below 5 replays there is nothing to recover, so the count
            // is only reset.
            if (!handler.hasCallbacks(hideRunnable) && replayCount < 5) {
                replayCount = 0
                return
            }
            // Any pending hide or replay is cancelled before one new replay is posted, so at most
            // one replay is queued.
            replayCount = 0
            videoView.removeCallbacks(hideRunnable)
            videoView.removeCallbacks(replayRunnable)
            videoView.post(replayRunnable)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "runSwitchTabReplayTask: ", e)
        }
    }

    fun playCropTimeRange() {
        // Playback waits until the cover is marked cached.
        if (!coverCached) return
        // The range passed in at launch is played once; later calls use the sheet's interval or
        // its fallback.
        if (!timeLineApplied && videoStartTimeMs != -1 && videoEndTimeMs != -1) {
            timeLineApplied = true
            videoEditorHandler?.playBackTimeLine(videoStartTimeMs, videoEndTimeMs)
            return
        }
        val (startTime, endTime) = getCropTimeRange()
        videoEditorHandler?.playBackTimeLine(startTime, endTime)
    }

    override fun reportCropButtonClick(clickType: Int) {
        // Without time crop the reported clip time is the duration's seconds modulo 60, for
        // example 75000 ms gives "15". With time crop it is the sheet's duration string once
        // shown, otherwise the fixed width in seconds, such as "10" for 10000 ms.
        var clipTime: String = (videoEditorHandler!!.videoDuration / 1000 % 60).toString()
        if (videoCropPresenter?.getTimeCropSupport() == true) {
            val timeIntervalOperatorView = cropOperatorView.timeIntervalOperatorView
            clipTime = if (cropOperatorView.hasShown) {
                timeIntervalOperatorView.selectDurationStrForReport!!
            } else {
                (timeIntervalOperatorView.fixWidthDuration / 1000L).toString()
            }
        }
        // getResTypeForReport also updates mResFromType, which later duration reports use.
        VivoDataReporter.getInstance().reportCropVideoButtonClick(
            clickType, clipTime, reportSource, reportOperation, getResTypeForReport()!!, isVideoRingMode,
            videoCropPresenter?.mPFrom ?: -1
        )
    }

    fun reportVideoDurationTime() {
        // Measured from initViews; the report marks ring mode as 2 and other modes as 1.
        val duration = System.currentTimeMillis() - activityStartTime
        VivoDataReporter.getInstance().reportCropVideoActivityTime(
            duration, mResFromType,
            if (isVideoRingMode) 2 else 1
        )
    }

    override fun rightBtnClick() {
        ThemeLog.i(TAG, "rightBtnClick mIsDrag: $isDrag")
        if (isDrag) return
        // Ring mode, source 14 (apply type 2) and source 26 with mOperation 2 (crop applied with
        // -1, -1) start the apply at once without the apply sheet.
        if (isVideoRingMode) {
            mPresenter?.startCropApply()
            return
        }
        if (mFrom == 14) {
            onApplyTypeSelected(2)
            mPresenter?.startCropApply()
            return
        }

        if (mFrom == 26 && mOperation == 2) {
            mPresenter?.applyCropImage(-1, -1)
            mPresenter?.startCropApply()
            return
        }
        applyMode = 1
        val wallpaperOperateService =
            RouteNavigator.getService(
                WallpaperOperateService::class.java
            )
        val screenBindWallpaperApplied = wallpaperOperateService?.isScreenBindWallpaperApplied() ?: false
        ThemeLog.d(
            TAG,
            "rightBtnClick screenBindWallpaperApplied:$screenBindWallpaperApplied"
        )
        // On a fold device with a screen-bound wallpaper applied, the apply goes straight to
        // onAction with range 1003 and apply type 1, without a sheet.
        if (CommonUtils2.getInstance().isFold() && screenBindWallpaperApplied) {
            WallpaperApplyDialogView(this)
            onAction(1003, 1)
            return
        }
        // Outside the home market the sheet is shown without checking for the live wallpaper
        // package.
        if (isOverseas) {
            mCropViewHelper.showStaticWallpaperApplySheet(
                this,
                this,
                screenRange,
                this,
                CropCommonUtils.lockSupportLiveWallpaper()
            )
            return
        }
        val themeItem = ThemeItem()
        themeItem.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        val liveWallpaperService =
            RouteNavigator.getService(
                LiveWallpaperService::class.java
            ) ?: return
        // If the live wallpaper package is missing it is installed first, and the sheet opens from
        // the install callback; a missing service ends the click here.
        if (!PackageInstallUtils.isAppInstalled(
                ThemeApp.getInstance(),
                themeItem.packageName
            )
        ) {
            liveWallpaperService.installLiveWallpaperApk(
                ThemeApp.getInstance(),
                themeItem,
                // Only a finished install opens the apply sheet; a failed install does nothing.
                ApplyThemeUtils.InstallCallback { result ->
                    if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                        mCropViewHelper.showStaticWallpaperApplySheet(
                            this@VideoCropNewActivity,
                            this@VideoCropNewActivity,
                            screenRange,
                            this@VideoCropNewActivity,
                            CropCommonUtils.lockSupportLiveWallpaper()
                        )
                    }
                },
                true,
                false
            )
        } else {
            ThemeLog.i(
                TAG,
                "installLiveWallpaperApk 已安装"
            )
            mCropViewHelper.showStaticWallpaperApplySheet(
                this,
                this,
                this.screenRange,
                this,
                CropCommonUtils.lockSupportLiveWallpaper()
            )
        }
    }

    /**
     * Keeps one intent per screen range; a later call replaces the earlier entry. Each call counts
     * the apply wait down once, as one range's frames are in.
     */
    fun setFrameDataByScreenRange(screenRange: Int, intent: Intent?) {
        screenRangeIntents.remove(screenRange)
        screenRangeIntents.put(screenRange, intent)
        applyLatch.countDown()

        // Logs every stored pair after each update.
        for (i in 0 until screenRangeIntents.size()) {
            val key = screenRangeIntents.keyAt(i)
            val value = screenRangeIntents.valueAt(i)
            ThemeLog.d(TAG, "setFrameDataByScreenRange: $key: $value")
        }
    }

    override fun setResApplyInitData(themeItem: ThemeItem) {
        // A new ResApplyManager is built for each call with the given item.
        ResApplyManager(this, false).setInitData(themeItem)
    }

    override fun showLoadDialog(contentText: String) {
        val taskId = loadDialogTaskId
        try {
            val isFoldOutTask = isFoldScreenRangeAll()
            // During a two-screen fold export the dialog from the first pass stays, so the second
            // pass does not restart the progress.
            if (isFoldOutTask && TaskDialogManager.isDialogShowing()) {
                return
            }
            // The previous dialog is closed and the presenter handler's pending messages,
            // including an earlier 60-second timeout, are removed before the new dialog starts.
            dismissLoadDialog()
            videoCropPresenter?.handler?.removeCallbacksAndMessages(null)
            AccessibilityUtils2.speech(contentText, VideoCropNewActivity::class.java)
            val taskList: MutableList<SubTaskInfo> = ArrayList()
            // The load step lasts 3000 ms, and the export step 1000 ms per remaining latch count,
            // such as 2000 ms for two screens.
            taskList.add(SubTaskInfo(taskId, contentText, 3000L))
            taskList.add(SubTaskInfo(exportTaskId, contentText, applyLatch.count * 1000L))
            TaskDialogManager.showProgressDialog(
                this, taskList, contentText, null, null, null,
                false, true
            )
            TaskDialogManager.startTask(taskId)
            // The dialog closes itself after 60 seconds if nothing closes it earlier.
            videoCropPresenter?.handler?.postDelayed({ dismissLoadDialog() }, 60000L)
        } catch (ex: Exception) {
            ThemeLog.e(TAG, "showLoadDialog-Exception:$ex")
        }
    }

    fun startVideoTransCoding(errorMsg: String) {
        // The transcoder is made once and reused, with this activity as its listener for
        // completion, error and progress.
        if (videoTransCoder == null) {
            videoTransCoder = VideoTransCodeHandler.newInstance()
            videoTransCoder!!.setOnVideoTransCodingListener(this)
        }
        val startResult = videoTransCoder!!.startConvert(
            videoCropPresenter?.getVideoSrcPath(),
            LivePaperPaths.getVideoTransCodingPath(VideoApplyManager.TransCodingType.NEW_VIDEO_CROP)
        )
        // The page goes immersive and the fold switcher is hidden whether or not the conversion
        // starts.
        immersivePages()
        foldScreenSwitcherLayout.value?.visibility = View.GONE
        ThemeLog.i(TAG, "startVideoTransCoding startResult:$startResult")
        if (startResult) {
            transCodingStartTime = System.currentTimeMillis()
            val taskList: MutableList<SubTaskInfo> = ArrayList()
            taskList.add(
                SubTaskInfo(
                    transCodingTaskId, getString(
                        R.string.transcoding_title
                    ), 4000L
                )
            )
            TaskDialogManager.showProgressDialog(
                this,
                taskList,
                getString(R.string.transcoding_title),
                getString(R.string.transcoding_desc),
                getString(R.string.cancel),
                ThemeIconUtils.getOS4SysColor(
                    2, 1,
                    ThemeApp.getInstance().getColor(R.color.dialog_cancel_color)
                ),
                false, false
            )
            TaskDialogManager.startTask(transCodingTaskId)
            // Canceling the dialog releases the transcoder and closes the screen.
            TaskDialogManager.setCancelCallback {
                videoTransCoder?.release()
                finish()
            }
            videoCropPresenter?.startTransCodingState()
        } else {
            // When conversion cannot start, the message chosen by initData is shown before the
            // delayed exit.
            ToastUtils.showToast(this, errorMsg)
            CropCommonUtils.delayExit(this)
        }
    }

    override fun switchFoldInnerScreen(isFlip: Boolean) {
        // The editor view switches first, using the adjusted per-screen crop only when the fold
        // range covers both screens and this is not a flip. The base switch follows, then any
        // needed replay.
        cropVideoEditorView?.switchFoldInnerScreen(isFoldScreenRangeAll() && !isFlip)
        super.switchFoldInnerScreen(isFlip)
        runSwitchTabReplayTask()
    }

    override fun switchFoldOuterScreen(isFlip: Boolean) {
        // Mirrors the inner-screen switch for the outer screen, in the same order.
        cropVideoEditorView?.switchFoldOuterScreen(isFoldScreenRangeAll() && !isFlip)
        super.switchFoldOuterScreen(isFlip)
        runSwitchTabReplayTask()
    }

}
