/*
 * Hosts a crop overlay above an image whose pan and zoom are handled by an abstract processor. The
 * crop area is stored as four fractional insets from the view's edges, so it can be rebuilt at any
 * size. applyCropRect and refreshCropArea turn those insets into a rectangle, push it to the
 * overlay and mirror it as margins on an optional preview container. changeCropArea moves the
 * insets at once or over a 400 ms animation, alongside a new support matrix. For fold, flip and
 * tablet devices it keeps matrix values and crop rectangles per screen or orientation, which
 * syncSuppMatrixValues fills, the switch methods apply, and SaveState carries through
 * saveInstanceState and restoreInstanceState.
 */
package com.evmerel.theme.crop.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.flip.FlipUtils
import app.fold.FoldScreenUtils
import com.evmerel.theme.DispatchAdapter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * @Description: 基类
 */
abstract class BaseCropEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAG
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Overlay that draws the crop mask and stroke; init adds it to fill this layout, and its
     * properties back the mask color, stroke color and stroke width accessors below.
     */
    val cropAreaView = CropAreaView(context, attrs)
    /**
     * Id of a descendant used as the preview container; -1 means none, and onFinishInflate only
     * looks it up when the styled attribute replaced that value.
     */
    var previewCoContainerId: Int = -1

    //view绘制的区域
    val viewRectF = RectF()

    //裁剪区域
    val cropAreaRectF = RectF()

    //默认插值器
    val defaultPathInterpolator = PathInterpolator(0.17f, 0.00f, 0.13f, 1.00f)

    /**
     * Device-type flag read once at construction; it gates the fold branch of init, the two fold
     * crop-rect getters, the fold branch of restoreInstanceState and both fold switch methods.
     */
    private val isFold: Boolean = CommonUtils2.getInstance().isFold
    /**
     * Per-screen support-matrix values, nine floats each as Matrix.setValues and getValues use,
     * with matching crop rectangles; syncSuppMatrixValues fills the arrays from the processor, and
     * restoreInstanceState refills arrays and rectangles from saved state.
     */
    val foldInnerScreenMatrixValues = FloatArray(9)
    val foldOuterScreenMatrixValues = FloatArray(9)
    val foldInnerScreenCropRectF = RectF()
    val foldOuterScreenCropRectF = RectF()

    /**
     * Flip flag; when false, switchFlipOuterScreen returns without posting anything.
     */
    private val isFlip: Boolean = CommonUtils2.getInstance().isFlip
    /**
     * The flip outer size starts with the larger screen dimension as width and the smaller one as
     * height.
     */
    var flipOuterScreenWidth: Int = FlipUtils.getMaxScreenSize()
    var flipOuterScreenHeight: Int = FlipUtils.getMinScreenSize()

    /**
     * Tablet flag; it gates the two pad crop-rect getters and the pad branch of
     * restoreInstanceState.
     */
    private val isPad: Boolean = CommonUtils2.getInstance().isPad
    val padPortraitScreenMatrixValues = FloatArray(9)
    val padLandscapeScreenMatrixValues = FloatArray(9)
    val padPortraitScreenCropRectF = RectF()
    val padLandscapeScreenCropRectF = RectF()
    /**
     * Orientation recorded at construction and updated by onPadScreenChange; restoreInstanceState
     * takes the orientation as its own parameter instead of reading this field.
     */
    var padPortraitScreen = PadPreviewUtils.isPadVerticalScreen(getContext())
    /**
     * Pixel padding that computeScreenMatrixValues leaves on each side of the axis it fits the
     * other screen's preview to.
     */
    val cropPadding = resources.getDimensionPixelSize(R.dimen.margin_20)

    //默认裁剪比例
    private var cropAreaRatioValue = 1f
    /**
     * Read-only view of the last ratio passed to setCropAreaRatio, which onSizeChanged reapplies;
     * it stays 1 until a ratio is set.
     */
    val cropAreaRatio: Float
        get() = cropAreaRatioValue
    /**
     * Matrix values and crop rectangle for devices that are neither fold nor tablet; the last
     * branch of restoreInstanceState loads these matrix values into the processor.
     */
    val currentScreenMatrixValues = FloatArray(9)
    val currentScreenCropRectF = RectF()
    /**
     * Installed on the processor by syncSuppMatrixValues and again at the end of fold restore; it
     * forwards the first three rectangles to onCropRectChanged and drops the fourth argument.
     */
    private val defaultMatrixListener = MatrixChangeListener { displayRectF, cropAreaRectF, cropRectF, _ ->
        onCropRectChanged(displayRectF, cropAreaRectF, cropRectF)
    }
    /**
     * Fold screen sizes in pixels, set once in init from display metrics and used by
     * computeScreenMatrixValues, the fold getters and restore; they stay 0 on devices that are not
     * folds.
     */
    var foldInnerScreenWidth: Int = 0
    var foldInnerScreenHeight: Int = 0
    var foldOuterScreenWidth: Int = 0
    var foldOuterScreenHeight: Int = 0

    /**
     * 预览大小的容器
     */
    var previewContainer: ViewGroup? = null

    /**
     * When true, onInterceptTouchEvent claims every touch stream, so the events go to this view
     * instead of its children.
     */
    var interceptTouchEvent = false

    /**
     * Running crop-area transition; changeCropArea and onDetachedFromWindow cancel it so an older
     * transition stops writing the insets.
     */
    internal var cropAnimatorSet: AnimatorSet? = null
    private var externalMatrixListener: MatrixChangeListener? = null

    //比例区域坐标偏移
    private var cropAreaLeft = 0F
    /**
     * Like cropAreaLeft these are fractions of the view size: left and top measure from the near
     * edges, right and bottom from the far edges, so all four are 0 for a crop area that fills the
     * view.
     */
    private var cropAreaTop = 0F
    private var cropAreaRight = 0F
    private var cropAreaBottom = 0F
    var switchFoldInnerScreen = false // 标志位，表示当前是否切换到折叠屏内屏

    /**
     * Backing flags set by the switch methods; the public getters also report true once a crop
     * ratio has been set, which makes the fold crop-rect getters keep a non-empty stored rectangle
     * instead of recomputing a default.
     */
    private var hadSwitchFoldInnerScreenFlag = false
    var hadSwitchFoldInnerScreen: Boolean
        get() = hasSetCropAreaRatio || hadSwitchFoldInnerScreenFlag
        set(value) {
            hadSwitchFoldInnerScreenFlag = value
        }
    private var hadSwitchFoldOuterScreenFlag = false
    var hadSwitchFoldOuterScreen: Boolean
        get() = hasSetCropAreaRatio || hadSwitchFoldOuterScreenFlag
        set(value) {
            hadSwitchFoldOuterScreenFlag = value
        }
    /**
     * Set by setCropAreaRatio; it makes onSizeChanged reapply the ratio instead of refreshing from
     * the stored insets, and forces both hadSwitch getters to true.
     */
    var hasSetCropAreaRatio = false

    /**
     * Returns the stored inner rectangle object itself, first overwriting it with the processor's
     * default for the inner screen size whenever the inner screen has not been switched to or the
     * rectangle is empty; on other devices it is emptied instead.
     */
    val foldInnerScreenCropRectFAdjusted: RectF
        get() {
            val rectF = foldInnerScreenCropRectF
            if (isFold) {
                if (!hadSwitchFoldInnerScreen || rectF.isEmpty) {
                    processor.calculateDefaultCropRectF(
                        foldInnerScreenWidth, foldInnerScreenHeight, rectF
                    )
                }
            } else {
                rectF.setEmpty()
            }
            return rectF
        }

    /**
     * Same rule for the outer screen, using the outer size and the outer switch flag.
     */
    val foldOuterScreenCropRectFAdjusted: RectF
        get() {
            val rectF = foldOuterScreenCropRectF
            if (isFold) {
                if (!hadSwitchFoldOuterScreen || rectF.isEmpty) {
                    processor.calculateDefaultCropRectF(
                        foldOuterScreenWidth, foldOuterScreenHeight, rectF
                    )
                }
            } else {
                rectF.setEmpty()
            }
            return rectF
        }

    /**
     * Fills the landscape rectangle with the processor's default only while it is empty, passing
     * real height as width and real width as height, so a real 1600 by 2560 screen gets a default
     * computed for 2560 by 1600; on other devices it is emptied.
     */
    val padLandscapeScreenCropRectFAdjusted: RectF
        get() {
            val rectF = padLandscapeScreenCropRectF
            if (isPad) {
                if (rectF.isEmpty) {
                    processor.calculateDefaultCropRectF(
                        ScreenUtils.realScreenHeight(ThemeApp.getInstance()),
                        ScreenUtils.realScreenWidth(ThemeApp.getInstance()),
                        rectF
                    )
                }
            } else {
                rectF.setEmpty()
            }
            return rectF
        }

    /**
     * Portrait counterpart, passing real width and height unswapped; unlike the fold getters it
     * recomputes only when empty, so a restored non-empty rectangle is kept.
     */
    val padPortraitScreenCropRectFAdjusted: RectF
        get() {
            val rectF = padPortraitScreenCropRectF
            if (isPad) {
                if (rectF.isEmpty) {
                    processor.calculateDefaultCropRectF(
                        ScreenUtils.realScreenWidth(ThemeApp.getInstance()),
                        ScreenUtils.realScreenHeight(ThemeApp.getInstance()),
                        rectF
                    )
                }
            } else {
                rectF.setEmpty()
            }
            return rectF
        }

    init {
        // ViewGroups skip onDraw by default; clearing this flag lets this layout draw itself.
        setWillNotDraw(false)
        addView(
            cropAreaView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .apply {
                    gravity = Gravity.CENTER
                })
        // Each attribute falls back to the overlay's current value, so an unset attribute leaves
        // it unchanged; the typed array must be recycled after reading.
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.BaseCropEditorView)
        setCropMaskColor(ta.getColor(R.styleable.BaseCropEditorView_bcev_crop_mask_color, getCropMaskColor()))
        setCropStrokeColor(ta.getColor(R.styleable.BaseCropEditorView_bcev_crop_stroke_color, cropStrokeColor))
        setCropStrokeWidth(ta.getDimensionPixelSize(R.styleable.BaseCropEditorView_bcev_crop_stroke_width, cropStrokeWidth))
        previewCoContainerId = ta.getResourceId(R.styleable.BaseCropEditorView_bcev_preview_container_id, previewCoContainerId)
        ta.recycle()

        // Fold sizes are captured only here, so they reflect the display metrics at construction
        // time.
        if (isFold) {
            var displayMetrics =
                ScreenUtils.getFoldScreenDisplayMetrics(FoldScreenUtils.isInnerScreen())
            foldInnerScreenWidth = displayMetrics.widthPixels
            foldInnerScreenHeight = displayMetrics.heightPixels
            displayMetrics = ScreenUtils.getFoldScreenDisplayMetrics(!FoldScreenUtils.isInnerScreen())
            foldOuterScreenWidth = displayMetrics.widthPixels
            foldOuterScreenHeight = displayMetrics.heightPixels
            LogUtils.i(
                TAG,
                "init Fold innerScreen: " + foldInnerScreenWidth + " x " + foldInnerScreenHeight + ",  outerScreen: " + foldOuterScreenWidth + " x " + foldOuterScreenHeight
            )
        }
    }

    @JvmOverloads
    fun setScale(scale: Float, animate: Boolean = false) {
        processor.setScale(scale, animate)
    }

    /**
     * Moves the insets to the target fractions while applying matrixValues as the new support
     * matrix; unchanged insets only apply the matrix, animate false applies both at once and
     * refreshes, and otherwise four float animators run together for 400 ms under
     * defaultPathInterpolator.
     */
    fun changeCropArea(
        targetLeft: Float, targetTop: Float, targetRight: Float, targetBottom: Float,
        matrixValues: FloatArray, animate: Boolean
    ) {
        LogUtils.i(TAG, "changeCropArea animate: " + animate)
        // Cancelling first means the new animators start from the insets as the old transition
        // left them.
        cropAnimatorSet?.cancel()
        val srcCropAreaLeft = cropAreaLeft
        // Alias of the live cropAreaRectF field, so the processor receives the rectangle the
        // animation keeps updating.
        val targetCropAreaRectF = cropAreaRectF
        //两者矩形一致，不需要动画
        if (srcCropAreaLeft == targetLeft &&
            cropAreaTop == targetTop &&
            cropAreaRight == targetRight &&
            cropAreaBottom == targetBottom
        ) {
            LogUtils.w(TAG, "changeCropArea needn't animator, cropAreaRectF is not changed, " + targetCropAreaRectF)
            // Even with no inset change the new matrix is applied, but the crop area is not
            // refreshed.
            processor.setSuppMatrixValues(matrixValues)
            return
        }

        if (!animate) {
            cropAreaLeft = targetLeft
            cropAreaTop = targetTop
            cropAreaRight = targetRight
            cropAreaBottom = targetBottom
            processor.setSuppMatrixValues(matrixValues)
            refreshCropArea(true)
            return
        }

        val animators = mutableListOf<Animator>()
        val leftAnimator = ValueAnimator.ofFloat(cropAreaLeft, targetLeft)
        val topAnimator = ValueAnimator.ofFloat(cropAreaTop, targetTop)
        val rightAnimator = ValueAnimator.ofFloat(cropAreaRight, targetRight)
        val bottomAnimator = ValueAnimator.ofFloat(cropAreaBottom, targetBottom)
        animators.add(leftAnimator)
        animators.add(topAnimator)
        animators.add(rightAnimator)
        animators.add(bottomAnimator)

        cropAnimatorSet = AnimatorSet().apply {
            // Only the bottom animator gets an update listener; all four play together with the
            // same duration and interpolator, so one callback per frame reads every current value.
            bottomAnimator.addUpdateListener {
                updateValuesFromAnimators(
                    this@BaseCropEditorView, leftAnimator, topAnimator, rightAnimator, bottomAnimator
                )
            }
            val animationState = BooleanRef()
            addListener(
                CropAnimationEndListener(
                    animationState,
                    this@BaseCropEditorView,
                    leftAnimator,
                    topAnimator,
                    rightAnimator,
                    bottomAnimator,
                    animationState
                )
            )
            // The target rectangle uses the calculateRect formula: with viewWidth 1000 and left
            // and right insets of 0.1 it spans 100 to 900. This call comes before playTogether, so
            // the set plays the same list the processor received, and any listener it returns is
            // added to the set.
            processor.restoreSuppMatrixAndCropAreaRectF(
                matrixValues,
                RectF(
                    viewWidth.toFloat() * targetLeft,
                    viewHeight.toFloat() * targetTop,
                    viewWidth.toFloat() - viewWidth.toFloat() * targetRight,
                    viewHeight.toFloat() - viewHeight.toFloat() * targetBottom
                ),
                targetCropAreaRectF,
                animators
            )?.let {
                addListener(it)
            }
            interpolator = defaultPathInterpolator
            duration = 400L
            playTogether(animators)
            start()
        }
    }

    /**
     * Returns left and top insets, as fractions of the current screen, for a preview of the
     * requested screen fitted into the current one; asking for the current screen gives (0, 0).
     */
    fun computeScreenMatrixValues(isInner: Boolean): FloatArray {
        return when (FoldScreenUtils.isInnerScreen()) {
            true -> {
                if (isInner) {
                    //内 -> 内
                    floatArrayOf(0f, 0f)
                } else {
                    //内 -> 外
                    val hDiff = foldInnerScreenHeight - 2 * cropPadding
                    // The preview fills the inner height less cropPadding on each side and takes
                    // the outer aspect ratio: inner 1800 by 2000, outer 1000 by 2000 and padding
                    // 40 give height 1920, width 960, left (1800 - 960) / 2 / 1800 ≈ 0.233 and top
                    // 40 / 2000 = 0.02.
                    val wDiff = hDiff * (foldOuterScreenWidth.toFloat() / foldOuterScreenHeight)
                    val wRemain = wDiff.roundToInt()
                    floatArrayOf(
                        (foldInnerScreenWidth - wRemain).toFloat() / 2 / foldInnerScreenWidth,
                        cropPadding.toFloat() / foldInnerScreenHeight
                    )
                }
            }

            else -> {
                if (isInner) {
                    //外 -> 内
                    val wDiff = foldOuterScreenWidth - 2 * cropPadding
                    // The preview fills the outer width less padding and takes the inner aspect
                    // ratio: outer 1000 by 2000, inner 1800 by 2000 and padding 40 give width 920,
                    // height 920 / 0.9 ≈ 1022, left 40 / 1000 = 0.04 and top (2000 - 1022) / 2 /
                    // 2000 = 0.2445.
                    val hDiff = wDiff / (foldInnerScreenWidth.toFloat() / foldInnerScreenHeight)
                    val hRemain = hDiff.roundToInt()
                    floatArrayOf(
                        cropPadding.toFloat() / foldOuterScreenWidth,
                        (foldOuterScreenHeight - hRemain).toFloat() / 2 / foldOuterScreenHeight,
                    )
                } else {
                    //外 -> 外
                    floatArrayOf(0f, 0f)
                }
            }
        }
    }

    fun covertCropRectFToRect(rectF: RectF): Rect {
        // Rounds each edge to the nearest pixel and clamps it into the source size, so (-3.2,
        // 10.6, 1200.7, 800.2) over a 1200 by 800 source becomes (0, 11, 1200, 800); left and top
        // are clamped only from below, right and bottom only from above.
        val rect = Rect(
            max(0, rectF.left.roundToInt()),
            max(0, rectF.top.roundToInt()),
            min(processor.originSourceWidth, rectF.right.roundToInt()),
            min(processor.originSourceHeight, rectF.bottom.roundToInt())
        )
        LogUtils.i(TAG, "covertCropRectFToRect rectF: $rectF, rect: $rect")
        return rect
    }

    /**
     * 同步当前矩阵到其他屏幕
     */
    fun syncSuppMatrixValues() {
        // Puts the default listener back on the processor, then copies its current support matrix
        // into all five per-screen arrays so every screen and orientation starts from the same
        // state.
        processor.setOnMatrixChangedListener(defaultMatrixListener)
        processor.getSuppMatrixValues(foldInnerScreenMatrixValues)
        processor.getSuppMatrixValues(foldOuterScreenMatrixValues)
        processor.getSuppMatrixValues(currentScreenMatrixValues)
        processor.getSuppMatrixValues(padPortraitScreenMatrixValues)
        processor.getSuppMatrixValues(padLandscapeScreenMatrixValues)
    }

    /**
     * Supplied by subclasses; this view forwards scale, fling, bounce, scroll-screen and
     * support-matrix calls to it and reads its source size and rectangles.
     */
    abstract val processor: AbstractCropView

    /**
     * Hook called by defaultMatrixListener with the display, crop-area and crop rectangles it
     * receives; it does nothing here.
     */
    open fun onCropRectChanged(displayRectF: RectF, cropAreaRectF: RectF, cropRectF: RectF) {

    }

    /**
     * 计算坐标位移，绘制裁剪区域
     */
    open fun applyCropRect(rectF: RectF, refreshValue: Boolean, animate: Boolean) {
        // Aliases of the fields, so setting targetCropAreaRectF writes cropAreaRectF directly.
        val targetCropAreaRectF = cropAreaRectF
        val viewRectF = viewRectF

        // The insets are recomputed from the rectangle: over a view rect of 0, 0, 1000, 2000, a
        // rectangle 100, 100, 900, 1900 gives 0.1, 0.05, 0.1, 0.05; division by viewRectF's size
        // relies on onSizeChanged having set it.
        if (refreshValue) {
            targetCropAreaRectF.set(rectF)
            cropAreaLeft = (rectF.left - viewRectF.left) / viewRectF.width()
            cropAreaTop = (rectF.top - viewRectF.top) / viewRectF.height()
            cropAreaRight = (viewRectF.right - rectF.right) / viewRectF.width()
            cropAreaBottom = (viewRectF.bottom - rectF.bottom) / viewRectF.height()
        }

        // Margins equal the rectangle's distance from each view edge, rounded to whole pixels, and
        // reassigning layoutParams requests a new layout; the container's params must be
        // MarginLayoutParams or the cast throws.
        previewContainer?.apply {
            val mlp = layoutParams as MarginLayoutParams
            mlp.leftMargin = (rectF.left - viewRectF.left).roundToInt()
            mlp.topMargin = (rectF.top - viewRectF.top).roundToInt()
            mlp.rightMargin = (viewRectF.right - rectF.right).roundToInt()
            mlp.bottomMargin = (viewRectF.bottom - rectF.bottom).roundToInt()
            layoutParams = mlp
        }
        // When refreshValue is false the overlay gets the existing cropAreaRectF while the margins
        // use rectF; refreshCropArea passes cropAreaRectF itself, so both agree there.
        cropAreaView.setCropAreaRectF(targetCropAreaRectF)
    }

    val bounceDuration: Long
        get() = processor.bounceDuration

    @ColorInt
    fun getCropMaskColor(): Int {
        return cropAreaView.cropMaskColor
    }

    val cropRectF: RectF
        get() = processor.cropRectF

    val cropStrokeColor: Int
        get() = cropAreaView.cropStrokeColor
    val cropStrokeWidth: Int
        get() = cropAreaView.cropStrokeWidth
    val displayRectF: RectF
        get() = processor.getDisplayRectF()
    val dragBounceDistanceX: Float
        get() = processor.dragBounceDistanceX
    val dragBounceDistanceY: Float
        get() = processor.dragBounceDistanceY
    val dragBounceEnable: Boolean
        get() = processor.dragBounceEnable
    val flingEnable: Boolean
        get() = processor.flingEnable
    val matrixChangedListener: MatrixChangeListener
        get() = defaultMatrixListener
    /**
     * Sizes inside the padding; calculateRect and changeCropArea scale insets by these, while
     * applyCropRect divides by viewRectF, which covers the full size.
     */
    val viewHeight: Int
        get() = height - paddingTop - paddingBottom
    val viewWidth: Int
        get() = width - paddingStart - paddingEnd
    val zoomable: Boolean
        get() = processor.zoomable

    /**
     * 刷新裁剪区域
     */
    fun refreshCropArea(animate: Boolean) {
        // Rebuilds cropAreaRectF from the four insets and the padded size, then applies it with
        // refreshValue false so the insets stay as given.
        val cropRectF = cropAreaRectF
        calculateRect(
            cropRectF,
            viewWidth,
            viewHeight,
            cropAreaLeft,
            cropAreaTop,
            cropAreaRight,
            cropAreaBottom
        )
        applyCropRect(cropRectF, false, animate)
    }

    public override fun onDetachedFromWindow() {
        // Stops the crop transition and the processor's fling and bounce so none of them keeps
        // running after the view leaves the window.
        super.onDetachedFromWindow()
        cropAnimatorSet?.cancel()
        processor.cancelFling()
        processor.cancelBounceAnimator()
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // findViewById searches this view and its descendants, so the container must be inside
        // this layout; if nothing matches, previewContainer stays null and applyCropRect sets no
        // margins.
        if (previewCoContainerId != -1) {
            previewContainer = findViewById(previewCoContainerId)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (interceptTouchEvent) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    fun onPadScreenChange(isPortrait: Boolean, animate: Boolean) {
        // Records the orientation, stops any fling or bounce, passes animate to the processor's
        // scroll-screen setting, then loads the matrix stored for the new orientation.
        padPortraitScreen = isPortrait
        // 取消可能的变换
        processor.apply {
            cancelFling()
            cancelBounceAnimator()
            setScrollScreen(animate, false)
            if (isPortrait) {
                setSuppMatrixValues(padPortraitScreenMatrixValues)
            } else {
                setSuppMatrixValues(padLandscapeScreenMatrixValues)
            }
        }
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resets viewRectF to the new full size, then rebuilds the crop area: a set ratio is
        // reapplied through setCropAreaRatio, which posts its work; otherwise the stored insets
        // are scaled to the new size, so before any change the crop area fills the view.
        viewRectF.set(0f, 0f, w.toFloat(), h.toFloat())
        if (hasSetCropAreaRatio) {
            setCropAreaRatio(cropAreaRatio)
        } else {
            refreshCropArea(true)
        }
    }

    open fun restoreInstanceState(
        savedInstanceState: Bundle,
        scrollInnerScreen: Boolean = false,
        scrollOuterScreen: Boolean = false,
        padPortrait: Boolean = false
    ) {
        // Returns without changes when the bundle holds no SaveState; the saved arrays are copied
        // into the existing nine-float fields, so a saved array longer than nine throws.
        @Suppress("DEPRECATION")
        val saveState =
            savedInstanceState.getParcelable<SaveState>(KEY_SAVE_STATE) ?: return
        saveState.foldInnerScreenMatrixValues.copyInto(foldInnerScreenMatrixValues)
        saveState.foldOuterScreenMatrixValues.copyInto(foldOuterScreenMatrixValues)
        foldInnerScreenCropRectF.set(saveState.foldInnerScreenCropRectF)
        foldOuterScreenCropRectF.set(saveState.foldOuterScreenCropRectF)
        saveState.currentScreenMatrixValues.copyInto(currentScreenMatrixValues)
        currentScreenCropRectF.set(saveState.currentScreenCropRectF)
        saveState.padPortraitScreenMatrixValues.copyInto(padPortraitScreenMatrixValues)
        saveState.padLandscapeScreenMatrixValues.copyInto(padLandscapeScreenMatrixValues)
        padPortraitScreenCropRectF.set(saveState.padPortraitScreenCropRectF)
        padLandscapeScreenCropRectF.set(saveState.padLandscapeScreenCropRectF)
        // On folds both screens' states are rescaled: for each target the preview offsets give a
        // rectangle with equal insets on opposite sides, and applyRestoredState installs that
        // screen's matrix and a listener; each call replaces the previous listener, and afterwards
        // the processor is reset and gets the default listener.
        if (isFold) {
            val viewRectF = RectF()
            if (FoldScreenUtils.isInnerScreen()) {
                //当前折叠屏内屏状态
                //转换折叠屏内屏缩放状态
                val (previewLeft, previewTop) = computeScreenMatrixValues(true)
                // The current screen is inner, so both target rectangles are built over the inner
                // size.
                calculateRect(
                    viewRectF,
                    foldInnerScreenWidth,
                    foldInnerScreenHeight,
                    previewLeft,
                    previewTop,
                    previewLeft,
                    previewTop
                )
                applyRestoredState(
                    this,
                    saveState.sourceWidth,
                    saveState.sourceHeight,
                    foldInnerScreenMatrixValues,
                    viewRectF,
                    foldInnerScreenCropRectF,
                    foldInnerScreenWidth,
                    foldInnerScreenHeight,
                    scrollInnerScreen,
                    FoldScaleLogger(this, 0)
                )

                //转换折叠屏外屏缩放状态
                val (previewLeftOuter, previewTopOuter) = computeScreenMatrixValues(false)
                calculateRect(
                    viewRectF,
                    foldInnerScreenWidth,
                    foldInnerScreenHeight,
                    previewLeftOuter,
                    previewTopOuter,
                    previewLeftOuter,
                    previewTopOuter
                )
                applyRestoredState(
                    this,
                    saveState.sourceWidth,
                    saveState.sourceHeight,
                    foldOuterScreenMatrixValues,
                    viewRectF,
                    foldOuterScreenCropRectF,
                    foldInnerScreenWidth,
                    foldInnerScreenHeight,
                    scrollOuterScreen,
                    FoldScaleLogger(this, 1)
                )
            } else {
                //当前折叠屏外屏状态
                //转换折叠屏内屏缩放状态
                val (previewLeft, previewTop) = computeScreenMatrixValues(true)
                // The current screen is outer, so both target rectangles are built over the outer
                // size.
                calculateRect(
                    viewRectF,
                    foldOuterScreenWidth,
                    foldOuterScreenHeight,
                    previewLeft,
                    previewTop,
                    previewLeft,
                    previewTop
                )
                applyRestoredState(
                    this,
                    saveState.sourceWidth,
                    saveState.sourceHeight,
                    foldInnerScreenMatrixValues,
                    viewRectF,
                    foldInnerScreenCropRectF,
                    foldOuterScreenWidth,
                    foldOuterScreenHeight,
                    scrollInnerScreen,
                    FoldScaleLogger(this, 2)
                )

                //转换折叠屏外屏缩放状态
                val (previewLeftOuter, previewTopOuter) = computeScreenMatrixValues(false)
                calculateRect(
                    viewRectF,
                    foldOuterScreenWidth,
                    foldOuterScreenHeight,
                    previewLeftOuter,
                    previewTopOuter,
                    previewLeftOuter,
                    previewTopOuter
                )
                applyRestoredState(
                    this,
                    saveState.sourceWidth,
                    saveState.sourceHeight,
                    foldOuterScreenMatrixValues,
                    viewRectF,
                    foldOuterScreenCropRectF,
                    foldOuterScreenWidth,
                    foldOuterScreenHeight,
                    scrollOuterScreen,
                    FoldScaleLogger(this, 3)
                )
            }
            processor.reset()
            processor.setOnMatrixChangedListener(defaultMatrixListener)
        } else if (isPad) {
            // Tablets load the matrix for the orientation given by padPortrait, not the
            // padPortraitScreen field.
            if (padPortrait) {
                processor.setSuppMatrixValues(padPortraitScreenMatrixValues)
            } else {
                processor.setSuppMatrixValues(padLandscapeScreenMatrixValues)
            }
        } else {
            processor.setSuppMatrixValues(currentScreenMatrixValues)
        }
    }

    open fun saveInstanceState(outState: Bundle) {
        // The fold rectangles go through their Adjusted getters, which may first overwrite the
        // stored fields with defaults; pad rectangles and all matrix arrays are passed as they
        // are, and SaveState keeps the objects without copying them.
        outState.putParcelable(
            KEY_SAVE_STATE,
            SaveState(
                foldInnerScreenMatrixValues,
                foldOuterScreenMatrixValues,
                foldInnerScreenCropRectFAdjusted,
                foldOuterScreenCropRectFAdjusted,
                currentScreenMatrixValues,
                currentScreenCropRectF,
                padPortraitScreenMatrixValues,
                padLandscapeScreenMatrixValues,
                padPortraitScreenCropRectF,
                padLandscapeScreenCropRectF,
                processor.originSourceWidth,
                processor.originSourceHeight
            )
        )
    }

    fun setBounceDuration(bounceDuration: Long) {
        processor.bounceDuration = bounceDuration
    }

    fun setCropAreaRatio(ratio: Float) {
        LogUtils.i(TAG, "setCropAreaRatio ratio: " + ratio)
        // Marks that a ratio was set and stores it, then posts the work to run later on the UI
        // thread rather than during this call; onSizeChanged calls this again after every size
        // change.
        hasSetCropAreaRatio = true
        cropAreaRatioValue = ratio
        post(
            CropRectRunnable(
                this, ratio
            )
        )
    }

    fun setCropMaskColor(@ColorInt cropMaskColor: Int) {
        cropAreaView.cropMaskColor = cropMaskColor
    }

    fun setCropStrokeColor(@ColorInt cropStrokeColor: Int) {
        cropAreaView.cropStrokeColor = cropStrokeColor
    }

    fun setCropStrokeWidth(cropStrokeWidth: Int) {
        cropAreaView.cropStrokeWidth = cropStrokeWidth
    }

    fun setDragBounceDistanceX(dragOverDistanceX: Float) {
        processor.dragBounceDistanceX = dragOverDistanceX
    }

    fun setDragBounceDistanceY(dragOverDistanceY: Float) {
        processor.dragBounceDistanceY = dragOverDistanceY
    }

    fun setDragBounceEnable(dragOverEnable: Boolean) {
        processor.dragBounceEnable = dragOverEnable
    }

    fun setFlingEnable(flingEnable: Boolean) {
        processor.flingEnable = flingEnable
    }

    fun setOnMatrixChangedListener(matrixChangeListener: MatrixChangeListener?) {
        externalMatrixListener = matrixChangeListener
    }

    fun setZoomable(zoomable: Boolean) {
        processor.zoomable = zoomable
    }

    fun switchFlipOuterScreen(animate: Boolean = false) {
        // Unlike the fold switches it sets no flags and cancels no fling or bounce before posting,
        // and it passes the same final argument as switchFoldOuterScreen.
        if (!isFlip) {
            return
        }
        // The flip's outer screen takes the outer-screen matrix, without scrolling.
        post(ScrollScreenRunnable(this, false, animate, 1))
    }

    open fun switchFoldInnerScreen(animate: Boolean = true, scrollScreen: Boolean = false) {
        if (!isFold) {
            return
        }
        // Marks the inner screen as current and visited, which also stops
        // foldInnerScreenCropRectFAdjusted from replacing a non-empty stored rectangle with a
        // default, stops fling and bounce, and then posts the switch.
        switchFoldInnerScreen = true
        hadSwitchFoldInnerScreen = true
        processor.cancelFling()
        processor.cancelBounceAnimator()
        post(
            ScrollScreenRunnable(
                this, scrollScreen, animate, 0
            )
        )
    }

    open fun switchFoldOuterScreen(animate: Boolean = true, scrollScreen: Boolean = false) {
        if (!isFold) {
            return
        }
        // Mirror of switchFoldInnerScreen for the outer screen: it clears switchFoldInnerScreen,
        // marks the outer screen visited and posts with a final argument of 1 instead of 0.
        switchFoldInnerScreen = false
        hadSwitchFoldOuterScreen = true
        processor.cancelFling()
        processor.cancelBounceAnimator()
        post(
            ScrollScreenRunnable(
                this, scrollScreen, animate, 1
            )
        )
    }

    /**
     * 保存restore状态
     */
    class SaveState(
        val foldInnerScreenMatrixValues: FloatArray,
        val foldOuterScreenMatrixValues: FloatArray,
        val foldInnerScreenCropRectF: RectF,
        val foldOuterScreenCropRectF: RectF,
        val currentScreenMatrixValues: FloatArray,
        val currentScreenCropRectF: RectF,
        val padPortraitScreenMatrixValues: FloatArray,
        val padLandscapeScreenMatrixValues: FloatArray,
        val padPortraitScreenCropRectF: RectF,
        val padLandscapeScreenCropRectF: RectF,
        val sourceWidth: Int,
        val sourceHeight: Int
    ) : Parcelable {

        /**
         * Writes the fields in a fixed order that createFromParcel reads back in the same order;
         * adding or reordering a field needs the same change in both.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val that = this
            dest.apply {
                writeFloatArray(that.foldInnerScreenMatrixValues)
                writeFloatArray(that.foldOuterScreenMatrixValues)
                writeParcelable(that.foldInnerScreenCropRectF, flags)
                writeParcelable(that.foldOuterScreenCropRectF, flags)
                writeFloatArray(that.currentScreenMatrixValues)
                writeParcelable(that.currentScreenCropRectF, flags)
                writeFloatArray(that.padPortraitScreenMatrixValues)
                writeFloatArray(that.padLandscapeScreenMatrixValues)
                writeParcelable(that.padPortraitScreenCropRectF, flags)
                writeParcelable(that.padLandscapeScreenCropRectF, flags)
                writeInt(that.sourceWidth)
                writeInt(that.sourceHeight)
            }
        }

        override fun describeContents(): Int {
            // Returns 0 because no file descriptors are written.
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Arrays are compared by content because FloatArray equality is by reference; RectF
            // compares its four coordinates.
            if (javaClass != other?.javaClass) return false
            other as SaveState
            if (!foldInnerScreenMatrixValues.contentEquals(other.foldInnerScreenMatrixValues)) return false
            if (!foldOuterScreenMatrixValues.contentEquals(other.foldOuterScreenMatrixValues)) return false
            if (foldInnerScreenCropRectF != other.foldInnerScreenCropRectF) return false
            if (foldOuterScreenCropRectF != other.foldOuterScreenCropRectF) return false
            if (!currentScreenMatrixValues.contentEquals(other.currentScreenMatrixValues)) return false
            if (currentScreenCropRectF != other.currentScreenCropRectF) return false
            if (!padPortraitScreenMatrixValues.contentEquals(other.padPortraitScreenMatrixValues)) return false
            if (!padLandscapeScreenMatrixValues.contentEquals(other.padLandscapeScreenMatrixValues)) return false
            if (padPortraitScreenCropRectF != other.padPortraitScreenCropRectF) return false
            if (padLandscapeScreenCropRectF != other.padLandscapeScreenCropRectF) return false
            if (sourceWidth != other.sourceWidth) return false
            return sourceHeight == other.sourceHeight
        }

        override fun hashCode(): Int {
            // Combines the same fields with content hashes, so states that are equal under equals
            // hash equally.
            var result = foldInnerScreenMatrixValues.contentHashCode()
            result = 31 * result + foldOuterScreenMatrixValues.contentHashCode()
            result = 31 * result + foldInnerScreenCropRectF.hashCode()
            result = 31 * result + foldOuterScreenCropRectF.hashCode()
            result = 31 * result + currentScreenMatrixValues.contentHashCode()
            result = 31 * result + currentScreenCropRectF.hashCode()
            result = 31 * result + padPortraitScreenMatrixValues.contentHashCode()
            result = 31 * result + padLandscapeScreenMatrixValues.contentHashCode()
            result = 31 * result + padPortraitScreenCropRectF.hashCode()
            result = 31 * result + padLandscapeScreenCropRectF.hashCode()
            result = 31 * result + sourceWidth
            result = 31 * result + sourceHeight
            return result
        }

        override fun toString(): String {
            // Prints array contents rather than array references.
            return "SaveState(" +
                    "foldInnerScreenMatrixValues=${foldInnerScreenMatrixValues.contentToString()}, " +
                    "foldOuterScreenMatrixValues=${foldOuterScreenMatrixValues.contentToString()}, " +
                    "foldInnerScreenCropRectF=$foldInnerScreenCropRectF, " +
                    "foldOuterScreenCropRectF=$foldOuterScreenCropRectF, " +
                    "currentScreenMatrixValues=${currentScreenMatrixValues.contentToString()}, " +
                    "currentScreenCropRectF=$currentScreenCropRectF, " +
                    "padPortraitScreenMatrixValues=${padPortraitScreenMatrixValues.contentToString()}, " +
                    "padLandscapeScreenMatrixValues=${padLandscapeScreenMatrixValues.contentToString()}, " +
                    "padPortraitScreenCropRectF=$padPortraitScreenCropRectF, " +
                    "padLandscapeScreenCropRectF=$padLandscapeScreenCropRectF, " +
                    "sourceWidth=$sourceWidth, " +
                    "sourceHeight=$sourceHeight" +
                    ")"
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<SaveState> {
            override fun createFromParcel(parcel: Parcel): SaveState? {
                // Each non-null assertion throws if the parcel holds null for that array or
                // rectangle.
                return parcel.run {
                    // 读取顺序与writeToParcel写入顺序一致
                    SaveState(
                        createFloatArray()!!,
                        createFloatArray()!!,
                        readParcelable(RectF::class.java.classLoader)!!,
                        readParcelable(RectF::class.java.classLoader)!!,
                        createFloatArray()!!,
                        readParcelable(RectF::class.java.classLoader)!!,
                        createFloatArray()!!,
                        createFloatArray()!!,
                        readParcelable(RectF::class.java.classLoader)!!,
                        readParcelable(RectF::class.java.classLoader)!!,
                        readInt(),
                        readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<SaveState?> {
                return arrayOfNulls(size)
            }

        }
    }

    companion object {

        private const val TAG = "BaseCropEditorView"

        /**
         * Bundle key shared by saveInstanceState and restoreInstanceState.
         */
        private const val KEY_SAVE_STATE = "CropEditorView_KEY_SAVE_STATE"

        /**
         * 动画变换回调
         */
        @JvmStatic
        fun updateValuesFromAnimators(
            view: BaseCropEditorView,
            leftAnimator: ValueAnimator,
            topAnimator: ValueAnimator,
            rightAnimator: ValueAnimator,
            bottomAnimator: ValueAnimator
        ) {
            // Casts to Float are valid because every animator was built with ofFloat.
            val left = leftAnimator.animatedValue as Float
            val top = topAnimator.animatedValue as Float
            val right = rightAnimator.animatedValue as Float
            val bottom = bottomAnimator.animatedValue as Float
            view.cropAreaLeft = left
            view.cropAreaTop = top
            view.cropAreaRight = right
            view.cropAreaBottom = bottom
            // Applies the new insets by rebuilding the rectangle without recomputing them.
            view.refreshCropArea(
                false
            )
        }

        /**
         * 更新视图保存状态的变换属性
         */
        @JvmStatic
        protected fun applyRestoredState(
            view: BaseCropEditorView,
            sourceWidth: Int,
            sourceHeight: Int,
            matrixValues: FloatArray,
            viewRectF: RectF,
            cropRectF: RectF,
            screenWidth: Int,
            screenHeight: Int,
            scrollScreen: Boolean,
            restoreCallback: (Float, RectF, RectF, RectF) -> Unit
        ) {
            // Keeps only the scale of the saved matrix: it reads the scale, rebuilds a pure scale
            // about the screen center and writes it back into the caller's array; scale 2 on a
            // 1000 by 2000 screen gives 2, 0, -500, 0, 2, -1000, 0, 0, 1.
            val matrix = Matrix()
            matrix.setValues(matrixValues)
            val scale = view.processor.getScale(matrix)
            matrix.reset()
            matrix.postScale(scale, scale, screenWidth / 2F, screenHeight / 2F)
            matrix.getValues(matrixValues)
            LogUtils.i(TAG, "restoreInstanceState: matrix: $matrix")
            view.processor.apply {
                setScrollScreen(scrollScreen, false)
                setSuppMatrixValues(matrixValues)
                // The listener receives the target crop rectangle, the rebuilt matrix with its
                // values, the callback and the scale, and is installed before calculateCropRectF
                // runs.
                setOnMatrixChangedListener(
                    CropMatrixChangeListener(
                        cropRectF,
                        matrix,
                        matrixValues,
                        restoreCallback,
                        scale
                    )
                )
                calculateCropRectF(sourceWidth, sourceHeight, viewRectF, screenWidth, screenHeight)
            }
        }

        /**
         * 根据比例偏移计算矩形
         */
        @JvmStatic
        fun calculateRect(
            rectF: RectF,
            viewWidth: Int,
            viewHeight: Int,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float
        ) {
            // Right and bottom are measured back from the far edges, so on a 1000 by 2000 view the
            // insets 0.1, 0.05, 0.1, 0.05 give 100, 100, 900, 1900; insets summing past 1 on an
            // axis give an inverted rectangle.
            rectF.set(
                viewWidth.toFloat() * left,
                viewHeight.toFloat() * top,
                viewWidth.toFloat() - viewWidth.toFloat() * right,
                viewHeight.toFloat() - viewHeight.toFloat() * bottom
            )
        }

        /**
         * Default style attribute for the constructor; 0 means no default style is applied.
         */
        const val DEFAULT_FLAG = 0
    }
}
