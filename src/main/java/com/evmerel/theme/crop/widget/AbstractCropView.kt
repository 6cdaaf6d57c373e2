/*
 * Turns touch gestures on a host view into a zoom-and-pan transform of a source image behind a
 * crop area, and converts what lies under the crop area back into source-pixel coordinates. The
 * shown transform is baseMatrix followed by suppMatrix: subclasses compute the base from the crop
 * area and view size and apply the composed matrix, while gestures, bounce and restore animations
 * edit the supplementary matrix. Most helpers write into shared RectF and Matrix fields and return
 * them, so a result must be copied before the next call. Touch handling and crop-rect mapping
 * short-circuit until a source size is set, so the size and crop area are set first.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.evmerel.theme.activity.AnimationUpdateListener
import com.evmerel.theme.crop.utils.RubberBandDamper
import com.evmerel.theme.utils.LogUtils
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.math.sqrt

abstract class AbstractCropView(val sourceView: View) : View.OnTouchListener,
    View.OnLayoutChangeListener {

    /**
     * 获取裁剪区域的矩形，即原图(Bitmap)裁剪之后的新图大小。
     * 从屏幕(ImageView)显示区域去计算裁剪区域的矩形(注意，经过Matrix的缩放、移动等变换)
     */
    val cropRectF: RectF
        get() {
            // Reading this property is not free of side effects: getDisplayRectF(true) first runs
            // keepDisplayInBounds, which may post-translate suppMatrix, and the value returned is
            // the shared cropSpaceRectF buffer.
            return convertToCropSpace(getDisplayRectF(true))
        }

    /**
     * Reads the drawMatrix field as last composed by getDrawMatrix instead of recomposing it, then
     * multiplies by originScale.
     */
    val totalScale: Float
        get() = getScale(matrix = drawMatrix) * originScale

    /**
     * isDragging and isScaling make each gesture send one start and one stop callback.
     */
    var isDragging = false
    var isScaling = false
    /**
     * Set true by setSuppMatrixValues and false only by reset.
     */
    var suppMatrixSet = false

    //Disable single finger drag.
    private var disableOneFingerDrag = false

    //Scroll screen.
    var scrollScreen = false

    /**
     * Scratch buffer reused by every getScale call.
     */
    private val matrixValues = FloatArray(9)

    /**
     * Fed after the scale detector in onTouch, so it sees the same events.
     */
    private val gestureDetector: GestureDetector
    lateinit var customScaleGestureDetector: TouchGestureHandler
    /**
     * Posted at the start of doBounceAnimator and removed again only when a bounce animation
     * actually runs.
     */
    val onStopCropRunnable: Runnable = ProcessorRunnable(this, 1)
    /**
     * True after checkAndDisplayMatrix when the displayed image, minus the handle offset on its
     * right, no longer covers the whole crop area.
     */
    var isBoundaryOutside = false

    /**
     * Fling and bounce references are kept so ACTION_DOWN can cancel them before a new gesture.
     */
    var flingRunner: FlingRunnable? = null
    var bounceAnimator: ValueAnimator? = null

    /**
     * suppMatrix scale recorded when supp values are set and at the end of each gesture.
     */
    var lastScale = 1f

    // 原图(Bitmap)的大小，而不是原图(Bitmap)经过缩小(或放大)之后的矩阵显示大小。
    var originSourceWidth = 0
    var originSourceHeight = 0
    var originScale = 1f
        protected set

    val cropMatrixState = RubberBandDamper()

    val pathInterpolator = PathInterpolator(0.17f, 0.00f, 0.13f, 1.00f)

    val scaleListener = BlurEffectCallback(this)

    var onCropListener: CropEventListener? = null
    private var matrixChangedListener: MatrixChangeListener? = null

    // This is the base transformation which is used to show the image.
    val baseMatrix = Matrix()

    // This is the supplementary transformation which reflects what
    // the user has done in terms of zooming and panning.
    val suppMatrix = Matrix()
    /**
     * Cache for base composed with supp; getDrawMatrix overwrites and returns this same object.
     */
    private val drawMatrix = Matrix()

    init {
        // Installing this object as the touch listener replaces any listener set on sourceView
        // before.
        sourceView.addOnLayoutChangeListener(this)
        sourceView.setOnTouchListener(this)
        gestureDetector = GestureDetector(sourceView.context, TapGestureListener(this))
        // Passing null removes double-tap handling from the detector.
        gestureDetector.setOnDoubleTapListener(null)
        customScaleGestureDetector = TouchGestureHandler(sourceView.context, scaleListener)
    }

    /**
     * 扩展的零时矩阵
     * **/
    private val tempMatrix = Matrix()

    fun calculateCropRectF(
        sourceWidth: Int,
        sourceHeight: Int,
        cropAreaRectF: RectF,
        viewWidth: Int,
        viewHeight: Int
    ) {
        // Stored before updateBaseMatrix so anything it calls that checks the source size, such as
        // mapSourceRectF, already sees the new values.
        originSourceWidth = sourceWidth
        originSourceHeight = sourceHeight

        this.cropAreaRectF.set(cropAreaRectF)
        updateBaseMatrix(viewWidth, viewHeight)
    }

    /**
     * 重新计算baseMatrix矩阵，并按需重置suppMatrix。
     */
    abstract fun updateBaseMatrix(
        viewWidth: Int = getViewWidth(),
        viewHeight: Int = getViewHeight(),
        reset: Boolean = true
    )

    /**
     * 计算最大的缩放级别。
     */
    fun calculateMaxScale() {
        val cropRectF = cropRectF
        val currentScale = getScale()

        // Caps zoom at the scale where the shorter side of the crop rect shrinks to 200 source
        // units, never below minScale or the current scale. Example: crop rect 800 x 600,
        // currentScale 1, minScale 1 gives max(1, min(4, 3)) = 3.
        maxScale = maxOf(
            currentScale, //不小于当前比例
            minOf(
                maxOf(minScale, cropRectF.width() / 200f * currentScale), //两者取大
                maxOf(minScale, cropRectF.height() / 200f * currentScale) //两者取大
            )
        )
        LogUtils.d(getLogTag(), "calculateMaxScale currentScale: $currentScale, maxScale: $maxScale")
    }

    /**
     * 获取显示区域的矩形
     * **/
    fun getDisplayRectF(isBounds: Boolean = true): RectF {
        // With isBounds true the bound correction is softened by the drag bounce distances;
        // suppMatrix may be translated as a side effect.
        keepDisplayInBounds(isBounds)
        return mapSourceRectF(getDrawMatrix())
    }

    /**
     * 获取绘画图层矩阵
     * **/
    fun getDrawMatrix(): Matrix {
        // postConcat applies suppMatrix after baseMatrix, so user zoom and pan act in view
        // coordinates.
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        return drawMatrix
    }

    /**
     * 重新计算baseMatrix矩阵
     * * **/
    abstract fun calculateBaseMatrix(
        viewWidth: Int = getViewWidth(),
        viewHeight: Int = getViewHeight(),
        cropRectF: RectF,
        matrix: Matrix
    ): Boolean

    /**
     * Does nothing when the flag is false; subclasses may override.
     */
    open fun refreshMatrix(isNotifyMatrixChanged: Boolean) {
        if (isNotifyMatrixChanged) {
            setDrawMatrixAndNotify(getDrawMatrix(), true)
        }
    }

    /**
     * 通知矩阵变更的回调，原图显示坐标系的显示矩形、主图层显示矩形
     * **/
    fun setDrawMatrixAndNotify(matrix: Matrix, isNotify: Boolean) {
        // The matrix reaches the subclass even when no notification follows.
        applyDrawMatrix(matrix)
        if (!isNotify) {
            return
        }
        val changeListener = matrixChangedListener ?: return
        val localDisplayRectF = mapSourceRectF(matrix)
        if (localDisplayRectF.isEmpty()) {
            return
        }

        // Arguments are evaluated left to right, so convertToCropSpace runs before
        // getScale(tempMatrix); it leaves a matrix scaled by 1 / totalScale in tempMatrix, which
        // makes the last argument equal totalScale.
        changeListener.onMatrixChanged(
            localDisplayRectF, cropAreaRectF,
            convertToCropSpace(localDisplayRectF), 1f / getScale(tempMatrix)
        )
    }

    abstract fun applyDrawMatrix(matrix: Matrix)

    /**
     * Content size inside padding, used as the default view size for base-matrix and focal-point
     * calculations.
     */
    fun getViewHeight() = sourceView.height - sourceView.paddingTop - sourceView.paddingBottom
    fun getViewWidth() = sourceView.width - sourceView.paddingStart - sourceView.paddingEnd

    /**
     * Width trimmed from the image's right edge in the bound checks; zero unless a subclass
     * overrides.
     */
    open fun getHandleOffset(): Float {
        return 0f
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Only logs; the base matrix is not recomputed here.
        val changeFlag = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom
        if (changeFlag) {
            LogUtils.d(getLogTag(), "onLayoutChange-> w: ${right - left}, h: ${bottom - top}")
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Without zoom or a known source size the event is not consumed, so the parent and other
        // handlers receive it.
        if (!zoomable || originSourceWidth <= 0 || originSourceHeight <= 0) {
            return false
        }

        var handled = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                (sourceView.parent as? ViewGroup)?.let { viewGroup ->
                    viewGroup.requestDisallowInterceptTouchEvent(true)
                }
                // A new touch stops any running fling or bounce so the finger takes over from the
                // current position.
                cancelFling()
                cancelBounceAnimator()
                false
            }

            MotionEvent.ACTION_MOVE -> {
                (sourceView.parent as? ViewGroup)?.let { viewGroup ->
                    if (disableOneFingerDrag) {
                        //Disallow interception of touch events after a single finger.
                        if (event.pointerCount == 1) {
                            // With one-finger drag disabled, a single pointer is handed back to
                            // the parent and the event skips both detectors; a second finger
                            // reclaims the stream.
                            viewGroup.requestDisallowInterceptTouchEvent(false)
                            return@onTouch false
                        } else {
                            viewGroup.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        viewGroup.requestDisallowInterceptTouchEvent(true)
                    }
                }
                false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Lifting or cancelling snaps the image back within the scale limits and crop
                // bounds.
                doBounceAnimator()
                false
            }

            else -> false
        }

        // The detector call sits left of || so it always runs.
        handled = customScaleGestureDetector.onTouchEvent(event) || handled

        // Kept on the left so the tap detector still sees every event after the scale detector has
        // consumed it.
        handled = gestureDetector.onTouchEvent(event) || handled
        return handled
    }

    private fun doBounceAnimator() {
        // mapSourceRectF returns the shared displayRectF, so this local is an alias of that field.
        val displayRectF = mapSourceRectF(getDrawMatrix())
        // Posted up front so the stop runnable still runs when no animation is needed; it is
        // removed below once an animation starts.
        sourceView.post(onStopCropRunnable)
        val startMatrix = Matrix().apply { set(suppMatrix) }
        val endMatrix = Matrix().apply { set(suppMatrix) }

        val currentScale = getScale()
        val maxScale = maxScale
        val minScale = minScale
        val targetScale: Float
        // A scale outside [minScale, maxScale] is clamped, zooming about the centre of the part of
        // the image inside the crop area. Example: currentScale 4 with maxScale 3 gives factor
        // 0.75.
        if (currentScale <= maxScale && minScale <= currentScale) {
            targetScale = currentScale
        } else {
            targetScale = if (currentScale < minScale) minScale else maxScale
            val sourceFactor = targetScale / currentScale
            val tempStartZoom = RectF(displayRectF).apply { intersect(cropAreaRectF) }
            endMatrix.postScale(
                sourceFactor,
                sourceFactor,
                tempStartZoom.centerX(),
                tempStartZoom.centerY()
            )
        }

        val target = Matrix().apply {
            set(baseMatrix)
            postConcat(endMatrix)
        }
        // The image rect after the corrected scale decides the pan needed to close gaps between
        // the image and the crop edges.
        val displayRectF2 = RectF(sourceRectF)
        target.mapRect(displayRectF2)
        val handleOffset = getHandleOffset()
        // One edge per axis is corrected, the left or top gap taking priority; example: image left
        // 120 against crop left 100 yields a translation of -20. The handle offset applies to the
        // right edge only.
        val (startX, endX) = if (displayRectF2.left > cropAreaRectF.left) {
            floatArrayOf(displayRectF2.left, cropAreaRectF.left)
        } else if (displayRectF2.right - handleOffset < cropAreaRectF.right) {
            floatArrayOf(displayRectF2.right - handleOffset, cropAreaRectF.right)
        } else {
            floatArrayOf(0f, 0f)
        }

        val (startY, endY) = if (displayRectF2.top > cropAreaRectF.top) {
            floatArrayOf(displayRectF2.top, cropAreaRectF.top)
        } else if (displayRectF2.bottom < cropAreaRectF.bottom) {
            floatArrayOf(displayRectF2.bottom, cropAreaRectF.bottom)
        } else {
            floatArrayOf(0f, 0f)
        }
        endMatrix.postTranslate(endX - startX, endY - startY)
        LogUtils.d(
            getLogTag(),
            "doBounceAnimator-> startZoom: $currentScale, " +
                    "endZoom: $targetScale, displayRectF: $displayRectF, " +
                    "startMatrix: $startMatrix, endMatrix: $endMatrix, " +
                    "startX: $startX, endX: $endX, startY: $startY, endY: $endY"
        )
        // Equal matrices mean neither scale nor position needs correcting; the posted stop
        // runnable then stays queued.
        if (startMatrix == endMatrix) {
            LogUtils.w(getLogTag(), "doBounceAnimator-> no need to execute rebound animation")
            return
        }
        sourceView.removeCallbacks(onStopCropRunnable)
        // MatrixEvaluator interpolates suppMatrix from its current value to the corrected one, and
        // the update listener receives each frame.
        val animator = ValueAnimator.ofObject(MatrixEvaluator(), startMatrix, endMatrix)
        bounceAnimator = animator
        animator.apply {
            interpolator = this@AbstractCropView.interpolator
            duration = bounceDuration
            addUpdateListener(AnimationUpdateListener(2, this@AbstractCropView))
            addListener(CropBounceListener(this@AbstractCropView, this@AbstractCropView))
            start()
        }
    }

    /**
     * Clears matrices, rects and the source size; listeners, scale limits and every flag except
     * suppMatrixSet keep their values.
     */
    open fun reset() {
        LogUtils.i(getLogTag(), "reset")
        suppMatrixSet = false
        baseMatrix.reset()
        suppMatrix.reset()
        drawMatrix.reset()
        tempMatrix.reset()
        cropAreaRectF.setEmpty()
        displayRectF.setEmpty()
        auxRectF.setEmpty()
        sourceRectF.setEmpty()
        cropSpaceRectF.setEmpty()
        originSourceWidth = 0
        originSourceHeight = 0
        originScale = 1f
    }

    fun setSourceWidthHeight(sourceWidth: Int, sourceHeight: Int) {
        // Unchanged sizes are ignored, so repeated calls do not post extra runnables.
        if (originSourceWidth == sourceWidth && originSourceHeight == sourceHeight) {
            return
        }
        LogUtils.d(getLogTag(), "setSourceWidthHeight: $sourceWidth x $sourceHeight")
        originSourceWidth = sourceWidth
        originSourceHeight = sourceHeight
        // Posted, so the processing runs on a later pass of the message loop after this call
        // returns.
        sourceView.post(ProcessorRunnable(this, 0))
    }

    fun getScale(matrix: Matrix = suppMatrix): Float {
        matrix.getValues(matrixValues)
        // Length of the transformed x axis, sqrt(scaleX² + skewY²), so rotation does not change
        // the reported scale; e.g. scale 2 rotated 90° has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        val scaleX =
            sqrt(
                (
                        matrixValues[Matrix.MSCALE_X].toDouble().pow(2.0).toFloat()
                                + matrixValues[Matrix.MSKEW_Y].toDouble().pow(2.0).toFloat()
                        ).toDouble()
            ).toFloat();
        return scaleX
    }

    abstract fun getLogTag(): String

    fun setScale(
        scale: Float,
        animated: Boolean = false,
        focalX: Float = getViewWidth() / 2f,
        focalY: Float = getViewHeight() / 2f
    ) {
        val maxScale = maxScale
        val minScale = minScale
        // check throws IllegalStateException for a scale outside the limits.
        check(scale in minScale..maxScale) { "Scale must be within the range of minScale and maxScale" }

        val currentScale = getScale()
        if (scale == currentScale) {
            return
        }

        if (animated) {
            // The animated path posts a ZoomAnimator from the current to the target scale about
            // the focal point.
            sourceView.post(ZoomAnimator(this, currentScale, scale, focalX, focalY))
        } else {
            // setScale replaces the whole suppMatrix, dropping earlier translation;
            // checkAndDisplayMatrix then pulls the image back into bounds.
            suppMatrix.setScale(scale, scale, focalX, focalY)
            checkAndDisplayMatrix()
        }
    }

    fun checkAndDisplayMatrix(
        keepInBounds: Boolean = true, notifyChange: Boolean = true
    ) {
        // keepDisplayInBounds returns false when there is nothing to display; nothing is applied
        // then and isBoundaryOutside keeps its old value.
        val result = keepDisplayInBounds(keepInBounds)
        if (result) {
            val drawMatrix = getDrawMatrix()
            setDrawMatrixAndNotify(drawMatrix, notifyChange)

            isBoundaryOutside = if (keepInBounds) {
                val localBitmapBoundsRectF = mapSourceRectF(drawMatrix)
                val handleOffset = getHandleOffset()
                // Reused rect whose right edge loses the handle offset, matching the bound checks.
                val rectF = paddedDisplayRectF
                rectF.set(localBitmapBoundsRectF)
                rectF.right -= handleOffset

                // 将原图(Bitmap)的边界矩形与图片显示矩形进行对比，当原图(Bitmap)的边界矩形>图片显示矩形时，表示原图(Bitmap)超出了裁剪区域已经可以进行回弹。
                !(rectF.isEmpty || cropAreaRectF.isEmpty || rectF.contains(cropAreaRectF))
            } else {
                false
            }
        }
    }

    fun setOnMatrixChangedListener(onMatrixChangedListener: MatrixChangeListener?) {
        matrixChangedListener = onMatrixChangedListener
    }

    /**
     * values must hold nine entries for Matrix.setValues; lastScale is resynced so the next
     * gesture starts from the restored scale.
     */
    fun setSuppMatrixValues(values: FloatArray) {
        LogUtils.i(getLogTag(), "setSuppMatrixValues : ${Arrays.toString(values)}")
        suppMatrixSet = true
        suppMatrix.setValues(values)
        lastScale = getScale()
    }

    fun getSuppMatrixValues(values: FloatArray) {
        suppMatrix.getValues(values)
    }

    fun setCropAreaRectF(rectF: RectF, reset: Boolean = true) {
        LogUtils.d(getLogTag(), "setCropAreaRectF : $rectF")
        cropAreaRectF.set(rectF)
        // reset is forwarded, letting callers keep the current suppMatrix while the base is
        // rebuilt.
        updateBaseMatrix(getViewWidth(), getViewHeight(), reset)
    }

    fun setDisableOneFingerDrag(disableOneFingerDrag: Boolean) {
        this.disableOneFingerDrag = disableOneFingerDrag
    }

    open fun setScrollScreen(scrollScreen: Boolean, animated: Boolean) {
        this.scrollScreen = scrollScreen
    }

    /**
     * With zoom off the user transform is dropped and the base alone is shown and announced.
     */
    fun update() {
        if (zoomable) {
            updateBaseMatrix()
        } else {
            suppMatrix.reset()
            refreshMatrix(true)
        }
    }

    /**
     * Applies saved supp values and a new crop area; depending on the flags it either corrects
     * bounds at once and returns, or animates from the saved values to the bounded suppMatrix.
     */
    fun suppMatrixTransformAnim(
        matrixValues: FloatArray,
        cropAreaRectF: RectF,
        noAnim: Boolean
    ) {
        val originMatrix = Matrix().apply { setValues(matrixValues) }
        setSuppMatrixValues(matrixValues)
        // getDisplayRectF runs keepDisplayInBounds, so suppMatrix may already be shifted here; the
        // containment check uses the incoming crop area before it is stored.
        val beforeDisplayRectF = getDisplayRectF()
        val isOutBoundary = !beforeDisplayRectF.contains(cropAreaRectF)
        LogUtils.d(
            getLogTag(),
            "suppMatrixTransformAnim displayRectF: " + beforeDisplayRectF + ", isOutBoundary: " + isOutBoundary
        )

        setCropAreaRectF(cropAreaRectF, false)
        // In scrolling mode this branch applies the matrix at once and returns; otherwise a gap
        // between the saved matrix and the new crop area is closed by an immediate translate, and
        // only a zero gap falls through to the animation.
        if (!noAnim && (isOutBoundary || !scrollScreen)) {
            // checkMatrixBounds is called without returnMatrix, so it only measures and
            // matrixValues stays untouched.
            val (deltaX, deltaY) = if (scrollScreen) {
                floatArrayOf(0f, 0f)
            } else {
                //Bounds calibration.
                checkMatrixBounds(matrixValues, cropAreaRectF)
            }
            if (scrollScreen || deltaX != 0f || deltaY != 0f) {
                suppMatrix.postTranslate(deltaX, deltaY)
                checkAndDisplayMatrix()
                LogUtils.w(
                    getLogTag(),
                    "suppMatrixTransformAnim scrollScreen: $scrollScreen, deltaX: $deltaX, deltaY: $deltaY, getCropRectF: $cropRectF"
                )
                return
            }
        }

        // endMatrix is suppMatrix after the bound shift done inside getDisplayRectF; if it equals
        // the saved values nothing moves.
        val endMatrix = Matrix().apply { set(suppMatrix) }
        if (originMatrix == endMatrix) {
            LogUtils.w(
                getLogTag(),
                "suppMatrixTransform no need to execute animation, getCropRectF: $cropRectF."
            )
            checkAndDisplayMatrix()
            return
        }
        ValueAnimator.ofObject(
            MatrixEvaluator(),
            originMatrix, endMatrix
        ).apply {
            interpolator = this@AbstractCropView.interpolator
            duration = bounceDuration
            // Shared with the listeners; the companion frame helpers return early once it is set,
            // so frames after the end are ignored.
            val animationEnded = Ref.BooleanRef()
            addUpdateListener(MatrixAnimatorUpdateListener(animationEnded, this, this@AbstractCropView))
            addListener(
                CropRestoreListener(
                    animationEnded,
                    this,
                    this@AbstractCropView,
                    animationEnded
                )
            )
            start()
        }
    }

    /**
     * Switches to the new supp values and crop area at once, then prepares but does not start an
     * animator from the old supp matrix; returns its end listener for the caller to attach, or
     * null when nothing changed.
     */
    fun restoreSuppMatrixAndCropAreaRectF(
        matrixValues: FloatArray, endRectF: RectF, changeRectF: RectF, animatorList: MutableList<Animator>
    ): Animator.AnimatorListener? {
        // Copies taken before setCropAreaRectF rebuilds baseMatrix.
        val startMatrix = Matrix().apply { set(baseMatrix) }
        val startSuppMatrix = Matrix().apply { set(suppMatrix) }
        setSuppMatrixValues(matrixValues)
        setCropAreaRectF(endRectF, false)
        val targetMatrix = Matrix().apply { set(baseMatrix) }
        val endMatrix = Matrix().apply { set(suppMatrix) }
        // In some cases, the animation does not need to be played.
        if (startMatrix == targetMatrix && startSuppMatrix == endMatrix) {
            LogUtils.w(
                getLogTag(), "createBaseSuppMatrixAnim no need to execute animation."
            )
            checkAndDisplayMatrix()
            return null
        }
        val animator = ValueAnimator.ofObject(
            MatrixEvaluator(),
            startSuppMatrix, endMatrix
        )
        val animationEnded = Ref.BooleanRef()
        val tempBaseMatrix = Matrix()
        animator.addUpdateListener(
            MatrixAnimatorUpdateListener2(
                animationEnded, animator, this, targetMatrix, changeRectF, tempBaseMatrix
            )
        )
        // The caller owns the list and is responsible for starting the animator.
        animatorList.add(animator)
        return CropMatrixRestoreListener(
            animationEnded, animator, this, targetMatrix, changeRectF, tempBaseMatrix
        )
    }

    /**
     * Calibrate boundaries based on matrix.
     */
    fun checkMatrixBounds(
        suppMatrixValues: FloatArray,
        cropAreaRectF: RectF,
        baseMatrixField: Matrix = baseMatrix,
        returnMatrix: Boolean = false
    ): FloatArray {
        // Works on copies, so baseMatrix and suppMatrix are untouched; only the caller's array can
        // be written.
        val mMatrix = Matrix().apply { setValues(suppMatrixValues) }
        val tempMatrix2 = Matrix().apply { set(baseMatrixField) }
        tempMatrix2.postConcat(mMatrix)
        val rectF = RectF(sourceRectF)
        tempMatrix2.mapRect(rectF)
        val deltaX = when {
            // An image narrower than the crop area is centred; e.g. crop left 100 width 800 and
            // image left 50 width 600 give 150, moving the image's left to 200. Unlike
            // keepDisplayInBounds, no handle offset or bounce allowance applies.
            rectF.width() <= cropAreaRectF.width() ->
                (cropAreaRectF.width() - rectF.width()) / 2 - rectF.left + cropAreaRectF.left

            rectF.left > cropAreaRectF.left -> cropAreaRectF.left - rectF.left
            rectF.right < cropAreaRectF.right -> cropAreaRectF.right - rectF.right
            else -> 0f
        }
        val deltaY = when {
            rectF.height() <= cropAreaRectF.height() ->
                (cropAreaRectF.height() - rectF.height()) / 2 - rectF.top + cropAreaRectF.top

            rectF.top > cropAreaRectF.top -> cropAreaRectF.top - rectF.top
            rectF.bottom < cropAreaRectF.bottom -> cropAreaRectF.bottom - rectF.bottom
            else -> 0f
        }
        if (returnMatrix) {
            // With returnMatrix the correction is written back into the caller's array.
            mMatrix.postTranslate(deltaX, deltaY)
            mMatrix.getValues(suppMatrixValues)
        }
        return floatArrayOf(deltaX, deltaY)
    }

    fun cancelFling() {
        flingRunner?.cancelFling()
        flingRunner = null
    }

    fun cancelBounceAnimator() {
        bounceAnimator?.cancel()
        bounceAnimator = null
    }

    // Notifies the listener once when a drag gesture starts.
    fun dispatchOnStartDrag() {
        if (!isDragging) {
            isDragging = true
            onCropListener?.onStartDrag()
        }
    }

    // Notifies the listener once when a scale gesture starts.
    fun dispatchOnStartScale() {
        if (!isScaling) {
            isScaling = true
            onCropListener?.onStartScale()
        }
    }

    /**
     * Sends a stop callback only for gestures that were started, then records the final scale as
     * lastScale.
     */
    fun finishGesture() {
        if (isDragging) {
            isDragging = false
            onCropListener?.onStopDrag()
        }
        if (isScaling) {
            isScaling = false
            onCropListener?.onStopScale()
        }
        lastScale = getScale()
    }

    /**
     * Translates suppMatrix so the image covers the crop area, or centres it on an axis where it
     * is smaller; returns false without change when there is no image.
     */
    fun keepDisplayInBounds(isBounds: Boolean): Boolean {
        val localBitmapBoundsRectF = mapSourceRectF(getDrawMatrix())
        if (localBitmapBoundsRectF.isEmpty()) {
            return false
        }
        val viewportRectF = cropAreaRectF
        val handleOffset = getHandleOffset()
        var deltaX = when {
            localBitmapBoundsRectF.width() <= viewportRectF.width() -> {
                (viewportRectF.width() - localBitmapBoundsRectF.width()) / 2 - localBitmapBoundsRectF.left + viewportRectF.left
            }
            localBitmapBoundsRectF.left > viewportRectF.left -> {
                viewportRectF.left - localBitmapBoundsRectF.left
            }
            // The handle offset shortens the image on the right edge only.
            localBitmapBoundsRectF.right - handleOffset < viewportRectF.right -> {
                viewportRectF.right - (localBitmapBoundsRectF.right - handleOffset)
            }
            else -> 0f
        }
        var deltaY = when {
            localBitmapBoundsRectF.height() <= viewportRectF.height() -> {
                (viewportRectF.height() - localBitmapBoundsRectF.height()) / 2 - localBitmapBoundsRectF.top + viewportRectF.top
            }
            localBitmapBoundsRectF.top > viewportRectF.top -> {
                viewportRectF.top - localBitmapBoundsRectF.top
            }
            localBitmapBoundsRectF.bottom < viewportRectF.bottom -> {
                viewportRectF.bottom - localBitmapBoundsRectF.bottom
            }
            else -> 0f
        }
        //dragBounceDistanceX: 左右滚动时回弹拖拽的距离.
        if (isBounds && dragBounceEnable && deltaX != 0f) {
            // With isBounds the correction shrinks by the allowed distance, letting the image sit
            // that far past an edge; e.g. deltaX 50 with distance 30 gives 20, and deltaX -20
            // gives 0. The default Float.MAX_VALUE zeroes every finite correction, so only
            // isBounds false enforces bounds fully.
            deltaX = if (deltaX > 0) {
                if (deltaX > dragBounceDistanceX) {
                    deltaX - dragBounceDistanceX
                } else {
                    0f
                }
            } else {
                if (-deltaX > dragBounceDistanceX) {
                    -(-deltaX - dragBounceDistanceX)
                } else {
                    0f
                }
            }
        }
        //dragBounceDistanceY: 上下滚动时回弹拖拽的距离.
        if (isBounds && dragBounceEnable && deltaY != 0f) {
            deltaY = if (deltaY > 0) {
                if (deltaY > dragBounceDistanceY) {
                    deltaY - dragBounceDistanceY
                } else {
                    0f
                }
            } else {
                if (-deltaY > dragBounceDistanceY) {
                    -(-deltaY - dragBounceDistanceY)
                } else {
                    0f
                }
            }
        }
        // Returns true whenever there is an image, even if both deltas are zero.
        suppMatrix.postTranslate(deltaX, deltaY)
        return true
    }

    /**
     * Default crop of a screen of screenWidth x screenHeight: the largest rect of the screen's
     * aspect ratio centred in the source, in source pixels. Unknown sizes give an empty rect.
     */
    fun calculateDefaultCropRectF(screenWidth: Int, screenHeight: Int, outRectF: RectF) {
        if (screenWidth <= 0 || screenHeight <= 0 || originSourceWidth <= 0 || originSourceHeight <= 0) {
            outRectF.setEmpty()
            return
        }
        val screenRatio = screenWidth.toFloat() / screenHeight
        var cropWidth = originSourceWidth.toFloat()
        // Example: source 4000 x 3000 and screen 1080 x 2400 give ratio 0.45; height 8889 exceeds
        // 3000, so the crop is 1350 x 3000 at left 1325, top 0.
        var cropHeight = cropWidth / screenRatio
        if (cropHeight > originSourceHeight) {
            cropHeight = originSourceHeight.toFloat()
            cropWidth = cropHeight * screenRatio
        }
        val left = (originSourceWidth - cropWidth) / 2f
        val top = (originSourceHeight - cropHeight) / 2f
        outRectF.set(left, top, left + cropWidth, top + cropHeight)
    }

    /**
     * 将显示坐标系中的矩形转化为裁剪区域中的矩形。二者不同在于显示坐标系中矩形叠加了矩阵，裁剪区域中的矩形占据整个画布。
     * **/
    fun convertToCropSpace(rectF: RectF): RectF {
        // Leaves this conversion in tempMatrix, which setDrawMatrixAndNotify reads right after.
        val cropMatrix = tempMatrix
        cropMatrix.reset()
        val cropRectF = cropSpaceRectF
        cropRectF.setEmpty()
        // An empty display rect yields the whole source rect.
        if (rectF.isEmpty) {
            cropRectF.set(
                0f,
                0f,
                originSourceWidth.toFloat(),
                originSourceHeight.toFloat()
            )
        } else {
            // Moves the display origin to zero and divides by totalScale before mapping the crop
            // area. Example: origin (50, 100), totalScale 2, crop (150, 300, 550, 700) gives (50,
            // 100, 250, 300).
            val scale = 1f / totalScale
            cropMatrix.postTranslate(-rectF.left, -rectF.top)
            cropMatrix.postScale(scale, scale)
            cropRectF.set(cropAreaRectF)
            cropMatrix.mapRect(cropRectF)
        }
        return cropRectF
    }

    /**
     * 将整个原图的矩形叠加矩阵得到新的矩形，得到显示矩形区域
     * **/
    fun mapSourceRectF(matrix: Matrix): RectF {
        // Returns the shared displayRectF; copy it before another call overwrites it. Empty while
        // the source size is unknown.
        val rectF = displayRectF
        if (originSourceWidth <= 0 || originSourceHeight <= 0) {
            rectF.setEmpty()
        } else {
            rectF.set(sourceRectF)
            matrix.mapRect(rectF)
        }
        return rectF
    }

    companion object {
        private val scaleChecker = ScaleLevelValidator()

        @JvmStatic
        fun applyMatrixAnimationFrame(
            animationEnded: Ref.BooleanRef,
            animator: ValueAnimator,
            view: AbstractCropView,
            startSuppMatrix: Matrix,
            cropRectF: RectF,
            targetMatrix: Matrix,
            isFirstCall: Boolean
        ) {
            // Once the end listener has flagged completion, late frames are ignored.
            if (animationEnded.element) return

            val matrix = animator.animatedValue as? Matrix ?: return

            // The first frame puts startSuppMatrix into baseMatrix; later frames recompute
            // targetMatrix for cropRectF and use it as the base, while suppMatrix follows the
            // animated value.
            if (isFirstCall) {
                view.baseMatrix.set(startSuppMatrix)
            } else {
                view.calculateBaseMatrix(cropRectF = cropRectF, matrix = targetMatrix)
                view.baseMatrix.set(targetMatrix)
            }

            view.suppMatrix.set(matrix)
            view.checkAndDisplayMatrix()
        }

        @JvmStatic
        fun applyScaleAnimationFrame(
            animationEnded: Ref.BooleanRef,
            animator: ValueAnimator,
            view: AbstractCropView,
            restoreBoundsOnly: Boolean
        ) {
            if (animationEnded.element) return

            val matrix = animator.animatedValue as? Matrix ?: return

            view.suppMatrix.set(matrix)
            // notifyChange follows restoreBoundsOnly, so frames can move the image without firing
            // the matrix listener.
            view.checkAndDisplayMatrix(notifyChange = restoreBoundsOnly)
        }

    }

    /**
     * Tell the view if need showing outside the bounds when image zoomed.
     */
    var dragBounceEnable = true

    /**
     * 左右滚动时回弹拖拽的距离，默认不做限制.
     */
    var dragBounceDistanceX = Float.MAX_VALUE

    /**
     * 上下滚动时回弹拖拽的距离，默认不做限制.
     */
    var dragBounceDistanceY = Float.MAX_VALUE

    /**
     * Tell the view if fling is enabled.
     */
    var flingEnable = true

    /**
     * Tell the view if it can be zoomed.
     */
    var zoomable = true
        set(value) {
            // Each assignment reruns update, rebuilding the base or clearing the user transform.
            field = value
            update()
        }

    /**
     * 裁剪的图像部分
     * **/
    val cropAreaRectF = RectF()

    /**
     * Output buffer of mapSourceRectF; sourceRectF is the rect that matrices map, and reset
     * empties all of these.
     */
    val displayRectF = RectF()
    val auxRectF = RectF()
    val sourceRectF = RectF()
    private val cropSpaceRectF = RectF()

    private val paddedDisplayRectF = RectF()

    /**
     * Used by both the bounce and the supp-matrix transform animations.
     */
    private val interpolator = AccelerateDecelerateInterpolator()

    val zoomInterpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * The animation duration.
     */
    var bounceDuration: Long = 300L

    /**
     * The maximum allowed scale for the view.
     */
    var maxScale = 3F
        set(value) {
            // The new value is checked against the current minScale before it is stored.
            scaleChecker.checkScaleLevels(minScale, value)
            field = value
        }


    /**
     * The minimum allowed scale for the view.
     */
    var minScale = 1F
        set(value) {
            // The new value is checked against the current maxScale before it is stored.
            scaleChecker.checkScaleLevels(value, maxScale)
            field = value
        }

}
