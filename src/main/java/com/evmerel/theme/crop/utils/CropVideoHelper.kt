/*
 * Drives preview playback, trimming, crop export and transcoding for a crop screen. It holds one
 * VideoEditorHandler bound to cropView's video view, and feeds it the trim range from the bottom
 * sheet's time interval view. Editor events arrive through the ExportListener methods; each is
 * posted onto cropView's queue before it touches state or is forwarded to exportVideoListener.
 * exportVideo picks the export types from the screen range, runs exportClip for each in turn, then
 * loads thumbnails on the IO dispatcher. initVideoEditorHandler must come before playback or
 * export, and onPause, onResume, replay and the play callbacks share paused, pendingReplay and
 * playErrorCount.
 */
package com.evmerel.theme.crop.utils

import kotlinx.coroutines.isActive
import com.evmerel.theme.utils.ThemeDialogManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.util.AppUtils
import app.video.ExportListener
import app.video.VideoEditorHandler
import app.video.VideoTransCodeHandler
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.apply.VideoApplyManager
import com.evmerel.theme.crop.common.CropExportVideoType
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.crop.common.isOuterScreen
import com.evmerel.theme.crop.widget.CropLivePhotoEditView
import com.evmerel.theme.crop.widget.CropVideoBottomSheetDialog
import com.evmerel.theme.crop.widget.SlideStateListener
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeLog
import com.torviria.widget.components.progress.VProgressBar
import com.torviria.widget.dialog.VDialog
import com.torviria.widget.dialog.VDialogBuilder
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import livewallpaper2.LivePaperPaths

/**
 * The editor calls this class back for play and export events, and every callback posts to
 * cropView rather than acting on the calling thread.
 */
class CropVideoHelper(
	val context: Context,
	val cropView: CropLivePhotoEditView,
) : ExportListener {

	companion object {
		private const val TAG = "CropVideoHelper"
		const val SENTINEL_VALUE = 0

		/**
		 * Limit on playback failures: onPlayFail stops posting resumeTask once the count reaches
		 * it, and onResume and runSwitchTabReplayTask check against it.
		 */
		private const val MAX_MAX_ERROR_COUNT = 5

		/**
		 * The screenRange values exportVideo accepts on a foldable device; any other value there
		 * makes the export fail. The all-screen value also makes exportClip use the separate inner
		 * and outer crop rects.
		 */
		private const val FOLD_INNER_SCREEN_RANGE = 1001
		private const val FOLD_OUTER_SCREEN_RANGE = 1002
		private const val FOLD_ALL_SCREEN_RANGE = 1003

		/**
		 * Bundle keys written by onSaveInstanceState and read back by restoreSavedInstanceState.
		 */
		private const val KEY_VIDEO_START_TIME_MS = "KEY_VIDEO_START_TIME_MS"
		private const val KEY_VIDEO_END_TIME_MS = "KEY_VIDEO_END_TIME_MS"
		private const val KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS = "KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS"
		private const val KEY_CROP_VIDEO_DIALOG_SHOW = "KEY_CROP_VIDEO_DIALOG_SHOW"
	}

	/**
	 * Built on first access; it owns the time interval view whose start and end times drive
	 * playback, reporting and saved state.
	 */
	val cropViewHolder by lazy {
		CropVideoBottomSheetDialog(context)
	}
	private var progressDialog: VDialogToolUtils? = null
	var progressBar: ProgressBar? = null
	/**
	 * Number of clips whose export has ended in the current exportVideo call. exportVideo resets
	 * it to 0 and onExportEnd increments it, and it sets the progress bar's base value.
	 */
	var exportProgress = 0
	var videoEditor: VideoEditorHandler? = null // 视频预览编辑控制器
	private var videoTransCoder: VideoTransCodeHandler? = null // 视频转码器
	/**
	 * Set only by playBackTimeLine; exportClip passes this range to saveClip and
	 * onSaveInstanceState stores it.
	 */
	private var startTimeMs = 0 // 裁切左边线进度时间
	private var endTimeMs = 0 // 裁切右边线进度时间
	var exportVideoListener: ExportListener? = null // 视频导出回调
	/**
	 * Set when playBackTimeLine starts playback and cleared by onRelease; replay restarts only
	 * while it is set.
	 */
	private var autoPlayed = false
	var isPreviewMode = false

	private var transCodingDialog: VDialog? = null
	var transCodingProgressBar: VProgressBar? = null
	var transCodingProgressTextview: TextView? = null
		private set

	private var isDiyMode = false // 是否是自定义视频铃声
	/**
	 * initVideoTimeIntervalOperatorView sets it. initVideoEditorHandler passes its negation to
	 * setIsJustProgress.
	 */
	private var progressOnly = true

	/**
	 * The frame decoded on the first init, reused by later inits so it isn't decoded again, and
	 * recycled in onDestroy.
	 */
	private var coverBitmap: Bitmap? = null
	var thumbnailsInitialized = false
	var thumbnailsLoading = false

	/**
	 * -1 means nothing restored; initVideoEditorHandler uses these only when both are set and the
	 * dialog has never been shown.
	 */
	private var savedStartTimeMs = -1
	private var savedEndTimeMs = -1
	private var savedScrollStartTimeMs = 0
	var savedDialogShown = false

	// 播放失败的次数
	var playErrorCount = 0
	/**
	 * paused is true from onPause until onResume or replay; while it is set, surface changes,
	 * onPlayEnd and resumeTask do not resume playback. pendingReplay, set by
	 * runSwitchTabReplayTask, makes onPlayEnd skip its automatic restart until replay or onResume
	 * clears it.
	 */
	var paused = false
	var pendingReplay = false

	/**
	 * firstFrameTask is posted by runSwitchTabReplayTask and resumeTask by onPlayFail; both are
	 * Runnables so removeCallbacks can drop pending copies.
	 */
	val firstFrameTask = Runnable {
		replay()
	}
	val resumeTask = Runnable {
		if (!paused) {
			videoEditor?.onResume()
		}
	}

	/**
	 * Online, it takes the dialog's selected duration string once the dialog has been shown,
	 * otherwise fixWidthDuration in whole seconds (10000 gives "10"). Offline, it keeps only the
	 * seconds within the minute: 75000 ms gives 75 % 60 = "15". It gives "0" when there is no
	 * editor.
	 */
	fun getReportVideoDuration(isOnline: Boolean): String {
		if (isOnline) {
			val onlineVideoDuration =
				cropViewHolder.timeIntervalOperatorView
			return if (cropViewHolder.hasShown) {
				onlineVideoDuration.selectDurationStrForReport!!
			} else {
				(onlineVideoDuration.fixWidthDuration / 1000L).toString() // 弹窗未显示过时，直接取控件的固定时长
			}
		} else {
			val editor = videoEditor
			return if (editor != null) {
				(editor.videoDuration / 1000 % 60).toString()
			} else {
				"0"
			}
		}
	}

	/**
	 * 初始化视频编辑控制器，对视频进行预览、导出操作。
	 */
	fun initVideoEditorHandler(
		videoPath: String,
		defaultStartTimeMs: Long = savedStartTimeMs.toLong(),
		isPreviewMode: Boolean = false,
	) {
		// A second call does nothing while an editor exists, so onRelease must run first to
		// rebuild it.
		var handler = videoEditor
		if (handler != null) {
			ThemeLog.w(TAG, "initVideoEditorHandler already init.")
			return
		}
		this.isPreviewMode = isPreviewMode
		playErrorCount = 0
		paused = false

		VideoEditorConfig.init(context, null)
		VideoEditorConfig.setAspectMode(20)
		handler = VideoEditorHandler()
		videoEditor = handler
		// The default start of -1 is clamped to 0 and scaled from ms to µs. A decode failure
		// yields a null cover, and because null is cached, the next init tries again.
		val cover = coverBitmap ?: runCatching {
			VideoEditorHandler.createMediaRetriever(videoPath).use {
				it.getFrameAtTime(defaultStartTimeMs.coerceAtLeast(0) * 1000)
			}
		}.getOrNull().also { coverBitmap = it }
		cropView.setCoverBitmap(cover)
		// The lambda reads the captured var, which already holds the new handler, and resumes
		// playback after a surface change unless paused.
		handler.setOnSurfaceChangeListener { _, _, _, _ ->
			// 视频画面变化后，未暂停时继续播放
			if (!paused) {
				handler?.onResume()
			}
		}
		handler.setOnExportVideoListener(this)
		// Binding, trimming and thumbnails happen only when addVideo returns true; otherwise
		// videoEditor still holds the handler but nothing is bound.
		if (handler.addVideo(videoPath, isDiyMode, null)) { // 添加视频源
			handler.bindVideoView(cropView.videoView)
			VideoEditorConfig.setViewPortRatio(handler.viewPortRatio)
			if (!isPreviewMode) {
				handler.setOnUpdatePlayTimeListener {
					// 播放进度在更新，说明播放已恢复正常
					playErrorCount = 0
				}
				val editor = videoEditor
				// A shown dialog supplies its current range. Before that, a restored range is used
				// if both ends were saved, else 0 to min(fixWidthDuration, videoDuration). For
				// example, fixWidthDuration 10000 on a 6000 ms video gives 0..6000.
				val (startTimeMs, endTimeMs) = if (editor == null) {
					intArrayOf(0, 0)
				} else {
					val timeIntervalOperatorView = cropViewHolder.timeIntervalOperatorView
					if (cropViewHolder.hasShown) {
						intArrayOf(timeIntervalOperatorView.startTimeMs, timeIntervalOperatorView.endTimeMs)
					} else { // 视频的第一次初始化，使用默认时长
						if (savedStartTimeMs != -1 && savedEndTimeMs != -1) {
							intArrayOf(savedStartTimeMs, savedEndTimeMs)
						} else {
							val defaultEndTimeMs = timeIntervalOperatorView.fixWidthDuration
							intArrayOf(0, min(defaultEndTimeMs, editor.videoDuration))
						}
					}
				}
				// autoPlay defaults to true, so the chosen range starts playing and autoPlayed is
				// set.
				playBackTimeLine(startTimeMs, endTimeMs)
				val editor1 = videoEditor ?: return
				// 加载进度条控件缓冲的视频缩略图
				val view = cropViewHolder.timeIntervalOperatorView
				// Thumbnails are requested once per helper; on later inits the view only
				// refreshes.
				if (thumbnailsInitialized) {
					ThemeLog.d(TAG, "VideoThumbnails is init already")
					view.notifyTimeIntervalChange()
				} else {
					view.setIsJustProgress(!progressOnly, false)
					view.setDuration(editor1.videoDuration)
					val containerWidth = context.resources.getDimensionPixelSize(R.dimen.margin_70)
					// Height comes from the width over the viewport ratio, rounded: 210 / 0.75 +
					// 0.5 = 280.5, giving 280.
					val frameHeight = (containerWidth / editor1.viewPortRatio + 0.5F).toInt()
					val repeatCount = view.imgCount
					thumbnailsLoading = false
					editor1.getVideoThumbnails(
						containerWidth,
						frameHeight,
						repeatCount,
						12,
					) {
						// Runs when the editor delivers the thumbnails; it marks them loaded so no
						// later init asks again.
						thumbnailsInitialized = true
						ThemeLog.d(TAG, "getVideoThumbnails loaded, imgCount: $repeatCount")
						view.notifyTimeIntervalChange()
					}
				}
			}
		}
	}

	/**
	 * 初始化视频时间区间选择控件。
	 */
	fun initVideoTimeIntervalOperatorView(
		diyMode: Boolean,
		durationMs: Int,
		progressOnly: Boolean,
		slideStateListener: SlideStateListener?,
		onUserInActionListener: (() -> Unit)?,
	) {
		// initVideoEditorHandler reads isDiyMode, progressOnly and fixWidthDuration, so this
		// should run before it.
		isDiyMode = diyMode
		this.progressOnly = progressOnly
		cropViewHolder.onSlideCallback = slideStateListener
		val view = cropViewHolder.timeIntervalOperatorView
		// DIY mode always gets 20000 ms; otherwise durationMs is used, with 0 becoming 10000.
		view.fixWidthDuration = when {
			diyMode -> 20000
			durationMs == 0 -> 10000
			else -> durationMs
		}
		// Progress-only mode listens to trim line drags and touch events, and forwards the touches
		// only while not paused; otherwise it listens for seeks.
		if (progressOnly) {
			view.setOnTimeIntervalChangeListener(
				TimeIntervalListenerImpl(view, this) // 进度线滑动监听
			)
			view.setOnUserInActionListener { // 进度线 ACTION_DOWN、ACTION_UP 事件监听
				if (!paused) {
					onUserInActionListener?.invoke()
				}
			}
		} else {
			view.setOnSeekToPositionListener(SeekBarListener(this)) // SeekBar 用户 seek 事件监听
		}
	}

	override fun onPlayStart() {
		cropView.post {
			exportVideoListener?.onPlayStart()
		}
	}

	/**
	 * The clip loops: at its end playback restarts unless a replay is pending (checked at once) or
	 * the helper is paused (checked after the post).
	 */
	override fun onPlayEnd() {
		if (pendingReplay) {
			return
		}
		cropView.post {
			if (!paused) {
				videoEditor?.reStartPlay()
			}
		}
	}

	/**
	 * Failures 1 to 4 each post resumeTask; from the fifth on nothing is posted, and playback
	 * stays stopped until replay or runSwitchTabReplayTask.
	 */
	override fun onPlayFail() {
		cropView.post {
			playErrorCount++
			if (playErrorCount < MAX_MAX_ERROR_COUNT) {
				cropView.post(resumeTask)
			}
		}
	}

	override fun onFirstFrameShown() {
		cropView.post {
			exportVideoListener?.onFirstFrameShown()
		}
	}

	/**
	 * The bar's max is 100 per exported clip, so each clip adds its percent (the editor reports
	 * the percent and the encoded time in ms) after the 100 of each finished one (exportProgress).
	 * For example, 50% of the second clip gives 150.
	 */
	override fun onExportProgress(percent: Int, pts: Int) {
		// When the export runs without the progress dialog, no bar is stored and progress is
		// ignored.
		cropView.post {
			val progressBar = progressBar ?: return@post
			progressBar.progress = exportProgress * 100 + percent
		}
	}

	/**
	 * The result is forwarded once, and then the listener is cleared; a later export reaches a
	 * caller only after setOnExportVideoListener is called again.
	 */
	override fun onExportEnd(result: Boolean, code: Int, videoItem: CropVideoItem) {
		// 视频导出结果回调。
		cropView.post {
			exportProgress++
			exportVideoListener?.onExportEnd(result, code, videoItem)
			exportVideoListener = null
		}
	}

	fun setOnExportVideoListener(export: ExportListener?) {
		exportVideoListener = export
	}

	/**
	 * Releasing and nulling the editor lets a later initVideoEditorHandler build a fresh one.
	 */
	fun onRelease() {
		autoPlayed = false // 清除操作状态
		videoEditor?.release()
		videoEditor = null
	}

	/**
	 * 设置播放时间线，autoPlay 为 true 时直接播放视频
	 */
	fun playBackTimeLine(startTimeMs: Int, endTimeMs: Int, autoPlay: Boolean = true) {
		ThemeLog.d(
			TAG,
			"playBackTimeLine startTimeMs: $startTimeMs, endTimeMs: $endTimeMs, autoPlay: $autoPlay"
		)
		this.startTimeMs = startTimeMs
		this.endTimeMs = endTimeMs
		if (autoPlay) {
			autoPlayed = true
			videoEditor?.playBackTimeLine(startTimeMs, endTimeMs)
		}
	}

	/**
	 * 导出一个屏幕类型的裁切视频。
	 * @param screenRange 预览的屏幕范围。
	 * @param videoPath 导出文件地址。
	 */
	private suspend fun exportClip(
		editor: VideoEditorHandler, cropExportVideoType: CropExportVideoType,
		previewAfter: Boolean, screenRange: Int, clipAreaChanged: Boolean,
		videoPath: String?, isDiyVideo: Boolean,
	): ExportVideoResult = // 导出生成裁切视频。
		suspendCancellableCoroutine { continuation ->
			continuation.invokeOnCancellation(SaveClipErrorHandler(editor) as (Throwable?) -> Unit)
			// Suspends until ClipSaveCallback resumes the continuation with an ExportVideoResult.
			// If the coroutine is cancelled, SaveClipErrorHandler receives the editor.
			ThemeLog.d(TAG, "saveClip ----")
			// Only on a fold with the all-screen range do the fold types take their own inner or
			// outer crop rect; every other case uses getCropRectF.
			val isOuterScreenCover =
				CommonUtils2.getInstance().isFold() && screenRange == FOLD_ALL_SCREEN_RANGE
			val rectF = when (cropExportVideoType) {
				CropExportVideoType.Normal -> {
					cropView.getCropRectF(true)
				}

				CropExportVideoType.FoldInnerScreen -> {
					if (isOuterScreenCover) {
						cropView.getFoldInnerScreenCropRectF(true)
					} else {
						cropView.getCropRectF(true)
					}
				}

				CropExportVideoType.FoldOuterScreen -> {
					if (isOuterScreenCover) {
						cropView.getFoldOuterScreenCropRectF(true)
					} else {
						cropView.getCropRectF(true)
					}
				}

				CropExportVideoType.FlipOuterScreen -> {
					cropView.getCropRectF(true)
				}
			}
			val exportClipRect = cropView.covertCropRectFToRect(true, rectF)
			val file = LivePaperPaths.getVideoFilePath(
				cropExportVideoType.isOuterScreen(), videoPath, isDiyVideo
			)
			// The end listener is set before saveClip starts, so this clip's end reaches its
			// continuation. With previewAfter the crop area is set without a rectangle; otherwise
			// the computed rect is passed.
			editor.setOnExportEndListener(
				ClipSaveCallback(
					editor, cropExportVideoType,
					file, previewAfter, this@CropVideoHelper,
					exportClipRect, continuation,
				)
			)
			if (previewAfter) {
				editor.setCropArea()
			} else {
				editor.setCropArea(exportClipRect)
			}
			// The trim range is the one stored by the last playBackTimeLine.
			editor.saveClip(
				file,
				cropExportVideoType.isOuterScreen(), clipAreaChanged, startTimeMs, endTimeMs
			)
		}

	/**
	 * 将裁切框换算到视频导出分辨率下的区域。
	 */
	internal fun convertCropRect(editor: VideoEditorHandler, rect: Rect): Rect {
		// Scales the rect from source size to crop resolution and clamps it to [0, resolution].
		// For a 1920x1080 source and 960x540 crop the scale is 0.5, so (100,50,1900,1070) becomes
		// (50,25,950,535).
		val clipRect = editor.videoRect
		val cropWidthResolution = editor.cropWidthResolution
		val cropHeightResolution = editor.cropHeightResolution
		val videoWidth = cropView.getOriginSourceWidth(true)
		val videoHeight = cropView.getOriginSourceHeight(true)
		ThemeLog.i(
			TAG,
			"convertCropRect clipRect: $clipRect, cropRect: $rect, videoWidth: $videoWidth, videoHeight: $videoHeight"
		)
		// When the sizes match, the same Rect instance is returned unscaled.
		if (cropWidthResolution == videoWidth && cropHeightResolution == videoHeight) {
			return rect
		}
		val scaleX = cropWidthResolution.toFloat() / videoWidth
		val scaleY = cropHeightResolution.toFloat() / videoHeight
		val convertedRect = Rect(
			max(0, (rect.left * scaleX).roundToInt()),
			max(0, (rect.top * scaleY).roundToInt()),
			min(cropWidthResolution, (rect.right * scaleX).roundToInt()),
			min(cropHeightResolution, (rect.bottom * scaleY).roundToInt()),
		)
		ThemeLog.i(
			TAG,
			"convertCropRect sourceCropRect: $rect, cropResolution: $cropWidthResolution x $cropHeightResolution" +
					", videoResolution: $videoWidth x $videoHeight, rect: $convertedRect"
		)
		return convertedRect
	}

	/**
	 * 生成导出视频的缩略图。
	 */
	private suspend fun createVideoThumbnails(editor: VideoEditorHandler, path: String?): List<Bitmap>? =
		suspendCoroutine { continuation ->
			editor.createVideoThumbnails(path) {
				continuation.resume(it)
			}
		}

	fun stopVideoTransCoding() {
		videoTransCoder?.stopConvert()
	}

	/**
	 * The transcoder is created once. Its listener, with this call's onCompletion, onError and
	 * withDialog, is attached only at creation, and later calls reuse it. It returns
	 * startConvert's result.
	 */
	fun startVideoTransCoding(
		videoPath: String?,
		withDialog: Boolean,
		onCompletion: (String) -> Unit,
		onError: (Int) -> Unit,
		onCancel: () -> Unit,
	): Boolean {
		val transCoding = videoTransCoder ?: VideoTransCodeHandler.newInstance().also {
			videoTransCoder = it
			it.setOnVideoTransCodingListener(
				VideoExportListener(this, onCompletion, onError, withDialog)
			)
		}
		// The dialog cannot be dismissed by back or outside taps; only its cancel button stops
		// conversion, closes it and calls onCancel. Its progress bar and text stay in the fields
		// until dismissVideoTransCodingDialog clears them.
		if (withDialog) {
			val builder = VDialogBuilder(context, -1)
			builder.setTitle(context.getString(R.string.transcoding_title))
			val dialogBuilder = builder.setMessage(context.getString(R.string.transcoding_desc)).setHorizontalProgress()
			dialogBuilder.setCancelable(false)
			dialogBuilder.setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
				stopVideoTransCoding()
				dismissVideoTransCodingDialog()
				onCancel()
			}
			transCodingProgressBar = dialogBuilder.getProgressBar() as? VProgressBar
			transCodingProgressTextview = dialogBuilder.getProgressTextView()
			val dialog = dialogBuilder.create()
			transCodingDialog = dialog
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
				ThemeIconUtils.getOS4SysColor(
					2, 1,
					ThemeApp.getInstance().getColor(R.color.dialog_cancel_color)
				)
			)
			dialog.show()
		}
		// Every conversion writes to the same live-photo-crop transcoding path.
		val outputPath = LivePaperPaths.getVideoTransCodingPath(VideoApplyManager.TransCodingType.LIVE_PHOTO_CROP)
		return transCoding.startConvert(videoPath, outputPath)
	}

	internal fun dismissVideoTransCodingDialog() {
		transCodingDialog?.dismiss()
		transCodingDialog = null
		transCodingProgressBar = null
		transCodingProgressTextview = null
	}

	/**
	 * In preview mode the dialog is never shown or dismissed.
	 */
	fun showCropVideoDialog() {
		if (this.isPreviewMode.not()) {
			cropViewHolder.show()
		}
	}

	fun dismissCropVideoDialog() {
		if (this.isPreviewMode.not()) {
			cropViewHolder.dismiss()
		}
	}

	/**
	 * 切换系统色和圆角弧度后，更新截取框显示。
	 */
	fun updateSysColorCorners(msg: SystemColorOrFilletEventMessage) {
		if (isPreviewMode.not() && msg.isColorChanged) {
			cropViewHolder.timeIntervalOperatorView.updateCropRectStrokeWithSysColor()
		}
	}

	/**
	 * Closes dialogs, releases the transcoder, drops the editor reference and clears the export
	 * listener.
	 */
	fun onDestroy() {
		dismissCropVideoDialog()
		transCodingDialog?.dismiss()
		transCodingDialog = null
		transCodingProgressBar = null
		transCodingProgressTextview = null
		videoTransCoder?.release()
		transCodingDialog?.dismiss()
		videoEditor = null
		// Recycled here, so the cached cover cannot be reused after destroy.
		coverBitmap?.also {
			if (!it.isRecycled) {
				it.recycle()
			}
		}
		coverBitmap = null
		dismissProgressDialog()
		exportVideoListener = null
	}

	/**
	 * Setting paused stops the surface listener, onPlayEnd and resumeTask from restarting
	 * playback.
	 */
	fun onPause() {
		if (this.isPreviewMode.not()) {
			cropViewHolder.setPlaying(false)
		}
		paused = true
		videoEditor?.onPause()
	}

	/**
	 * paused is cleared even when the error limit was reached; in that case nothing resumes and
	 * pendingReplay stays as it was.
	 */
	fun onResume() {
		paused = false
		if (playErrorCount >= MAX_MAX_ERROR_COUNT) {// 如果大于，则不执行resume的操作
			return
		}
		if (this.isPreviewMode.not()) {
			cropViewHolder.setPlaying(true)
		}
		pendingReplay = false
		videoEditor?.onResume()
	}

	/**
	 * Resets error and pause state; it restarts only if an editor exists and playback was started
	 * by playBackTimeLine, and returns whether it did.
	 */
	fun replay(): Boolean {
		playErrorCount = 0
		paused = false
		pendingReplay = false
		val editor = videoEditor
		return (editor != null && autoPlayed).also {
			if (it) {
				editor?.reStartPlay()
			}
		}
	}

	/**
	 * After too many failures, any pending resume or replay is removed so exactly one replay runs,
	 * and onPlayEnd is held off until then. Otherwise only the error count is reset.
	 */
	fun runSwitchTabReplayTask() {
		if (playErrorCount >= MAX_MAX_ERROR_COUNT) {
			pendingReplay = true
			cropView.removeCallbacks(resumeTask)
			cropView.removeCallbacks(firstFrameTask)
			cropView.post(firstFrameTask)
		} else {
			playErrorCount = 0
		}
	}

	/**
	 * Preview mode saves nothing, so restore keeps its defaults.
	 */
	fun onSaveInstanceState(outState: Bundle) {
		if (this.isPreviewMode) {
			return
		}
		outState.putInt(KEY_VIDEO_START_TIME_MS, startTimeMs)
		outState.putInt(KEY_VIDEO_END_TIME_MS, endTimeMs)
		outState.putInt(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, cropViewHolder.run {
			timeIntervalOperatorView.recyclerViewScrollStartTimeMs
		})
		outState.putBoolean(KEY_CROP_VIDEO_DIALOG_SHOW, cropViewHolder.isShowing)
	}

	/**
	 * Missing keys keep the current values. initVideoEditorHandler reads the restored range, so
	 * restore must come before it.
	 */
	fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
		if (savedInstanceState == null) return
		savedInstanceState.apply {
			savedStartTimeMs = getInt(KEY_VIDEO_START_TIME_MS, savedStartTimeMs)
			savedEndTimeMs = getInt(KEY_VIDEO_END_TIME_MS, savedEndTimeMs)
			savedScrollStartTimeMs = getInt(
				KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS,
				savedScrollStartTimeMs
			)
			savedDialogShown = getBoolean(KEY_CROP_VIDEO_DIALOG_SHOW, savedDialogShown)
		}
	}

	/**
	 * 导出视频至缓存，并生成导出视频的首尾帧。
	 * @see  exportClip
	 */
	suspend fun exportVideo(
		previewAfter: Boolean, screenRange: Int, boolean: Boolean,
		clipAreaChanged: Boolean, videoPath: String?, isDiyVideo: Boolean,
		withProgressDialog: Boolean,
	): CropResult {
		// Fails at once without an editor. On a fold with the all-screen range and previewAfter
		// false, two types are exported, so the bar's max is 200.
		exportProgress = 0
		val handler = videoEditor ?: return CropFailure(Throwable("VideoEditorHandler is null"))
		// 停止时间轴滑动
		if (this.isPreviewMode.not())
			cropViewHolder.timeIntervalOperatorView.stopRvScroll()
		// On non-fold devices, the boolean argument chooses FlipOuterScreen over Normal.
		val types = mutableListOf<CropExportVideoType>().apply {
			if (CommonUtils2.getInstance().isFold()) {
				when (screenRange) {
					FOLD_INNER_SCREEN_RANGE -> {// 折叠屏，内屏预览
						add(CropExportVideoType.FoldInnerScreen)
					}

					FOLD_OUTER_SCREEN_RANGE -> {// 折叠屏，外屏预览
						add(CropExportVideoType.FoldOuterScreen)
					}

					// The outer clip is added only when not previewing.
					FOLD_ALL_SCREEN_RANGE -> {// 折叠屏，内外屏预览
						add(CropExportVideoType.FoldInnerScreen)
						if (previewAfter.not()) {
							add(CropExportVideoType.FoldOuterScreen)
						}
					}

					else -> return CropFailure(Throwable("unknown screenRange is $screenRange"))
				}
			} else {
				if (boolean) {
					add(CropExportVideoType.FlipOuterScreen)
				} else {
					add(CropExportVideoType.Normal)
				}
			}
		}
		// The bar's max is 100 per export type, and it is kept in progressBar for
		// onExportProgress.
		if (withProgressDialog) {
			dismissProgressDialog()
			val content = context.getString(
				when {
					isDiyMode -> R.string.flip_being_set_diy_videoring
					previewAfter -> R.string.crop_capturing_video
					else -> R.string.applying
				}
			)
			val dialogUtils = VDialogToolUtils.newInstance()
				.buildVigourDialogBuilder(
					true, context,
					if (DeviceTypeUtils.isOverseas()) -1 else -9,
				)
				.setTitle(content)
				.setVigourProgressLayout()
				.setCancelable(false)
				.create()
			progressDialog = dialogUtils
			dialogUtils.apply {
				ThemeDialogManager.hideSystemUI(dialog.window)
				AccessibilityUtils2.speech(content, CropVideoHelper::class.java)
				(vigourProgressBar as? ProgressBar)?.apply {
					max = 100 * types.size
					progress = 0
					visibility = View.VISIBLE
					this@CropVideoHelper.progressBar = this
				}
				progressPercentTextView?.visibility = View.GONE
				progressTextView?.visibility = View.GONE
				dialog?.window?.setGravity(Gravity.BOTTOM)
				show()
			}
		}
		return try {
			// map runs exportClip one type after another, each suspended until its clip ends; any
			// throw, including a null thumbnail list, becomes CropFailure.
			val results = types.map {
				exportClip(
					handler, it, previewAfter, screenRange,
					clipAreaChanged, videoPath, isDiyVideo
				)
			}
			results.forEach { result ->
				val bitmaps = withContext(Dispatchers.IO) {
					createVideoThumbnails(handler, result.exportVideoPath)
				}
				// The first and last thumbnails become the clip's first and end frames; an empty
				// list leaves them unset.
				if (bitmaps!!.isNotEmpty()) {
					result.videoFirstFrameBitmap = bitmaps.first()
					result.videoEndFrameBitmap = bitmaps.last()
				}
			}
			CropSuccess(results)
		} catch (throwable: Throwable) {
			ThemeLog.w(
				TAG, "exportVideo failure isActive: ${coroutineContext.isActive}," +
						" exception: ${throwable.stackTraceToString()}"
			)
			CropFailure(throwable)
		} finally {
			// The dialog is closed here only when previewing; otherwise it stays open after this
			// returns.
			if (withProgressDialog && previewAfter) {
				dismissProgressDialog()
			}
		}
	}

	/**
	 * Also runs before a new progress dialog is built, so only one is held.
	 */
	private fun dismissProgressDialog() {
		progressDialog?.dismiss()
		progressDialog = null
	}
}
