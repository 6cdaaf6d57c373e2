/*
 * Places a still image under the crop area of a CropImageView. calculateBaseMatrix scales the
 * drawable to cover the crop area and centres it in the view. updateBaseMatrix sets the scale
 * limits and, in scroll-screen mode, raises the minimum scale and shifts suppMatrix so the image
 * reaches targetWidth. setImageDrawable stores the source size and posts a CropTaskRunnable to the
 * view; setScrollScreen recomputes both matrices and animates from the old ones to the new ones
 * over 300 ms.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.evmerel.theme.crop.presenter.CropTaskRunnable
import com.evmerel.theme.utils.ThemeLog
import kotlin.math.max

/**
 * 图片裁剪
 */
class CropImageEditorProcessor(private val imageView: CropImageView) : AbstractCropView(imageView) {

    /**
     * Returns false without touching baseMatrix when any source or view size is not positive. The
     * larger crop-to-source ratio makes the image cover the crop area, and the image is centred in
     * the view. Example: a 1000x500 image, a 1080x1920 view and a 1080x1080 crop give ratios 1.08
     * and 2.16, so scale 2.16, a 2160x1080 image, a shift of -540 in x and 420 in y.
     */
    override fun calculateBaseMatrix(viewWidth: Int, viewHeight: Int, cropAreaRectF: RectF, baseMatrix: Matrix): Boolean {
        ThemeLog.i("CropImageEditorViewProcessor", "calculateBaseMatrix drawableSize: ${originSourceWidth} x $originSourceHeight, viewSize: $viewWidth x $viewHeight, cropAreaRectF: $cropAreaRectF")
        if (originSourceWidth <= 0 || originSourceHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return false
        }
        auxRectF.set(0F, 0F, viewWidth.toFloat(), viewHeight.toFloat())
        sourceRectF.set(0F, 0F, originSourceWidth.toFloat(), originSourceHeight.toFloat())
        // This writes into the caller's rect, so an empty crop area passed in is filled with the
        // view bounds.
        if (cropAreaRectF.isEmpty) {
            cropAreaRectF.set(auxRectF)
        }
        val widthScale = cropAreaRectF.width() / originSourceWidth
        val heightScale = cropAreaRectF.height() / originSourceHeight
        val scale = max(widthScale, heightScale)
        baseMatrix.reset()
        baseMatrix.postScale(scale, scale)
        baseMatrix.postTranslate((viewWidth - originSourceWidth * scale) / 2f, (viewHeight - originSourceHeight * scale) / 2f)
        ThemeLog.i("CropImageEditorViewProcessor", "calculateBaseMatrix widthScale: $widthScale, heightScale: $heightScale, matrix: $baseMatrix")
        return true
    }

    override fun getLogTag() = "CropImageEditorViewProcessor"

    /**
     * In scroll-screen mode this is the width targetWidth adds beyond the crop area; otherwise it
     * is zero.
     */
    override fun getHandleOffset(): Float {
        return if (scrollScreen) targetWidth - cropAreaRectF.width() else 0F
    }

    override fun applyDrawMatrix(drawMatrix: Matrix) {
        imageView.imageMatrix = drawMatrix
    }

    /**
     * The crop width times 1.2, truncated; set by updateBaseMatrix and read by getHandleOffset.
     */
    private var targetWidth: Int = 0
    /**
     * If calculateBaseMatrix fails this returns early, leaving suppMatrix and the scale limits
     * unchanged. Otherwise the limits restart at 1 and Float.MAX_VALUE before scroll-screen
     * adjustment.
     */
    override fun updateBaseMatrix(viewWidth: Int, viewHeight: Int, updateDrawable: Boolean) {
        val result = calculateBaseMatrix(viewWidth, viewHeight, cropAreaRectF, baseMatrix)
        if (!result) {
            return
        }
        targetWidth = (cropAreaRectF.width() * 1.2f).toInt()
        maxScale = Float.MAX_VALUE
        minScale = 1f
        val currentScale = getScale(baseMatrix)
        if (scrollScreen) {
            // The minimum total scale lets the image span targetWidth, and minScale holds it
            // relative to the base scale. Example: a 1000-wide crop gives targetWidth 1200; with a
            // 1000-wide source and base scale 1.0, both values are 1.2.
            val minWiderScreenScale = targetWidth.toFloat() / originSourceWidth
            if (currentScale < minWiderScreenScale) {
                val targetMinScale = minWiderScreenScale / currentScale
                minScale = targetMinScale
                val currentSuppScale = getScale(suppMatrix)
                if (currentSuppScale < targetMinScale) {
                    // Scales suppMatrix up just enough to reach the minimum, pivoting at x 0 and
                    // the crop's vertical centre; a supp scale of 1.0 against 1.2 posts a 1.2
                    // scale.
                    val scrollScale = targetMinScale / currentSuppScale
                    suppMatrix.postScale(scrollScale, scrollScale, 0F, cropAreaRectF.centerY())
                    val displayRect = getDisplayRectF(false)
                    val deltaLeft = cropAreaRectF.left - displayRect.left
                    val rightSpace = displayRect.right - cropAreaRectF.right
                    // If too little image is left right of the crop after scaling, the image's
                    // left edge is moved onto the crop's left edge.
                    if (rightSpace < targetWidth - cropAreaRectF.width()) {
                        suppMatrix.postTranslate(deltaLeft, 0F)
                    }
                } else {
                    // The image is already wide enough, so it only moves right until its right
                    // edge is targetWidth minus the crop width past the crop's right edge.
                    // Example: crop right 1000, fixed offset 200, image right 1050 gives a shift
                    // of 150.
                    val displayRect = getDisplayRectF(false)
                    val fixedOffsetRight = targetWidth - cropAreaRectF.width()
                    val deltaRight = displayRect.right - cropAreaRectF.right
                    if (deltaRight < fixedOffsetRight) {
                        suppMatrix.postTranslate(fixedOffsetRight - deltaRight, 0F)
                    }
                }
            } else {
                // The base scale already meets the width target, so only the same right-edge shift
                // is applied.
                val displayRect = getDisplayRectF(false)
                val fixedOffsetRight = targetWidth - cropAreaRectF.width()
                val deltaRight = displayRect.right - cropAreaRectF.right
                if (deltaRight < fixedOffsetRight) {
                    suppMatrix.postTranslate(fixedOffsetRight - deltaRight, 0F)
                }
            }
        }

        refreshMatrix(updateDrawable)
        calculateMaxScale()
    }

    override fun reset() {
        super.reset()
        // After the base reset, scroll-screen mode is also left off.
        scrollScreen = false
    }

    /**
     * A null drawable is ignored and the old source size is kept. Drawables with no intrinsic size
     * report -1, which later makes calculateBaseMatrix return false. The runnable is posted, so it
     * runs later on the view's thread and not within this call.
     */
    fun setImageDrawable(drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        originSourceWidth = drawable.intrinsicWidth
        originSourceHeight = drawable.intrinsicHeight
        ThemeLog.i("CropImageEditorViewProcessor", "setImageDrawable originImageWidth:${originSourceWidth},originImageHeight:${originSourceHeight}")
        imageView.post(CropTaskRunnable(1, this))
    }

    /**
     * The running old-to-new matrix animation; it is cancelled on every scroll-screen change and
     * cleared when it ends.
     */
    private var scrollAnimator: AnimatorSet? = null
    override fun setScrollScreen(scrollScreen: Boolean, updateMatrix: Boolean) {
        super.setScrollScreen(scrollScreen, updateMatrix)
        scrollAnimator?.cancel()
        ThemeLog.i("CropImageEditorViewProcessor", "updateWideScreenValue scrollScreen: $scrollScreen, isReset: $updateMatrix")
        // With updateMatrix false only the superclass flag changes, and any running animation has
        // already been cancelled.
        if (!updateMatrix) {
            return
        }
        //保存原矩阵
        val oldBaseMatrix = Matrix().also {
            it.set(baseMatrix)
        }
        val oldSuppMatrix = Matrix().also {
            it.set(suppMatrix)
        }
        updateBaseMatrix(updateDrawable = false)

        //保存新矩阵
        val currentBaseMatrix = Matrix().also {
            it.set(baseMatrix)
        }
        val currentSuppMatrix = Matrix().also {
            it.set(suppMatrix)
        }
        // Matrix equality compares all nine values; if nothing changed the matrix is only shown
        // again, with no animation.
        if (oldBaseMatrix == currentBaseMatrix && oldSuppMatrix == currentSuppMatrix) {
            ThemeLog.w("CropImageEditorViewProcessor", "updateWideScreenValue -> unnecessary animator")
            checkAndDisplayMatrix()
            return
        }
        // Each animator has its own MatrixEvaluator because an evaluator hands back one reused
        // Matrix. Only the supp animator has a listener, and it reads both animators' values on
        // each frame.
        val baseMatrixAnimator: ValueAnimator = ValueAnimator.ofObject(MatrixEvaluator(), oldBaseMatrix, currentBaseMatrix)
        val suppMatrixAnimator: ValueAnimator = ValueAnimator.ofObject(MatrixEvaluator(), oldSuppMatrix, currentSuppMatrix)
        suppMatrixAnimator.addUpdateListener(MatrixAnimatorUpdateListener(baseMatrixAnimator, suppMatrixAnimator, this))
        val animatorSet = AnimatorSet()
        scrollAnimator = animatorSet
        animatorSet.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // When the set ends, the handle is cleared and both child animators are cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    scrollAnimator = null
                    baseMatrixAnimator.cancel()
                    suppMatrixAnimator.cancel()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Both matrices move together for 300 ms on the shared path interpolator.
            interpolator = pathInterpolator
            duration = 300
            playTogether(baseMatrixAnimator, suppMatrixAnimator)
            start()
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        // Applies the animated base and supplementary matrices once both values are available
        @JvmStatic
        fun applyAnimatedMatrices(
            baseAnimator: ValueAnimator,
            suppAnimator: ValueAnimator,
            processor: CropImageEditorProcessor
        ) {
            // Until both animators have produced a Matrix, the as? casts give null and nothing is
            // applied.
            val baseValue = baseAnimator.animatedValue as? Matrix
            val suppValue = suppAnimator.animatedValue as? Matrix
            if (baseValue != null && suppValue != null) {
                processor.baseMatrix.set(baseValue)
                processor.suppMatrix.set(suppValue)
                processor.checkAndDisplayMatrix()
            }
        }
    }
}
