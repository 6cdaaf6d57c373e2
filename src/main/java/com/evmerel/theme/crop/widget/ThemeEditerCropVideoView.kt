/*
 * Loads a video or a live-photo file into the editor view, plays a chosen time window a limited
 * number of times, and lets the user pan and zoom a crop through a supplementary matrix.
 * setVideoPath resets state and then takes one of two routes. A URI is resolved on the IO
 * dispatcher and the embedded video is extracted, transcoded or rotated as needed. A plain path
 * only looks up play times. Both routes end in initVideoEditorHandler, which binds the player and
 * sizes the crop processor. Load outcomes and player events are posted to the UI thread as
 * numbered runnables and reported with the time elapsed since loadStartTimeMs. A saved crop rect
 * is reapplied once a handler exists and the view has a size.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.apply.VideoApplyManager.TransCodingType
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.utils.LivePhotoCropMatrixHelper
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.media.common.bratavio.BrataVioMetadata
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView
import video.player.CropScrollCallback
import video.player.CropVideoMatrixListener
import video.player.LivePhotoExtractCallback
import video.player.VideoController
import video.player.VideoPlayStateCallback
import app.fold.FoldScreenUtils
import bratavio.BrataVioParser
import com.evmerel.theme.crop.apply.VideoApplyManager
import app.video.ExportListener
import app.video.RotateVideoHandler
import app.video.VideoEditorHandler
import app.video.VideoTransCodeHandler
import app.video.VideoTransCodeListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Serves both as the surface bound to VideoEditorHandler and as the VideoController that callers
 * drive; crop gestures and matrix math are delegated to cropView, which is built around this view.
 */
class ThemeEditerCropVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoEditorView(context, attrs), VideoController, ExportListener
{
    // Set by setVideoPath and cleared by playVideo, so the first replayVideo after a new path runs
    // a full playVideo with the new time window instead of reStartPlay.
    private var needsPlayRestart: Boolean = false
    @JvmField var extractCallback: LivePhotoExtractCallback? = null
    @JvmField var playStateCallback: VideoPlayStateCallback? = null
    private var cropMatrixListener: CropVideoMatrixListener? = null
    var cropScrollCallback: CropScrollCallback? = null
    // Defaults to 5 in init; autoPlayNext and resumeVideo only resume while playCount is below it.
    @JvmField var maxPlayTimes = 0
    // Reset to 0 by playVideo, replayVideo and initVideoEditorHandler.
    @JvmField var playCount = 0
    private var isPaused = false
    // While true, playVideo returns early, onPlayEnd posts nothing and resumeVideo does not
    // resume; autoPlayNext, replayVideo and initVideoEditorHandler clear it.
    @JvmField var isVideoWaitPlay = false
    private var videoHandler: VideoEditorHandler? = null
    private var videoPath = ""
    // Saved crop in the same coordinates as cropView.cropRectF, which getCropRect clamps to the
    // source size; setVideoPath clears it, and it is reapplied after init and on every size
    // change.
    private var restoredRect: Rect? = null
    // playStartTimeMs and playEndTimeMs both at 0 means no window is set, and playVideo then plays
    // up to the full duration.
    @JvmField var playStartTimeMs = 0
    @JvmField var playEndTimeMs = 0
    // Main.immediate scope that is reused while active and cancelled in onDetachedFromWindow.
    private var coroutineScope: CoroutineScope? = null
    private var videoTransCoder: VideoTransCodeHandler? = null
    // elapsedRealtime value taken when a URI load starts; every load report subtracts it to get
    // costTime.
    @JvmField var loadStartTimeMs = 0L
    var logTag = TAG
    // Cover image size from setCoverWidthHeight; while either value is 0, onCropMatrixChanged
    // skips the cover bounds check.
    private var coverWidth = 0
    private var coverHeight = 0
    // Nine-value buffer refilled from cropView on each matrix change; setSuppMatrixValues compares
    // incoming values against it to skip repeats.
    private val suppMatrixValues = FloatArray(9)
    private val cropView = CropVideoEditorViewProcessor(this)
    private val cropBoundsChecker = LivePhotoCropMatrixHelper()

    companion object
    {
        private const val TAG = "ThemeEditerCropVideoView"

        private fun RectF.toStringNonNull(): String {
            return "$this{width: ${this.width()}, height: ${this.height()}}"
        }
    }
    private val viewWidth: Int get() = width - paddingStart - paddingEnd
    private val viewHeight: Int get() = height - paddingTop - paddingBottom

    // Only pinch and multi-finger input move the crop, because one-finger drag and fling are
    // disabled; every matrix change is routed through onCropMatrixChanged.
    init {
        cropView.setDisableOneFingerDrag(true)
        cropView.setOnMatrixChangedListener { displayRectF, cropAreaRectF, cropRectF, _ ->
            onCropMatrixChanged(displayRectF, cropAreaRectF, cropRectF)
        }
         cropView.onCropListener = CropGestureListener(this)
        cropView.flingEnable = false
        maxPlayTimes = 5
    }

    // Null or empty rects are ignored; a valid rect is kept in restoredRect so later size changes
    // can apply it again.
    override fun restoreVideoDisplay(rect: Rect?, needPost: Boolean) {
        if (rect == null) {
            ThemeLog.w(logTag, "restoreVideoDisplay rect is null")
            return
        }
        if (rect.isEmpty) {
            ThemeLog.w(logTag, "restoreVideoDisplay rect isEmpty")
            return
        }
        ThemeLog.i(logTag, "restoreVideoDisplay: $rect")
        restoredRect = rect
        restoreVideoDisplayDeferred(needPost)
    }

    // Needs exactly four entries read as left, top, right, bottom; for example [10,20,110,220]
    // gives Rect(10,20,110,220), and optInt turns non-numeric entries into 0.
    override fun restoreVideoDisplay(array: JSONArray?, needPost: Boolean) {
        if (array != null && array.length() == 4) {
            restoreVideoDisplay(Rect(array.optInt(0), array.optInt(1), array.optInt(2), array.optInt(3)), needPost)
            return
        }
        ThemeLog.w(logTag, "restoreVideoDisplay jsonArray: $array")
    }

    // Posts event code 0 to the UI thread and reports a failed load with its cost; it is safe to
    // call from the IO coroutine because only post touches the view.
    private fun dispatchOnVideoInvalid() {
        val costTime = SystemClock.elapsedRealtime() - loadStartTimeMs
        post(VideoEventRunnable(this, 0))
        VivoDataReporter.getInstance().reportLivePhotoLoadResult(false, false, true, costTime)
    }

    // The extension test ignores case, so ".MP4" counts as mp4; other extensions are transcoded
    // first. For mp4 files, a resolution check result of 0 goes straight to dispatch, 1001 or 1002
    // triggers transcoding, and any other value reports failure. Only the mp4 branch stores the
    // play window.
    private fun initLivePhotoVideo(
        isLock: Boolean, path: String, playStartTime: Long, playEndTime: Long, rotation: Int
    ) {
        if (!path.lowercase(Locale.ROOT).endsWith(".mp4")) {
            startVideoTransCoding(path, isLock, rotation)
        } else {
            playStartTimeMs = playStartTime.toInt()
            playEndTimeMs = playEndTime.toInt()
            val result = CropCommonUtils.isUnSupportResolution(path)
            ThemeLog.i(logTag, "initLivePhotoVideo path: $path, playStartTime: $playStartTime, playEndTime: $playEndTime, result: $result")
            if (result != 0) {
                if (result != 1001 && result != 1002) {
                    reportLoadFailure()
                } else {
                    startVideoTransCoding(path, isLock, rotation)
                }
            } else {
                dispatchOnExtractSuccess(path, isLock, rotation)
            }
        }
    }

    // The cover bounds check runs only when the cover size is known and the display rect fully
    // contains the crop area. It uses an exact float ratio test: a 4000x3000 cover and a 1920x1440
    // video are both 1.333, so there is no check, while a 1920x1080 video (1.777) is checked. The
    // listener receives the same array after the check.
    private fun onCropMatrixChanged(displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF) {
        cropView.getSuppMatrixValues(suppMatrixValues)
        if (coverWidth != 0 && coverHeight != 0 && displayRectF.contains(cropAreaRectF)) {
            val imageWidth = coverWidth
            val imageHeight = coverHeight
            val videoWidth = getVideoSourceWidth()
            val videoHeight = getVideoSourceHeight()
            val imageRatio = imageWidth.toFloat() / imageHeight
            val videoRatio = videoWidth.toFloat() / videoHeight
            ThemeLog.i(logTag, "isLivePhotoImageVideoSameRatio image: $imageWidth x $imageHeight, imageRatio: $imageRatio, video: $videoWidth x $videoHeight, videoRatio: $videoRatio")
            // Cover and video differ in ratio, keep the matrix inside the cover bounds
            if (imageRatio != videoRatio) {
                cropBoundsChecker.checkMatrixBounds(suppMatrixValues, coverWidth, coverHeight, viewWidth, viewHeight, true)
            }
        }
        cropMatrixListener?.onCropVideoMatrixChanged(suppMatrixValues, cropRectF)
    }

    // Does nothing until the view has a non-zero content size; onSizeChanged calls it again later.
    // Scale is the mean of the width and height ratios of the default crop to the saved rect. For
    // example, a 1000x1000 default crop and a 500x400 saved rect give (2 + 2.5) / 2 = 2.25.
    private fun restoreVideoDisplayReal(rectF: RectF) {
        val viewWidth = viewWidth
        val viewHeight = viewHeight
        if (viewWidth != 0 && viewHeight != 0) {
            val defaultCropRectF = RectF()
            cropView.calculateDefaultCropRectF(viewWidth, viewHeight, defaultCropRectF)
            if (defaultCropRectF.isEmpty) {
                ThemeLog.w(logTag, "restoreVideoDisplayReal defaultCropRectF isEmpty.")
                return
            }
            ThemeLog.w(logTag, "restoreVideoDisplayReal defaultCropRectF: ${defaultCropRectF.toStringNonNull()}, viewWidth: $viewWidth, viewHeight: $viewHeight")
            val scaleX = defaultCropRectF.width() / rectF.width()
            val scale = (defaultCropRectF.height() / rectF.height() + scaleX) / 2
            ThemeLog.i(logTag, "restoreVideoDisplayReal rect: ${rectF.toStringNonNull()}, scale: $scale")
            val values = FloatArray(9)
            val matrix = Matrix()
            val pivot = viewWidth / 2.0f
            matrix.postScale(scale, scale, pivot, pivot)
            matrix.getValues(values)
            // The scale-only matrix is applied first so that cropRectF and the draw matrix read
            // below reflect the zoomed state before the offset is computed.
            cropView.setSuppMatrixValues(values)
            val cropRectF = cropView.cropRectF
            val drawScale = cropView.getScale(cropView.getDrawMatrix())
            val cropScale = cropView.originScale * drawScale
            ThemeLog.i(logTag, "restoreVideoDisplayReal cropRect11: ${cropRectF.toStringNonNull()}, cropScale: $cropScale")
            // Moves the crop origin onto the saved rect's origin. The difference is in source
            // units, and multiplying by cropScale (originScale times draw scale) converts it to
            // view pixels.
            matrix.postTranslate((cropRectF.left - rectF.left) * cropScale, (cropRectF.top - rectF.top) * cropScale)
            matrix.getValues(values)
            cropView.setSuppMatrixValues(values)
            cropView.update()
            val restoredCropRectF = cropView.cropRectF
            ThemeLog.i(logTag, "restoreVideoDisplayReal cropRect22: ${restoredCropRectF.toStringNonNull()}")
            return
        }
        ThemeLog.w(logTag, "restoreVideoDisplayReal view width or height is 0.")
    }

    // Clears the wait flag and resumes only while under the play limit and not paused; the return
    // value tells the caller whether playback continued.
    override fun autoPlayNext(): Boolean {
        isVideoWaitPlay = false
        return if (playCount < maxPlayTimes && !isPaused) {
            videoHandler?.onResume()
            true
        } else {
            false
        }
    }

    // Posts event code 2 and reports a failed load with its cost; callable from the IO coroutine
    // and from transcoder callbacks.
    fun reportLoadFailure() {
        val costTime = SystemClock.elapsedRealtime() - loadStartTimeMs
        post(VideoEventRunnable(this, 2))
        VivoDataReporter.getInstance().reportLivePhotoLoadResult(false, false, false, costTime)
    }

    // Only on the ROM version checked here is the answer taken from CropCommonUtils; on other
    // versions cover editing is always allowed.
    override fun checkSupportEditCover(): Boolean {
        if (OsVersionUtils.isSystemRom16Version()) {
            val checkSupportEdit = CropCommonUtils.checkSupportEdit()
            ThemeLog.i(logTag, "checkSupportEditCover checkSupportEdit: $checkSupportEdit")
            return checkSupportEdit
        }
        return true
    }

    // Any rotation that is not a multiple of 360, such as 90 or -90, is first applied by
    // RotateVideoHandler. Each recursive call passes rotation 0, which ends the recursion.
    fun dispatchOnExtractSuccess(path: String, isLock: Boolean, rotation: Int) {
        if (rotation % 360 != 0) {
            ThemeLog.i(logTag, "dispatchOnExtractSuccess rotation: $rotation, isLock: $isLock, path: $path")
            val scope = coroutineScope?.takeIf { it.isActive } ?: CoroutineScope(Dispatchers.Main.immediate)
            // Rotate the video first, then dispatch the rotated file without extra rotation
            scope.launch {
                val isFold = CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
                runCatching {
                    RotateVideoHandler(path).rotateVideo(
                        VideoApplyManager.getVideoTransCodingPath(TransCodingType.ROTATE_VIDEO, isFold, isLock),
                        rotation, playStartTimeMs, playEndTimeMs
                    )
                }.onSuccess { rotatedPath ->
                    playStartTimeMs = 0
                    playEndTimeMs = 0
                    dispatchOnExtractSuccess(rotatedPath, isLock, 0)
                }.onFailure {
                    if (it !is CancellationException) {
                        dispatchOnExtractSuccess(path, isLock, 0)
                    }
                }
            }
            return
        }
        val costTime = SystemClock.elapsedRealtime() - loadStartTimeMs
        ThemeLog.i(logTag, "dispatchOnExtractSuccess costTime: $costTime")
        // The UI work runs through DeferredActionRunnable on the main thread; the report flags
        // whether the load took at most 500 ms.
        post(DeferredActionRunnable(this, path, costTime, 0))
        VivoDataReporter.getInstance().reportLivePhotoLoadResult(true, costTime <= 500L, true, costTime)
    }

    // A blank path is ignored. Otherwise play counters and flags are reset and a new handler is
    // stored before addVideo runs. If addVideo fails, the view is not bound and the crop size
    // stays unset.
    fun initVideoEditorHandler(videoPath: String) {
        ThemeLog.i(logTag, "initVideoEditorHandler-->$videoPath")
        if (videoPath.isBlank()) {
            ThemeLog.w(logTag, "initVideoEditorHandler videoPath isBlank.")
            return
        }
        this.videoPath = videoPath
        playCount = 0
        isPaused = false
        isVideoWaitPlay = false
        VideoEditorConfig.init(context, null)
        VideoEditorConfig.setAspectMode(20)
        val handler = VideoEditorHandler()
        videoHandler = handler
        handler.setOnExportVideoListener(this)
        if (handler.addVideo(this.videoPath, false, null)) {
            handler.bindVideoView(this)
            var videoWidth = handler.videoClipWidth
            var videoHeight = handler.videoClipHeight
            val rotation = handler.videoRotate
            // For a rotation of 90 or 270 the clip's width and height are swapped, so a 1920x1080
            // clip rotated 90 is sized as 1080x1920 for cropping.
            if (rotation % 180 != 0) {
                val tmp = videoHeight
                videoHeight = videoWidth
                videoWidth = tmp
            }
            ThemeLog.i(logTag, "initVideoEditorHandler videoWidth: $videoWidth, videoHeight: $videoHeight, rotation: $rotation")
            cropView.setSourceWidthHeight(videoWidth, videoHeight)
            VideoEditorConfig.setViewPortRatio(handler.viewPortRatio)
            // Seeks to playStartTimeMs to show a frame, then posts the crop restore because layout
            // may not be finished yet.
            renderFirstFrame()
            restoreVideoDisplayDeferred(true)
        }
    }

    // Needs both a non-empty saved rect and a live handler; needPost defers the work to the next
    // UI loop pass instead of running it now.
    private fun restoreVideoDisplayDeferred(needPost: Boolean) {
        val rectF = restoredRect?.let { RectF(it) }
        val handler = videoHandler
        ThemeLog.i(logTag, "restoreVideoDisplayReal ---> needPost: $needPost, rectF: $rectF, handler: $handler")
        if (rectF != null && !rectF.isEmpty && handler != null) {
            if (needPost) {
                post { restoreVideoDisplayReal(rectF) }
            } else {
                restoreVideoDisplayReal(rectF)
            }
            return
        }
        ThemeLog.i(logTag, "restoreVideoDisplayReal ---> return")
    }

    // Rounds the float crop and clamps it to the source bounds; for a 1920x1080 source, (-3.2,
    // 10.6, 1921.2, 1080) becomes Rect(0, 11, 1920, 1080).
    override fun getCropRect(): Rect {
        val cropRectF = cropView.cropRectF
        val cropRect = Rect(
                max(0, cropRectF.left.roundToInt()),
                max(0, cropRectF.top.roundToInt()),
                min(cropView.originSourceWidth, cropRectF.right.roundToInt()),
                min(cropView.originSourceHeight, cropRectF.bottom.roundToInt())
        )
        ThemeLog.i(logTag, "covertCropRectFToRect rectF: $cropRectF, rect: $cropRect")
        return cropRect
    }

    override fun getVideoSourceHeight(): Int {
        return cropView.originSourceHeight
    }

    override fun getVideoSourceWidth(): Int {
        return cropView.originSourceWidth
    }

    override fun getVideoView(): View {
        return this
    }

    // The transcoder and its listener are created on the first call and reused after that. On
    // completion, the output goes through dispatchOnExtractSuccess, where rotation is still
    // applied.
    private fun startVideoTransCoding(path: String, isLock: Boolean, rotation: Int) {
        ThemeLog.i(logTag, "startVideoTransCoding path: $path, isLock: $isLock")
        var transCoder = videoTransCoder
        if (transCoder == null) {
            transCoder = VideoTransCodeHandler.newInstance()
            videoTransCoder = transCoder
            transCoder.setOnVideoTransCodingListener(object : VideoTransCodeListener {
                // The transcoded file is then handled as an extracted video.
                override fun onCompletion(targetPath: String) {
                    dispatchOnExtractSuccess(targetPath, isLock, rotation)
                }

                override fun onError(i: Int) {
                    ThemeLog.w(logTag, "startVideoTransCoding onError: $i")
                    reportLoadFailure()
                }

                override fun onProgressChanged(i: Int, i2: Int) {
                }
            })
        }
        // The output path depends on whether a foldable device is on its outer screen and on the
        // lock or desk target.
        val isFold = CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
        if (!transCoder.startConvert(
                path,
                VideoApplyManager.getVideoTransCodingPath(TransCodingType.THEME_EDITER, isFold, isLock)
            )
        ) {
            ThemeLog.w(logTag, "startVideoTransCoding startConvert failed.")
            reportLoadFailure()
        }
    }

    override fun isVideoPause(): Boolean {
        return isPaused
    }

    // Cancels pending loads before releasing the handler, so no coroutine keeps working on a
    // released player.
    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        coroutineScope?.cancel()
        releaseVideo()
    }

    //region ===================== Export Listener ======================
    override fun onExportEnd(isSuccess: Boolean, errorCode: Int, videoItem: CropVideoItem)
    {

    }

    override fun onExportProgress(i: Int, i1: Int)
    {
    }
    //endregion


    //region ===================== Video Event ======================
    override fun onFirstFrameShown() {
        // The player event callbacks below post codes to the UI thread: 5 for first frame, 3 for
        // play end, 4 for failure and 1 for start.
        ThemeLog.i(logTag, "onFirstFrameShown")
        post(VideoEventRunnable(this, 5))
    }

    override fun onPlayEnd() {
        ThemeLog.i(logTag, "onPlayEnd isVideoWaitPlay: $isVideoWaitPlay")
        // While waiting to play, the end of a pass is swallowed so no follow-up action starts.
        if (isVideoWaitPlay) {
            return
        }
        post(VideoEventRunnable(this, 3))
    }

    override fun onPlayFail() {
        ThemeLog.w(logTag, "onPlayFail")
        post(VideoEventRunnable(this, 4))
    }

    override fun onPlayStart() {
        ThemeLog.i(logTag, "onPlayStart")
        post(VideoEventRunnable(this, 1))
    }

    // The crop area spans the whole view including padding, whereas viewWidth and viewHeight
    // exclude it. The saved rect is reapplied at once because the size is now known.
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        ThemeLog.i(logTag, "onSizeChanged new: $newWidth * $newHeight, old: $oldWidth * $oldHeight, viewWidth: $viewWidth, viewHeight: $viewHeight")
        // 设置 cropAreaRectF 的位置大小
        val cropAreaRectF = RectF(0f, 0f, newWidth.toFloat(), newHeight.toFloat())
        cropView.setCropAreaRectF(cropAreaRectF)
        // 布局变化，根据 restoredRect 重建对应关系
        restoreVideoDisplayDeferred(false)

    }
    //endregion

    //region ===================== VideoController ======================
    override fun pauseVideo() {
        // The pause flag also stops autoPlayNext and is cleared by resumeVideo, playVideo and
        // replayVideo.
        isPaused = true
        videoHandler?.onPause()
    }

    // If no window is set, the full duration becomes the end time and is kept. For example, 0/0
    // with a 3000 ms video plays 0 to 3000, and playEndTimeMs stays 3000 for later calls.
    override fun playVideo() {
        ThemeLog.i(logTag, "playVideo playVideoStartTimeMs: $playStartTimeMs, playVideoEndTimeMs: $playEndTimeMs, isVideoWaitPlay: $isVideoWaitPlay")
        if (isVideoWaitPlay) {
            ThemeLog.w(logTag, "playVideo isVideoWaitPlay")
            return
        }
        playCount = 0
        isPaused = false
        videoHandler?.let {
            if (playStartTimeMs == 0 && playEndTimeMs == 0) {
                playEndTimeMs = it.videoDuration
                ThemeLog.w(logTag, "playVideo use videoDuration: $playEndTimeMs")
            }
            it.playBackTimeLine(playStartTimeMs, playEndTimeMs)
        }
        needsPlayRestart = false
    }

    override fun releaseVideo() {
        videoHandler?.release()
        videoHandler = null
    }

    override fun renderFirstFrame() {
        videoHandler?.seekTo(playStartTimeMs)
    }

    override fun replayVideo() {
        ThemeLog.i(logTag, "replayVideo isVideoWaitPlay: $isVideoWaitPlay")
        // A first replay after setVideoPath goes through playVideo so the new window is used;
        // after that, reStartPlay restarts the current timeline.
        isVideoWaitPlay = false
        if (needsPlayRestart) {
            playVideo()
            return
        }
        playCount = 0
        isPaused = false
        videoHandler?.reStartPlay()
    }

    override fun resetIsVideoWaitPlay(isVideoWaitPlay: Boolean) {
        ThemeLog.i(logTag, "resetIsVideoWaitPlay: $isVideoWaitPlay")
        this.isVideoWaitPlay = isVideoWaitPlay
    }

    // Clears the pause flag even when the play limit or the wait flag prevents actual resuming.
    override fun resumeVideo() {
        isPaused = false
        if (playCount < maxPlayTimes && (!isVideoWaitPlay)) {
            videoHandler?.onResume()
        }
    }

    override fun setCoverWidthHeight(width: Int, height: Int) {
        coverWidth = width
        coverHeight = height
    }

    override fun setMaxPlayTimes(times: Int) {
        maxPlayTimes = times
    }

    override fun setOnCropScrollStateCallback(scrollCallback: CropScrollCallback?) {
        cropScrollCallback = scrollCallback
    }

    override fun setOnCropVideoMatrixChangedListener(listener: CropVideoMatrixListener?) {
        cropMatrixListener = listener
    }

    override fun setOnExtractLivePhotoVideoCallback(callback: LivePhotoExtractCallback?) {
        extractCallback = callback
    }

    override fun setOnVideoPlayStateCallback(callback: VideoPlayStateCallback?) {
        playStateCallback = callback
    }

    // Arrays that are not nine values long are ignored, and so are values equal to the last ones
    // received from cropView. The view is only redrawn once it has a content size.
    override fun setSuppMatrixValues(values: FloatArray) {
        if (values.size == 9) {
            if (values.contentEquals(suppMatrixValues)) {
                ThemeLog.w(logTag, "setSuppMatrixValues suppMatrixValues is same, ignore.")
                return
            }
            cropView.setSuppMatrixValues(values)
            if (viewWidth != 0 && viewHeight != 0) {
                cropView.update()
            }
        }
    }

    override fun setVideoPath(
            isLock: Boolean, path: String, playVideoStartTime: Int, playVideoEndTime: Int, videoExtraRotation: Int
    ) {
        // The log tag gets a Lock or Desk suffix so logs from the two targets can be told apart.
        logTag = "$TAG-${if (isLock) "Lock" else "Desk"}"
        // 恢复初始状态
        cropView.reset()
        restoredRect = null
        releaseVideo()
        // A blank path still resets the crop and releases the player, leaving the view empty.
        if (path.isBlank()) {
            return
        }
        // 解析 path，如果是 livePhoto 2.0，则需要从图片中提取出视频
        val scope = coroutineScope?.takeIf { it.isActive } ?: CoroutineScope(Dispatchers.Main.immediate)
        coroutineScope = scope
        needsPlayRestart = true
        playStartTimeMs = playVideoStartTime
        playEndTimeMs = playVideoEndTime
        val uri = Uri.parse(path)
        ThemeLog.i(logTag, "setVideoPath isLock: $isLock, path: $path, uri: $uri, scheme: ${uri.scheme}, playStartTime: $playVideoStartTime, playEndTime: $playVideoEndTime")
        // Paths with a scheme, such as content URIs, are resolved through the gallery on the IO
        // dispatcher. Plain file paths have no scheme and take the else branch.
        if (uri.scheme != null) {
            loadStartTimeMs = SystemClock.elapsedRealtime()
            scope.launch(Dispatchers.IO) {
                val galleryInfo = ThemeUtils.getGalleryInfoFromUri(context, uri)
                if (galleryInfo.isValid) {
                    val brataVioMetadata: BrataVioMetadata? = BrataVioParser.parse(galleryInfo.path)
                    if (brataVioMetadata != null){
                        // The cover timestamp is in microseconds. If it is 0, the fallback cover
                        // time in ms is multiplied by 1000. The value divided by 1000 becomes the
                        // clip length in ms, so 1500000 µs gives 1500 ms, which is used as the end
                        // of the play window.
                        var coverTimeUs = brataVioMetadata.photoPresentationTimestampUs
                        if (coverTimeUs == 0L) {
                            val coverTimeMs11 = LivePhotoExtractorUtils.getLivePhoto11CoverTime(galleryInfo.path)
                            if (coverTimeMs11 != -1L) {
                                coverTimeUs = coverTimeMs11 * 1000
                            }
                            ThemeLog.w(logTag, "setVideoPath 21 use 1+1 sdk, coverTimeMs11: $coverTimeMs11, photoPresentationTimestampUs: $coverTimeUs")
                        }
                        val videoDuration = coverTimeUs / 1000
                        if (!SelectedMediaInfo.videoValid(videoDuration)) {
                            dispatchOnVideoInvalid()
                            return@launch
                        }
                        val livePhotoVideoPath = LivePhotoExtractorUtils.extractLivePhoto21Video(galleryInfo.path)
                        if (livePhotoVideoPath != null) {
                            initLivePhotoVideo(
                                isLock, livePhotoVideoPath, SelectedMediaInfo.getStartPlayMs(videoDuration), videoDuration, videoExtraRotation
                            )
                        } else {
                            reportLoadFailure()
                        }
                    } else {
                        // Without parsed metadata, the fallback cover time is the only length
                        // source, and -1 means none was found, which counts as a load failure.
                        val livePhotoVideoDuration = LivePhotoExtractorUtils.getLivePhoto11CoverTime(galleryInfo.path)
                        if (livePhotoVideoDuration != -1L) {
                            if (SelectedMediaInfo.videoValid(livePhotoVideoDuration)) {
                                initLivePhotoVideo(
                                    isLock, galleryInfo.path, SelectedMediaInfo.getStartPlayMs(livePhotoVideoDuration), livePhotoVideoDuration, videoExtraRotation
                                )
                            } else {
                                dispatchOnVideoInvalid()
                            }
                        } else {
                            reportLoadFailure()
                        }
                    }
                } else {
                    reportLoadFailure()
                }
            }
        } else {
            scope.launch {
                // 如果是视频，调用 LivePhotoExtractorUtils.getLivePhotoPlayLine 获取视频数据
                if (playStartTimeMs != 0 || playEndTimeMs != 0) {
                    initVideoEditorHandler(path)
                    return@launch
                }
                // The lookup returns start and end in ms; -1 in either slot leaves the caller's
                // value, which is 0 here, in place.
                val startPlayMsAndEndPlayMs = withContext(Dispatchers.IO) {
                    LivePhotoExtractorUtils.getLivePhotoPlayLine(path)
                }
                val startPlayMs = startPlayMsAndEndPlayMs[0]
                val endPlayMs = startPlayMsAndEndPlayMs[1]
                ThemeLog.i(logTag, "setVideoPath startPlayMs: $startPlayMs, endPlayMs: $endPlayMs")
                if (startPlayMs != -1L) {
                    playStartTimeMs = startPlayMs.toInt()
                }
                if (endPlayMs != -1L) {
                    playEndTimeMs = endPlayMs.toInt()
                }
                initVideoEditorHandler(path)
            }
        }
    }

}
