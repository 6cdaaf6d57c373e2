/*
 * Draws a translucent overlay over a rectangle of the view, cuts rounded holes around detected
 * codes, lays lighter rounded highlights over recognized text lines, and draws growing underlines
 * beneath phone, email and link entities. Callers set the target rectangle with setRectF, then
 * supply text results through setData and code results through setQrdata. On each invalidate,
 * onDraw reads these and places their coordinates inside bounds with mapX and mapY. Everything
 * except the underlines is drawn into an offscreen layer so the clearing and replacing blend modes
 * act only on the overlay. After the view is set to a non-visible state, new data is stored in the
 * pending fields instead of being drawn, and each visibility change starts a fade and notifies the
 * visibility listener.
 */
package com.vivo.livetextsdk.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.profileinstaller.c_2
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.geometry.CodeLiveTextResult
import app.geometry.OfflineOcrNerResult
import app.geometry.OfflineOcrResult
import app.geometry.OfflineOcrResultWrap
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.VersionUtils
import com.evmerel.theme.activity.AnimationUpdateListener
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.presenter.PresenterCutoutCallback

open class MantleView : View {

    companion object {
        /**
         * Equals View.VISIBLE (0); setVisibility compares against it to choose between fading in
         * and fading out.
         */
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun getDrawBackgroundAnimatorTime(): Int {
            return 100
        }
    }

    /**
     * Overlay rectangle in view pixels, set by setRectF; the mask fills exactly this area and
     * every result is placed inside it.
     */
    lateinit var bounds: RectF

    /**
     * Read from the live_text_just_drawline attribute; when true, onDraw skips the mask, cutouts,
     * highlights and flowing light and draws only the entity underlines.
     */
    var justDrawLine: Boolean = false

    lateinit var bitmapRectF: RectF

    lateinit var boundsCopy: RectF

    /**
     * Must hold a PresenterCutoutCallback, because setVisibility casts it to that type before
     * notifying it.
     */
    @JvmField
    var visibleListener: GestureListener? = null

    lateinit var debugPaint: Paint

    /**
     * Cancelled on every configuration change; nothing in this class starts it.
     */
    var configAnimator: ValueAnimator? = null

    /**
     * The flowing light paint, animator and gradient; onDraw strokes the stored highlight paths
     * with this paint only while the animator runs and both the paint and the gradient are set.
     */
    var flowingLightPaint: Paint? = null

    var flowingLightAnimator: ValueAnimator? = null

    var flowingLightGradient: LinearGradient? = null

    lateinit var backgroundAnimator: ValueAnimator

    /**
     * White with DST_OUT, so any area where a code path is drawn is cleared from the overlay
     * layer, leaving a transparent hole.
     */
    lateinit var maskPaint: Paint

    /**
     * Drawn by onDraw; results that arrive while animationStarted is set go to pendingQrData
     * instead.
     */
    var qrData: List<CodeLiveTextResult>? = null

    var pendingQrData: List<CodeLiveTextResult>? = null

    @JvmField
    var picInfo: MutableList<Any>? = mutableListOf()

    /**
     * Holds the value returned by saveLayer in onDraw so restoreToCount can composite the layer
     * and undo the rotations made after it.
     */
    var saveCount = Int.MIN_VALUE
    val maskColor = 1291845632

    lateinit var fillPaint: Paint

    /**
     * Translucent white with SRC, so the text highlights replace the dark mask pixels beneath them
     * instead of blending over them.
     */
    lateinit var highlightPaint: Paint

    var textData: OfflineOcrResultWrap? = null

    var pendingTextData: OfflineOcrResultWrap? = null

    /**
     * Cached by setRectF so mapX and mapY need only a multiply and an add per point.
     */
    var boundsWidth = 0.0f
    var boundsHeight = 0.0f

    lateinit var linePath: Path

    lateinit var linePaint: Paint

    /**
     * Underline growth in percent: 0 draws zero-length segments, and 100 reaches the outer ends of
     * the entity's boxes.
     */
    var lineProgress = 0.0f

    /**
     * Each entry stores a line index in count and an entity's first and last word-box indices in
     * start and end; it is filled only while empty, so ranges found on the first draw with text
     * are reused by later draws.
     */
    val entityRanges: ArrayList<IndexRange> = ArrayList()

    val pathMatrix: Matrix = Matrix()

    /**
     * Scratch path rebuilt for every code and text line; highlights are stored as copies because
     * it is reset on the next pass.
     */
    var currentPath: Path = Path()

    /**
     * Degrees by which the overlay is rotated around the view center, both in drawBackground and
     * in onDraw.
     */
    var contentRotation: Float = 0.0f

    val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)

    val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)

    /**
     * Set when the view becomes non-visible; while it is true, setData and setQrdata store data
     * without redrawing.
     */
    var animationStarted = false

    val highlightPaths = ArrayList<Path>()

    /**
     * Overlay alpha used only in the sidebar scenario; setData sets it to 0 before the background
     * animator starts.
     */
    var sidebarAlpha = 77

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initFromAttributes(attrs)
    }

    /**
     * Fills bounds with the mask color, rotated around the view center; the rotation is undone
     * afterwards so the caller's canvas matrix is left as it was. In the sidebar scenario,
     * sidebarAlpha replaces the alpha of the mask color.
     */
    fun drawBackground(canvas: Canvas) {
        fillPaint.xfermode = null
        fillPaint.color = maskColor

        if ("sidebar" == ScenarioConfig.scenario) {
            fillPaint.alpha = sidebarAlpha
        }

        val cx = (width / 2).toFloat()
        val cy = (height / 2).toFloat()
        canvas.rotate(contentRotation, cx, cy)

        val r = bounds
        canvas.drawRect(r.left, r.top, r.right, r.bottom, fillPaint)

        canvas.rotate((-1.0f) * contentRotation, (width / 2).toFloat(), (height / 2).toFloat())
    }

    /**
     * Moves a path built with its top-left corner at the origin so that its center lands on
     * (centerX, centerY), then rotates it around that center. Example: width 100, height 40 and
     * center (300, 200) translate by (250, 180), so the path spans 250..350 by 180..220 before
     * rotating.
     */
    fun transformPath(path: Path, width: Float, height: Float, rotation: Float, centerX: Float, centerY: Float) {
        val m = pathMatrix
        m.reset()
        m.postTranslate(centerX - width / 2.0f, centerY - height / 2.0f)
        m.postRotate(rotation, centerX, centerY)
        path.transform(m)
    }

    /**
     * Treats x as a fraction of the bounds width: with bounds.left 100 and width 800, x 0.5 maps
     * to 500. Before setRectF, every x maps to bounds.left.
     */
    fun mapX(x: Float): Float {
        return (boundsWidth * x) + bounds.left
    }

    fun mapY(y: Float): Float {
        return (boundsHeight * y) + bounds.top
    }

    /**
     * Sets up every paint, path, rectangle and fade animation; the lateinit fields are assigned
     * here, so each constructor must call it before any draw.
     */
    fun initFromAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MantleView)
            try {
                justDrawLine = a.getBoolean(R.styleable.MantleView_live_text_just_drawline, false)
                LiveTextLog.debug("MantleView", "liveTextJustDraw = $justDrawLine")
            } finally {
                // Recycling in finally releases the typed array even if reading the attribute
                // throws.
                a.recycle()
            }
        }

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        fillPaint = Paint(1)
        highlightPaint = Paint(1)
        highlightPaint.color = Color.parseColor("#33FFFFFF")
        highlightPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        linePaint = Paint()
        var systemBtnColor = LiveTextUtils2.getSystemThemeColor(
            if (LiveTextUtils2.sThemeHelper.isNightModeCustom()) 3 else 2
        )
        // A white theme color is replaced: by a resource color on ROM 15 or later, and by a fixed
        // color otherwise.
        if (systemBtnColor == Color.WHITE) {
            systemBtnColor = if (VersionUtils.isRomAtLeast15()) {
                this.resources.getColor(R.color.ocr_live_select_color_os5)
            } else {
                Color.parseColor("#579CF8")
            }
        }
        linePaint.color = systemBtnColor
        // The application must be set in LiveTextEnvironment, or the !! throws here.
        val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
        val strokeWidth = c_2.b(density, 1.0f, 0.5f).toInt()
        linePaint.strokeWidth = strokeWidth.toFloat()

        maskPaint = Paint(1)
        maskPaint.color = Color.WHITE
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        val mttPaint = Paint(1)
        mttPaint.color = Color.parseColor("#1A000000")

        debugPaint = Paint()
        debugPaint.style = Paint.Style.STROKE
        debugPaint.color = Color.RED
        debugPaint.strokeWidth = 3.0f

        linePath = Path()
        bounds = RectF()
        bitmapRectF = RectF()
        boundsCopy = RectF()

        // Both fades last 300 ms and use the same cubic curve; only the fade-out gets an end
        // listener.
        fadeInAnimation.duration = 300L
        fadeInAnimation.fillBefore = true
        val interpolator = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        fadeInAnimation.interpolator = interpolator

        fadeOutAnimation.duration = 300L
        fadeOutAnimation.fillBefore = true
        val interpolator1 = PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f)
        fadeOutAnimation.interpolator = interpolator1
        fadeOutAnimation.setAnimationListener(AnimationEndHandler(2, this))
    }

    final override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        configAnimator?.cancel()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The layer confines DST_OUT and SRC to the overlay; without it, the cutouts would act on
        // pixels beneath the view instead of on the mask alone.
        saveCount = canvas.saveLayer(0.0f, 0.0f, width.toFloat(), height.toFloat(), null)

        val wrapData = textData
        // With neither text nor code results, only the bare mask is drawn, and only in the sidebar
        // scenario.
        if (wrapData == null) {
            val sz = qrData
            if (sz == null || sz.size == 0) {
                LiveTextLog.debug("MantleView", "wrapData = null qrcode size is null")
                if ("sidebar" == ScenarioConfig.scenario) {
                    drawBackground(canvas)
                }
                return
            }
        }

        LiveTextLog.debugWhenFlagged("MantleView", "onDraw")

        if (!justDrawLine) {
            drawBackground(canvas)

            // This rotation lines the cutouts and highlights up with the rotated mask;
            // restoreToCount undoes it, not a matching rotate call.
            canvas.rotate(1.0f * contentRotation, (width / 2).toFloat(), (height / 2).toFloat())

            // A non-empty picture info list is rejected.
            if (picInfo!!.size > 0) {
                throw NullPointerException()
            }

            linePath.reset()

            val qdList = qrData
            if (qdList != null) {
                var k = 0
                while (k < qdList.size) {
                    currentPath.reset()
                    val qrResult = qdList[k]

                    // Points are x,y pairs read as top-left, top-right, bottom-right and
                    // bottom-left, matching the direction of each clamp below.
                    val corners = FloatArray(8)
                    val cornerCoords = qrResult.corner
                    corners[0] = mapX(cornerCoords[0])
                    corners[1] = mapY(cornerCoords[1])
                    corners[2] = mapX(cornerCoords[2])
                    corners[3] = mapY(cornerCoords[3])
                    corners[4] = mapX(cornerCoords[4])
                    corners[5] = mapY(cornerCoords[5])
                    corners[6] = mapX(cornerCoords[6])
                    corners[7] = mapY(cornerCoords[7])

                    val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
                    val expandPx = c_2.b(density, 6.0f, 0.5f).toInt().toFloat()

                    // Each corner moves outward by expandPx but never past the matching edge of
                    // bounds.
                    corners[0] = Math.max(corners[0] - expandPx, bounds.left)
                    corners[1] = Math.max(corners[1] - expandPx, bounds.top)

                    corners[2] = Math.min(corners[2] + expandPx, bounds.right)
                    corners[3] = Math.max(corners[3] - expandPx, bounds.top)

                    corners[4] = Math.min(corners[4] + expandPx, bounds.right)
                    corners[5] = Math.min(corners[5] + expandPx, bounds.bottom)

                    corners[6] = Math.max(corners[6] - expandPx, bounds.left)
                    corners[7] = Math.min(corners[7] + expandPx, bounds.bottom)

                    // Corner radius in dp grows with the code's height, clamped to 4..24.
                    val heightDp = ((corners[7] - corners[1]) / density!! + 0.5f).toInt()
                    // Worked example: a code 100 dp tall gives 0.0725 × 64 + 4 ≈ 8.6, truncated to
                    // 8; 36 dp gives exactly 4, and 312 dp or more gives 24. The !! throws if the
                    // density is unavailable.
                    val radius = 0.072463766f * (heightDp - 36) + 4.0f
                    val cornerRadius = Math.min(Math.max(4, radius.toInt()), 24)

                    val width = corners[2] - corners[0]
                    val height = corners[5] - corners[3]
                    val r = cornerRadius.toFloat()
                    val rPx = ScreenUtils.dpToPx(r)
                    val rPy = ScreenUtils.dpToPx(r)

                    val left = 0.0f + rPx
                    val right = width - rPx
                    val top = 0.0f + rPy
                    val bottom = height - rPy

                    // The rounded rectangle is built at the origin with quadratic corners of
                    // radius rPx; transformPath then centers it on the code.
                    currentPath.moveTo(left, 0.0f)
                    currentPath.lineTo(right, 0.0f)
                    currentPath.quadTo(width, 0.0f, width, top)
                    currentPath.lineTo(width, bottom)
                    currentPath.quadTo(width, height, right, height)
                    currentPath.lineTo(left, height)
                    currentPath.quadTo(0.0f, height, 0.0f, bottom)
                    currentPath.lineTo(0.0f, top)
                    currentPath.quadTo(0.0f, 0.0f, left, 0.0f)
                    currentPath.close()

                    // The rotation is 0, so a code cutout is only translated, never tilted within
                    // the already rotated canvas.
                    val centerX = (corners[2] + corners[0]) / 2.0f
                    val centerY = (corners[7] + corners[1]) / 2.0f
                    transformPath(currentPath, corners[2] - corners[0], corners[7] - corners[1], 0.0f, centerX, centerY)

                    canvas.drawPath(currentPath, maskPaint)
                    k++
                }
            }

            val wrap = textData
            val hlPaths = highlightPaths
            if (wrap != null) {
                val lineBeans = wrap.lineBeans
                var j = 0

                // Cleared on each draw so the flowing light follows only the current lines.
                hlPaths.clear()

                while (j < lineBeans.size) {
                    currentPath.reset()
                    val lb = lineBeans[j] as OfflineOcrResult

                    val leftEdge = lb.getMeasureLeft(MantleValueMapper(this, 0), MantleValueMapper(this, 1))
                    val topEdge = lb.getMeasureTop(MantleValueMapper(this, 2), MantleValueMapper(this, 3))

                    val computedW: Float
                    val computedH: Float
                    // Example without isChanged: leftEdge 50 and topEdge 200 give t 10, width 220
                    // and height 70. With isChanged the two edges swap roles, and the 7t term
                    // becomes the width.
                    if (lb.isChanged) {
                        val t = topEdge / 5.0f
                        computedW = t * 7.0f
                        computedH = t * 2.0f + leftEdge
                    } else {
                        val t = leftEdge / 5.0f
                        computedW = topEdge + t * 2.0f
                        computedH = t * 7.0f
                    }

                    // The radius grows linearly with leftEdge, reaching 24 dp at 690, and is
                    // clamped to 2..24; leftEdge 345 gives 12.
                    var radiusDp = ((leftEdge / 690.0f) * 24.0f).toInt()
                    if (radiusDp > 24) radiusDp = 24 else if (radiusDp < 2) radiusDp = 2

                    val r = radiusDp.toFloat()
                    val rPx = ScreenUtils.dpToPx(r)
                    val rPy = ScreenUtils.dpToPx(r)

                    val l = 0.0f + rPx
                    val rx = computedW - rPx
                    val t = 0.0f + rPy
                    val b = computedH - rPy

                    currentPath.moveTo(l, 0.0f)
                    currentPath.lineTo(rx, 0.0f)
                    currentPath.quadTo(computedW, 0.0f, computedW, t)
                    currentPath.lineTo(computedW, b)
                    currentPath.quadTo(computedW, computedH, rx, computedH)
                    currentPath.lineTo(l, computedH)
                    currentPath.quadTo(0.0f, computedH, 0.0f, b)
                    currentPath.lineTo(0.0f, t)
                    currentPath.quadTo(0.0f, 0.0f, l, 0.0f)
                    currentPath.close()

                    // The line angle is in radians and is negated and converted to degrees for the
                    // Matrix; the highlight is centered on the mean of the four corner points.
                    val rotDeg = (-Math.toDegrees(lb.angle.toDouble())).toFloat()
                    val pointsArr = lb.cornerPoints
                    val cx = mapX((pointsArr[0] + pointsArr[2] + pointsArr[4] + pointsArr[6]) / 4.0f)
                    val cy = mapY((pointsArr[1] + pointsArr[3] + pointsArr[5] + pointsArr[7]) / 4.0f)
                    transformPath(currentPath, computedW, computedH, rotDeg, cx, cy)

                    canvas.drawPath(currentPath, highlightPaint)
                    hlPaths.add(Path(currentPath))
                    j++
                }
            }

            try {
                val fla = flowingLightAnimator
                val flp = flowingLightPaint
                val flg = flowingLightGradient
                // Needs the animator running plus both the paint and the gradient; any exception
                // while stroking is logged so the rest of the frame still draws.
                if (fla != null && fla.isRunning && flp != null && flg != null) {
                    val hlPathList = hlPaths
                    var i = 0
                    while (i < hlPathList.size) {
                        val p = hlPathList[i]
                        canvas.drawPath(p, flp)
                        i++
                    }
                }
            } catch (e: Exception) {
                LiveTextLog.errorWithThrowable("MantleView", "drawFlowingLight error", e)
            }

            // Composites the layer and returns the matrix to its state at saveLayer, which also
            // removes the rotation applied for the cutouts.
            canvas.restoreToCount(saveCount)
        }

        val textWrap = textData
        if (textWrap != null) {
            val lineBeans = textWrap.lineBeans
            val nerRanges = entityRanges

            // Ranges are found by adding up the lengths of the ocrLines pieces to learn which
            // pieces hold the entity's characters.
            if (nerRanges.size == 0) {
                var m = 0
                while (m < lineBeans.size) {
                    val lineResult = lineBeans[m] as OfflineOcrResult
                    val nerBeans = lineResult.nerBeans

                    var n = 0
                    while (n < nerBeans.size) {
                        val ner = nerBeans[n] as OfflineOcrNerResult
                        val tag = ner.tag

                        if ("phoneNumLiveText" == tag ||
                            "emailNumLiveText" == tag ||
                            "linkNumLiveText" == tag) {

                            var startIdx = -1
                            var charCount = 0

                            for (idx in lineResult.ocrLines.indices) {
                                val lineStr = lineResult.ocrLines[idx] as String
                                charCount += lineStr.length

                                // Example: pieces 'ab', 'cde' and 'f' with startIndex 2 and
                                // endIndex 5 give running counts 2 and 5, so both start and end
                                // fall on piece 1. If endIndex is never reached, no range is added
                                // for that entity.
                                if (charCount - 1 >= ner.startIndex && startIdx == -1) {
                                    startIdx = idx
                                }
                                if (charCount >= ner.endIndex) {
                                    val range = IndexRange()
                                    range.start = startIdx
                                    range.end = idx
                                    range.count = m
                                    nerRanges.add(range)
                                    break
                                }
                            }
                        }
                        n++
                    }
                    m++
                }
            }

            // Rotates the unlayered canvas so the underlines line up with the rotated overlay.
            canvas.rotate(1.0f * contentRotation, (width / 2).toFloat(), (height / 2).toFloat())
            LiveTextLog.debugWhenFlagged("MantleView", "ner size  = ${nerRanges.size}")

            var q = 0
            while (q < nerRanges.size) {
                val range = nerRanges[q]
                // The stored indices must still fit the current lineBeans and wordsBoxes; no
                // bounds check is made here.
                val lineResult = lineBeans[range.count] as OfflineOcrResult
                val boxes = lineResult.wordsBoxes

                val startBox = boxes[range.start] as FloatArray
                val endBox = boxes[range.end] as FloatArray

                // The midpoint lies halfway between the start box's fourth point and the end box's
                // third point.
                val midX = (mapX(startBox[6]) + mapX(endBox[4])) * 0.5f
                val midY = (mapY(startBox[7]) + mapY(endBox[5])) * 0.5f

                val deltaRightX = midX - mapX(endBox[4])
                val deltaRightY = midY - mapY(endBox[5])
                val deltaLeftX = mapX(startBox[6]) - midX
                val deltaLeftY = mapY(startBox[7]) - midY

                // Two segments grow outward from the midpoint. Example: start x 100, end x 300 and
                // midpoint 200 at progress 50 draw to 250 and to 150; at 100 they reach 300 and
                // 100.
                val p = lineProgress
                canvas.drawLine(
                    midX, midY,
                    midX - ((deltaRightX * p) / 100.0f),
                    midY - ((deltaRightY * p) / 100.0f),
                    linePaint
                )
                canvas.drawLine(
                    midX, midY,
                    midX + ((deltaLeftX * p) / 100.0f),
                    midY + ((deltaLeftY * p) / 100.0f),
                    linePaint
                )
                q++
            }
        }
    }

    /**
     * Returning false leaves every touch unconsumed, so the touch passes on to the parent or to
     * views beneath.
     */
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Null is ignored except in the sidebar scenario, where it still clears textData and restarts
     * the background fade.
     */
    open fun setData(data: OfflineOcrResultWrap?) {
        LiveTextLog.debug("MantleView", "setData isanimalstart = $animationStarted")

        if (data == null && "sidebar" != ScenarioConfig.scenario) {
            return
        }

        // While animationStarted is set, the data waits in pendingTextData and no redraw is
        // requested.
        if (!animationStarted) {
            pendingTextData = null
            textData = data
            invalidate()
        } else {
            pendingTextData = data
        }

        if ("sidebar" == ScenarioConfig.scenario) {
            // Alpha restarts at 0 so the new animator can raise it toward 77 over
            // getDrawBackgroundAnimatorTime milliseconds.
            sidebarAlpha = 0
            backgroundAnimator = ValueAnimator.ofFloat(0.0f, 77.0f)
            backgroundAnimator.interpolator = LinearInterpolator()
            backgroundAnimator.duration = getDrawBackgroundAnimatorTime().toLong()
            backgroundAnimator.addUpdateListener(AnimationUpdateListener(7, this))
            backgroundAnimator.start()

            VWorkerManager.mainHandler.postDelayed(
                ViewTaskRunnable(3, this),
                getDrawBackgroundAnimatorTime().toLong()
            )
        }
    }

    /**
     * The list is stored before the check below, so even a rejected list replaces picInfo.
     */
    open fun setPicInfo(pics: MutableList<Any>?) {
        picInfo = pics
        LiveTextLog.debug("MantleView", "setPicInfo")

        // A non-empty picture info list is rejected.
        if (pics != null && pics.size > 0) {
            throw NullPointerException()
        }
    }

    /**
     * Null is ignored; otherwise the data is drawn at once, or held in pendingQrData while
     * animationStarted is set. Unlike setData, this method has no sidebar handling.
     */
    open fun setQrdata(data: List<CodeLiveTextResult>?) {
        LiveTextLog.debug("MantleView", "setQrdate isanimalstart = $animationStarted")

        if (data == null) return

        if (!animationStarted) {
            qrData = data
            invalidate()
        } else {
            pendingQrData = data
        }
    }

    /**
     * Copies rect into bounds and its two copies and caches the width and height; call it before
     * drawing, since mapX and mapY depend on these values.
     */
    open fun setRectF(rect: RectF) {
        val r = rect
        bounds.set(r.left, r.top, r.right, r.bottom)
        bitmapRectF.set(bounds)
        boundsCopy.set(bounds)

        val b = bounds
        boundsWidth = b.right - b.left
        boundsHeight = b.bottom - b.top
    }

    /**
     * Only real changes go on. The listener is notified before super.setVisibility, so it sees the
     * new value while the view still reports the old one.
     */
    override fun setVisibility(v: Int) {
        if (visibility == v) return

        if (visibility != v) {
            (visibleListener as PresenterCutoutCallback?)?.onStateChanged(v)
        }

        super.setVisibility(v)

        val fadeIn = fadeInAnimation
        val fadeOut = fadeOutAnimation

        // Becoming visible cancels any fade-out and fades in. Any other value sets
        // animationStarted, so later data is deferred, and then fades out.
        if (v == DEFAULT_STATE) {
            fadeOut.cancel()
            startAnimation(fadeIn)
        } else {
            fadeIn.cancel()
            animationStarted = true
            startAnimation(fadeOut)
        }
    }

    open fun setVisibleListener(listener: GestureListener?) {
        visibleListener = listener
    }
}
