/*
 * A crop editor that stacks a video view, an image view and a cover overlay in one frame, and
 * shows either the image or the video of a picked media item. `processor` resolves to the video or
 * the image processor from `isShowingVideo`, so every gesture, matrix and crop call made through
 * it goes to the visible layer. `switchVideo`/`switchImage` move the matrix listener, swap
 * visibility, fade `coverAlpha` and, for a LivePhoto, animate the supp matrix. Crop rects are
 * carried between the image and video resolutions by plain scaling when the aspect ratios match,
 * and otherwise through a supp-matrix round trip in `LivePhotoCropMatrixHelper`.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.drawToBitmap

import com.evmerel.theme.bean.SelectMediaType
import com.evmerel.theme.bean.isLivePhoto
import com.evmerel.theme.crop.utils.LivePhotoCropMatrixHelper
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView
import kotlin.math.roundToInt

/**
 * Child views and processors are built in the initializer, so both processors exist before any
 * media is loaded; which one is active depends only on `isShowingVideo`.
 */
class CropLivePhotoEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCropEditorView(context, attrs, defStyle) {
    companion object {
        private const val TAG = "CropLivePhotoEditView"

        const val INITIAL_STATE = 0

        /**
         * 适配不同分辨率下的矩阵位置。
         */
        fun convertCropRectF(
            sourceWidth: Int,
            sourceHeight: Int,
            cropRectF: RectF,
            convertSourceWidth: Int,
            convertSourceHeight: Int,
        ): RectF {
            ThemeLog.i("CropLivePhotoEditView", "convertCropRectF sourceWidth: $sourceWidth, sourceHeight: $sourceHeight, cropRectF: $cropRectF, convertSourceWidth: $convertSourceWidth, convertSourceHeight: $convertSourceHeight")
            // When the sizes match, the caller gets back the same RectF instance, not a copy.
            if (sourceWidth == convertSourceWidth && sourceHeight == convertSourceHeight) {
                return cropRectF
            }
            // Each axis scales on its own, so a rect mapped from 4000x3000 to 2000x1000 uses
            // ratios 0.5 and 0.333, and left 1000 becomes 500 while top 900 becomes 300.
            val widthRatio = convertSourceWidth.toFloat() / sourceWidth.toFloat()
            val heightRatio = convertSourceHeight.toFloat() / sourceHeight.toFloat()
            val rectF =  RectF(
                cropRectF.left * widthRatio,
                cropRectF.top * heightRatio,
                cropRectF.right * widthRatio,
                cropRectF.bottom * heightRatio,
            )
            ThemeLog.i(TAG, "convertCropRectF rectF: $rectF")
            return rectF
        }
    }

    // 当前媒体类型
    var mediaType: SelectMediaType = SelectMediaType.Image
        set(value) {
            field = value
            ThemeLog.i(TAG, "setMediaType: $value")
        }

    // 图片和视频
    val imageView: CropImageView = CropImageView(context, attrs)
    val videoView: VideoEditorView = VideoEditorView(context, attrs)

    // 封面视图
    private val overlayView: CoverOverlayView = CoverOverlayView(this, context, attrs, defStyle)

    /**
     * Read through the image view on every access, not cached.
     */
    private val imageProcessor: CropImageEditorProcessor
        get() = imageView.processor

    private val videoProcessor: CropVideoEditorViewProcessor =
        CropVideoEditorViewProcessor(videoView)

    // 当前是否显示视频
    private var isShowingVideo = false

    val isSwitchVideo: Boolean
        get() = isShowingVideo

    val suppMatrix = Matrix()
    val tempMatrix = Matrix()
    val coverPaint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Nine entries, the layout of Matrix values; refreshed from the active processor in the
     * initializer and in `onCropRectChanged`.
     */
    val suppMatrixValues = FloatArray(9)

    // 封面效果
    @JvmField var coverBitmap: Bitmap? = null
    /**
     * The setter invalidates the overlay, so each animator frame that writes this redraws the
     * cover; `needDrawVideoCover` treats 0 as no cover.
     */
    var coverAlpha: Float = 1.0f
        set(value) {
            field = value
            overlayView.invalidate()
        }
    private var coverAnimatorSet: AnimatorSet? = null // 封面
    var videoTransitionAnimatorSet: AnimatorSet? = null // 图片和 LivePhoto 转场动画
    /**
     * Kept in a field so a later transition or switch can remove it from the message queue before
     * it runs.
     */
    var livePhotoVideoRunnable: Runnable? = null // LivePhoto 完成回调

    // 按下时回调 true，抬起或取消时回调 false
    var touchEventCallback: ((Boolean) -> Unit)? = null

    /**
     * Children are added at indexes 0, 1 and 2, so the overlay draws above the image, which draws
     * above the video.
     */
    init {
        // 播放自己的视频的
        val videoParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        videoParams.gravity = Gravity.CENTER
        addView(videoView, 0, videoParams)

        // 播放图片预览
        imageView.visibility = INVISIBLE
        val imageParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        imageParams.gravity = Gravity.CENTER
        addView(imageView, 1, imageParams)

        // 封面绘制层
        val overlayParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        overlayParams.gravity = Gravity.CENTER
        addView(overlayView, 2, overlayParams)

        // `isShowingVideo` is still false here, so these calls reach the image processor.
        processor.finishGesture()
        processor.getSuppMatrixValues(suppMatrixValues)
    }

    /**
     * Sets the transform of the video view, e.g. the rotation of a LivePhoto video, and redraws it.
     */
    fun setMatrix(matrix: Matrix) {
        videoView.setTransform(matrix)
        videoView.invalidate()
    }

    /**
     * Only the width and height reach the video processor; `getOriginSourceWidth(true)` and the
     * ratio checks read them back.
     */
    fun setVideoWidthHeight(videoWidth: Int, videoHeight: Int, videoRotation: Int) {
        videoProcessor.setSourceWidthHeight(videoWidth, videoHeight)
    }

    /**
     * Maps a rect in the image processor's source coordinates onto the real pixel size of the file
     * at `imageUri`, then rounds and clamps; e.g. source 1000x800, file 2000x1600, rect
     * (100,50,900,750) gives (200,100,1800,1500).
     */
    fun adaptImageDisplayCropRect(imageUri: String?, rectF: RectF): Rect {
        if (imageUri.isNullOrBlank()) {
            return covertCropRectFToRect(rectF, false)
        }
        if (!ThemeFileUtils.isFileExists(imageUri)) {
            return covertCropRectFToRect(rectF, false)
        }
        // Bounds-only decoding reads the file's dimensions without allocating pixels.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imageUri, options)
        val sourceWidth = getOriginSourceWidth(false)
        val sourceHeight = getOriginSourceHeight(false)
        val convertSourceWidth = options.outWidth
        val convertSourceHeight = options.outHeight
        ThemeLog.i(TAG, "adaptImageDisplayCropRect sourceWidth: $sourceWidth, sourceHeight: $sourceHeight, convertSourceWidth: $convertSourceWidth, convertSourceHeight: $convertSourceHeight")
        // Unknown processor sizes or a failed decode leave non-positive values; the rect is then
        // only clamped to the image processor's source size, and this guard keeps the ratios from
        // dividing by zero.
        if (sourceWidth <= 0 || sourceHeight <= 0 || convertSourceWidth <= 0 || convertSourceHeight <= 0) {
            return covertCropRectFToRect(rectF, false)
        }
        val cropRectF = convertCropRectF(sourceWidth, sourceHeight, rectF, convertSourceWidth, convertSourceHeight)
        val rect = Rect(
            maxOf(0, cropRectF.left.roundToInt()),
            maxOf(0, cropRectF.top.roundToInt()),
            minOf(convertSourceWidth, cropRectF.right.roundToInt()),
            minOf(convertSourceHeight, cropRectF.bottom.roundToInt()),
        )
        ThemeLog.i(TAG, "adaptImageDisplayCropRect rectF: $rectF, cropRectF: $cropRectF, result: $rect")
        return rect
    }

    fun switchVideo(isManual: Boolean = false) {
        ThemeLog.i(TAG, "switchVideo isManual: $isManual")
        // Fling and bounce are stopped on the processor that is active before the switch, since
        // `processor` changes inside `setSwitchVideo`.
        processor.cancelFling()
        processor.cancelBounceAnimator()
        // 更新折叠屏矩阵
        if (isManual && (hadSwitchFoldInnerScreen || hadSwitchFoldOuterScreen) ) {
            foldInnerScreenCropRectF.set(getFoldInnerScreenCropRectF(true))
            foldOuterScreenCropRectF.set(getFoldOuterScreenCropRectF(true))
        }
        setSwitchVideo(true)
        if (cropAreaRectF.isEmpty) {
            return
        }
        if (!mediaType.isLivePhoto) {
            return
        }
        // After the switch `processor` is the video processor, so the transform animation runs on
        // the layer now shown.
        processor.suppMatrixTransformAnim(currentScreenMatrixValues, cropAreaRectF, isLivePhotoImageVideoSameRatio())
    }

    fun switchImage(isManual: Boolean = false) {
        ThemeLog.i(TAG, "switchImage isManual: $isManual")
        processor.cancelFling()
        processor.cancelBounceAnimator()
        // 更新折叠屏矩阵
        if (isManual && (hadSwitchFoldInnerScreen || hadSwitchFoldOuterScreen) ) {
            foldInnerScreenCropRectF.set(getFoldInnerScreenCropRectF(false))
            foldOuterScreenCropRectF.set(getFoldOuterScreenCropRectF(false))
        }
        setSwitchVideo(false)
        if (cropAreaRectF.isEmpty) {
            return
        }
        if (!mediaType.isLivePhoto) {
            return
        }
        processor.suppMatrixTransformAnim(currentScreenMatrixValues, cropAreaRectF, isLivePhotoImageVideoSameRatio())
    }

    /**
     * 设置图片与视频切换。
     */
    private fun setSwitchVideo(flag: Boolean) {
        if (isShowingVideo == flag) {
            return
        }
        isShowingVideo = flag
        // 清除现有动画
        videoTransitionAnimatorSet?.cancel()
        videoTransitionAnimatorSet = null
        livePhotoVideoRunnable?.let {
            removeCallbacks(it)
        }
        if (flag) {
            // Only the shown processor reports matrix changes, so listeners never hear from the
            // hidden layer.
            imageProcessor.setOnMatrixChangedListener(null)
            videoProcessor.setOnMatrixChangedListener(matrixChangedListener)
            // 动图容器动画
            if (mediaType.isLivePhoto) {
                coverAnimatorSet?.cancel()
                val coverAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
                coverAnimator.addUpdateListener { animation ->
                    coverAlpha = animation.animatedValue as Float
                }
                // 封面动画
                val coverAnimatorSet = AnimatorSet()
                this.coverAnimatorSet = coverAnimatorSet
                // Android calls `onAnimationEnd` after `onAnimationCancel` too; this flag keeps a
                // canceled fade, replaced by a newer switch, from forcing alpha to 0.
                var isCanceled = false
                coverAnimatorSet.addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        ThemeLog.i(TAG, "initVideoSwitchAnimation onAnimationStart coverAnimatorSet: $coverAnimatorSet")
                        // Visibility flips when the fade starts, so the video appears under the
                        // still opaque cover.
                        imageView.visibility = GONE
                        videoView.visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        ThemeLog.i(TAG, "initVideoSwitchAnimation onAnimationEnd coverAnimatorSet: $coverAnimatorSet")
                        if (!isCanceled) {
                            coverAlpha = 0.0f
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        ThemeLog.i(TAG, "initVideoSwitchAnimation onAnimationCancel coverAnimatorSet: $coverAnimatorSet")
                        isCanceled = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                coverAnimatorSet.interpolator = defaultPathInterpolator
                coverAnimatorSet.duration = 300L
                coverAnimatorSet.playTogether(coverAnimator)
                coverAnimatorSet.start()
            } else {
                // Non-LivePhoto video swaps at once, with no cover fade.
                imageView.visibility = GONE
                videoView.visibility = VISIBLE
            }
        } else {
            // 关闭之前的动画
            coverAnimatorSet?.cancel()
            // Alpha drops straight to 0, with no animation, when going back to the image.
            coverAlpha = 0.0f
            imageProcessor.setOnMatrixChangedListener(matrixChangedListener)
            videoProcessor.setOnMatrixChangedListener(null)
            imageView.visibility = VISIBLE
            videoView.visibility = GONE
        }
    }

    fun setImageBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    fun setOnCropListener(cropViewLoadListener: CropViewLoadListener?) {
        // Both processors get the listener, so crop callbacks arrive whichever layer is shown.
        imageProcessor.onCropListener = cropViewLoadListener
        videoProcessor.onCropListener = cropViewLoadListener
    }

    fun setScrollScreen(scrollScreen: Boolean) {
        // Goes only to the active processor.
        processor.setScrollScreen(scrollScreen, true)
    }

    /**
     * Rounds, then clamps to the chosen source; with width 1080, rect (-0.4, 10.6, 1080.7, 500)
     * gives (0, 11, 1080, 500).
     */
    fun covertCropRectFToRect(isVideo: Boolean, rectF: RectF): Rect {
        val rect = Rect(
            maxOf(0, rectF.left.roundToInt()),
            maxOf(0, rectF.top.roundToInt()),
            minOf(getOriginSourceWidth(isVideo), rectF.right.roundToInt()),
            minOf(getOriginSourceHeight(isVideo), rectF.bottom.roundToInt()),
        )
        ThemeLog.i(TAG, "covertCropRectFToRect rectF: $rectF, rect: $rect")
        return rect
    }

    /**
     * Same rounding and clamping as the overload above, with the arguments in the other order.
     */
    fun covertCropRectFToRect(rectF: RectF, isVideo: Boolean): Rect {
        val rect = Rect(
            maxOf(0, rectF.left.roundToInt()),
            maxOf(0, rectF.top.roundToInt()),
            minOf(getOriginSourceWidth(isVideo), rectF.right.roundToInt()),
            minOf(getOriginSourceHeight(isVideo), rectF.bottom.roundToInt()),
        )
        ThemeLog.i(TAG, "covertCropRectFToRect rectF: $rectF, rect: $rect")
        return rect
    }

    /**
     * 获取原始资源宽度。
     *
     * @param isVideo 是否是视频。
     */
    fun getOriginSourceWidth(isVideo: Boolean): Int {
        return if (isVideo) {
            videoProcessor.originSourceWidth
        } else {
            imageProcessor.originSourceWidth
        }
    }

    /**
     * 获取原始资源高度。
     *
     * @param isVideo 是否是视频。
     */
    fun getOriginSourceHeight(isVideo: Boolean): Int {
        return if (isVideo) {
            videoProcessor.originSourceHeight
        } else {
            imageProcessor.originSourceHeight
        }
    }

    fun getProcessor(isVideo: Boolean): AbstractCropView = if (isVideo) videoProcessor else imageProcessor

    /**
     * Every base-class use of `processor` follows `isShowingVideo`, so it changes target on each
     * switch.
     */
    override val processor: AbstractCropView
        get() = getProcessor(isShowingVideo)

    /**
     * 获取当前资源的截图。
     */
    fun getCurrentSourceBitmap(): Bitmap? {
        // The return inside the inline `runCatching` exits this function; a failure such as
        // `drawToBitmap` on a view not yet laid out ends in null.
        runCatching {
            return if (isShowingVideo) {
                videoView.getBitmap()
            } else {
                imageView.drawToBitmap()
            }
        }
        return null
    }

    fun setCoverBitmap(bitmap: Bitmap?) {
        // An equal bitmap skips the log and the redraw.
        if (coverBitmap == bitmap) {
            return
        }
        if (bitmap == null) {
            ThemeLog.w(TAG, "coverBitmap clear.")
        } else {
            ThemeLog.i(TAG, "coverBitmap bitmap: ${bitmap.width} x ${bitmap.height}.")
        }
        coverBitmap = bitmap
        overlayView.invalidate()
    }

    /**
     * For a LivePhoto the image view's bitmap wins over `coverBitmap`; for other types, or when
     * the drawable is not a BitmapDrawable, `coverBitmap` is returned.
     */
    fun getCoverBitmap(): Bitmap? {
        if (imageView.drawable is BitmapDrawable) {
            (imageView.drawable as? BitmapDrawable)?.bitmap?.let {
                return it.takeIf { mediaType.isLivePhoto } ?: coverBitmap
            }
        }
        return coverBitmap
    }

    /**
     * 是否需要在视频上绘制封面。
     */
    fun needDrawVideoCover(): Boolean {
        val bitmap = getCoverBitmap()
        // The cover is drawn only over video, from a live bitmap, and while it is not fully faded.
        return bitmap != null && !bitmap.isRecycled && isShowingVideo && coverAlpha != 0.0f
    }

    // 图片和 LivePhoto 动画是否执行
    fun isLivePhotoVideoTransitionAnimationAnimatorSetRunning(): Boolean {
        return videoTransitionAnimatorSet?.isRunning ?: false
    }

    /**
     * Raises the cover from alpha 0 to 1 over 500 ms and then posts the optional completion,
     * replacing any transition or completion still pending.
     */
    fun doLivePhotoVideoTransitionAnimation(
        livePhotoVideoCompletionCallback: (() -> Unit)? = null,
    ) {
        // 清除现有动画
        videoTransitionAnimatorSet?.cancel()
        videoTransitionAnimatorSet = null
        livePhotoVideoRunnable?.let {
            removeCallbacks(it)
        }
        livePhotoVideoRunnable = null
        if (livePhotoVideoCompletionCallback != null) {
            // Wrapping the callback in a stored Runnable lets `setSwitchVideo` or the next call
            // remove it with `removeCallbacks`.
            livePhotoVideoRunnable = Runnable { livePhotoVideoCompletionCallback() }
        }
        val animatorSet = createTransitionAnimatorSet(0.0f, 1.0f)
        this.videoTransitionAnimatorSet = animatorSet
        var isCanceled = false
        animatorSet.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ThemeLog.i(TAG, "doLivePhotoVideoTransitionAnimation onAnimationStart coverAnimatorSet: $animatorSet")
            }

            override fun onAnimationEnd(animation: Animator) {
                ThemeLog.i(TAG, "doLivePhotoVideoTransitionAnimation onAnimationEnd coverAnimatorSet: $animatorSet")
                // A canceled transition posts nothing; `post` runs the completion on a later turn
                // of the message loop, outside the animator callback.
                if (!isCanceled) {
                    // 执行完成回调
                    livePhotoVideoRunnable?.let {
                        post(it)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                ThemeLog.i(TAG, "doLivePhotoVideoTransitionAnimation onAnimationCancel coverAnimatorSet: $animatorSet")
                isCanceled = true
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    /**
     * The set's duration and interpolator apply to its single child animator; the caller must
     * start the set.
     */
    fun createTransitionAnimatorSet(start: Float, end: Float): AnimatorSet {
        val coverAnimator = ValueAnimator.ofFloat(start, end)
        coverAnimator.addUpdateListener { animation ->
            coverAlpha = animation.animatedValue as Float
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = defaultPathInterpolator
        animatorSet.duration = 500
        animatorSet.playTogether(coverAnimator)
        return animatorSet
    }

    /**
     * 重写 dispatchTouchEvent 方法设置回调
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The callback fires before children and processors see the event; pointer down and up
        // events of extra fingers are not reported.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchEventCallback?.invoke(true)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> touchEventCallback?.invoke(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCropRectChanged(
        displayRectF: RectF,
        cropAreaRectF: RectF,
        cropRectF: RectF,
    ) {
        // The snapshot comes from the active processor after each crop change.
        processor.getSuppMatrixValues(suppMatrixValues)
        // LivePhoto 缩放非同一比例
        if (isShowingVideo && !isLivePhotoImageVideoSameRatio(false)) {
            imageProcessor.checkMatrixBounds(suppMatrixValues, cropAreaRectF, returnMatrix = true)
        }
        // The overlay redraws so the cover follows the new crop.
        overlayView.invalidate()
    }

    override fun applyCropRect(rectF: RectF, isUserApply: Boolean, fromEnd: Boolean) {
        super.applyCropRect(rectF, isUserApply, fromEnd)
        // Only the final apply is forwarded to a processor; other calls are handled by the base
        // class alone.
        if (fromEnd) {
            if (isShowingVideo) {
                videoProcessor.setCropAreaRectF(rectF)
            } else {
                // 视图尺寸不一致时等图片视图布局后再设置裁剪区域
                if (this.viewWidth == imageProcessor.getViewWidth() && this.viewHeight == imageProcessor.getViewHeight()) {
                    imageProcessor.setCropAreaRectF(rectF)
                } else {
                    imageView.post { imageProcessor.setCropAreaRectF(rectF) }
                }
            }
        }
    }

    fun getFoldInnerScreenCropRectF(isVideo: Boolean): RectF {
        val cropRectF = foldInnerScreenCropRectFAdjusted
        // 与当前显示类型一致不需要转换
        if (isShowingVideo == isVideo) {
            return cropRectF
        }
        if (isLivePhotoImageVideoSameRatio()) {
            return convertCropRectF(
                processor.originSourceWidth,
                processor.originSourceHeight,
                cropRectF,
                getOriginSourceWidth(isVideo),
                getOriginSourceHeight(isVideo),
            )
        }
        // With different ratios, the conversion uses the inner fold screen's size as the viewport,
        // not this view's size.
        val rectF = convertCropRectFForProcessor(isVideo, cropRectF, foldInnerScreenWidth, foldInnerScreenHeight)
        return rectF
    }

    fun getFoldOuterScreenCropRectF(isVideo: Boolean): RectF {
        val cropRectF: RectF = foldOuterScreenCropRectFAdjusted
        // 与当前显示类型一致不需要转换
        if (isShowingVideo == isVideo) {
            return cropRectF
        }
        if (isLivePhotoImageVideoSameRatio(true)) {
            return convertCropRectF(
                processor.originSourceWidth,
                processor.originSourceHeight,
                cropRectF,
                getOriginSourceWidth(isVideo),
                getOriginSourceHeight(isVideo),
            )
        }
        // Same as the inner screen path, but against the outer fold screen's size.
        val rectF = convertCropRectFForProcessor(isVideo, cropRectF, foldOuterScreenWidth, foldOuterScreenHeight)
        return rectF
    }

    /**
     * 获取裁剪矩形。
     * 与当前显示类型一致直接返回。
     * 否则需要 get 取值时候转换成对方的矩阵数据。
     */
    fun getCropRectF(isVideo: Boolean): RectF {
        val cropRectF = this.cropRectF
        if (isShowingVideo == isVideo) {
            return cropRectF
        }
        // With equal ratios plain scaling is enough; e.g. image 4032x3024 and video 1920x1440 are
        // both 4:3, so the full image rect (0,0,4032,3024) becomes (0,0,1920,1440).
        if (isLivePhotoImageVideoSameRatio()) {
            // 比例一致，按尺寸等比转换
            return convertCropRectF(
                processor.originSourceWidth,
                processor.originSourceHeight,
                cropRectF,
                getOriginSourceWidth(isVideo),
                getOriginSourceHeight(isVideo),
            )
        }
        // With different ratios, the rect goes through the supp-matrix round trip against this
        // view's size.
        return convertCropRectFForProcessor(isVideo, cropRectF, this.viewWidth, this.viewHeight)
    }

    /**
     * 转换可裁剪范围矩阵。
     */
    private fun convertCropRectFForProcessor(
        isVideo: Boolean,
        cropRectF: RectF,
        width: Int,
        height: Int,
    ): RectF {
        // A new helper is made per call.
        val helper = LivePhotoCropMatrixHelper()
        // 当前类型矩阵转换
        val suppMatrix = helper.cropRectFToSuppMatrix(
            cropRectF,
            processor.originSourceWidth,
            processor.originSourceHeight,
            width,
            height,
        )
        // 不同分辨率的可裁剪矩阵数据转换
        val rectF = helper.suppMatrixToCropRectF(
            suppMatrix,
            getProcessor(isVideo).originSourceWidth,
            getProcessor(isVideo).originSourceHeight,
            width,
            height,
        )
        return rectF
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清除现有动画
        coverAnimatorSet?.cancel()
        videoTransitionAnimatorSet?.cancel()
    }

    /**
     * 与图片是否和 LivePhoto 比例一致。
     */
    fun isLivePhotoImageVideoSameRatio(print: Boolean = true): Boolean {
        // Types other than LivePhoto count as matching, so callers take the plain scaling path.
        if (!mediaType.isLivePhoto) {
            return true
        }
        val imageWidth = getOriginSourceWidth(false)
        val imageHeight = getOriginSourceHeight(false)
        val videoWidth = getOriginSourceWidth(true)
        val videoHeight = getOriginSourceHeight(true)
        // A size of zero makes a ratio infinite or NaN; NaN never equals anything, so two 0x0
        // sizes return false.
        val imageRatio = imageWidth.toFloat() / imageHeight.toFloat()
        val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
        if (print) {
            ThemeLog.i(TAG, "isLivePhotoImageVideoSameRatio image: $imageWidth x $imageHeight, imageRatio: $imageRatio, video: $videoWidth x $videoHeight, videoRatio: $videoRatio")
        }
        // Exact float equality: 4032/3024 and 1920/1440 both round to the same float and match,
        // while 1080x1920 against 1920x1080 does not.
        return imageRatio == videoRatio
    }

}
