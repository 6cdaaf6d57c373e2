/*
 * Tracks which OCR text block the user is focusing on: it picks a target quad from an
 * OfflineOcrResultWrap and hands the selection to a background ViewTaskRunnable. setData and
 * touch-down events both lead into updateTargetRect. That method copies the chosen block's plain
 * quad into targetInfo and starts the runnable if none is held. Corner arrays hold eight
 * normalized values, four (x, y) pairs, which are scaled by the view's width and height before any
 * distance is measured. Frame timing comes from the display refresh rate, and an easing curve is
 * kept alongside for progress over time.
 */
package com.vivo.livetextsdk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import app.config5.LiveTextEnvironment
import app.geometry.CornerQuad
import app.geometry.OfflineOcrResultWrap
import app.threading.VWorkerManager
import app.util2.LiveTextLog
import app.util2.ScreenUtils
import kotlin.math.sqrt

open class DynamicTrackView @SuppressLint("ResourceType") constructor(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Set to lastTargetInfo on every updateTargetRect call, so it holds the previous target rather
     * than the one just chosen.
     */
    var displayTargetInfo: CornerQuad? = CornerQuad(0F)
    val smallPadding: Int = ScreenUtils.dpToPx(10f)
    val largePadding: Int = ScreenUtils.dpToPx(24f)
    private val trackCornerRadius = ScreenUtils.dpToPx(8f)
    private val borderPadding: Int = ScreenUtils.dpToPx(7f)
    private val iconPadding = ScreenUtils.dpToPx(9f)

    val iconSize = ScreenUtils.dpToPx(22f)
    val maxHeight = ScreenUtils.dpToPx(66f)
    /**
     * Icon plus padding on both sides: 9 + 22 + 9 = 40 dp, summed from already-rounded pixel
     * values.
     */
    val totalHeight = (iconPadding * 2 + iconSize)
    private val trackInterpolator = PathInterpolator(0.2f, 0.16f, 0f, 1f)

    var frameIntervalMs: Long = 0
    var currentDistance = 0f
    var refreshRunnable: ViewTaskRunnable? = null

    /**
     * Control points for trackProgress; only their y values are read, giving 0, 0.15, 1, 1 for the
     * cubic curve.
     */
    val trackPoints = arrayListOf(
        PointF(0f, 0f),
        PointF(0.2f, 0.15f),
        PointF(0f, 1f),
        PointF(1f, 1f)
    )

    /**
     * Eased progress at t: y of the Bezier curve of the given order over trackPoints from index,
     * by de Casteljau. Order 3 from 0 rises fast and settles at 1.
     */
    fun trackProgress(order: Int, index: Int, t: Float): Float =
        if (order == 0) trackPoints[index].y
        else (1 - t) * trackProgress(order - 1, index, t) + t * trackProgress(order - 1, index + 1, t)

    /**
     * Assigned once in init, with a translucent fill and a soft drop shadow.
     */
    private val blurPaint: Paint
    private var ocrData: OfflineOcrResultWrap? = OfflineOcrResultWrap() // OCR识别数据
    private val antiAliasPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val matrixCache1 = Matrix()
    private val matrixCache2 = Matrix()
    private val matrixCache3 = Matrix()
    private val matrixCache4 = Matrix()
    private val pathCache = Path()

    /**
     * Set on touch-down and cleared once updateTargetRect has served that touch. The touch branch
     * is taken only while it is true.
     */
    private var touchActive: Boolean = false // 触摸激活状态
    /**
     * Last touch point in view pixels. It stays at (0, 0) until the first touch and is reused by
     * the non-touch fallback search.
     */
    private var x = 0f // 触摸X坐标
    private var y = 0f // 触摸Y坐标
    var targetInfo = CornerQuad(0F) // 目标位置信息

    var lastTargetInfo: CornerQuad? = CornerQuad(0F) // 上一次目标信息
    val cornerBuffer = FloatArray(8) // 角点缓冲区

    init {
        val windowManager = LiveTextEnvironment.instance.application!!
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Milliseconds per frame, truncated: 60 Hz gives 16, 120 Hz gives 8.
        frameIntervalMs = (1000f / windowManager.defaultDisplay.refreshRate).toLong()

        currentDistance = 0f
        refreshRunnable = null

        blurPaint = Paint().apply {
            color = resources.getColor(R.color.rp_rect_fill, null)
            // Alpha is out of 255, so the fill is about 22% opaque.
            alpha = 55
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            setShadowLayer(30f, 0f, 2f, resources.getColor(R.color.rp_rect_shadow, null))
        }
    }

    /**
     * 点到线段的距离
     */
    private fun pointToSegmentDistance(x: Float, y: Float, x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // Side lengths of the triangle: a and b run from the point to each endpoint, and c is the
        // segment itself.
        val a = sqrt(((x - x1) * (x - x1) + (y - y1) * (y - y1)).toDouble())
        val b = sqrt(((x - x2) * (x - x2) + (y - y2) * (y - y2)).toDouble())
        val c = sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble())

        // If the angle at an endpoint is obtuse, the foot of the perpendicular falls outside the
        // segment, so the nearer endpoint's distance is the answer.
        return if (a * a > b * b + c * c) {
            b
        } else if (b * b > a * a + c * c) {
            a
        } else {
            // Heron's formula gives the triangle area s, and height = 2·area / base. Example:
            // point (0,1), segment (0,0)–(2,0): a=1, b≈2.236, c=2, p≈2.618, s≈1, result 1.
            val p = (a + b + c) / 2
            val s = sqrt((p - c) * ((p - b) * ((p - a) * p)))
            2 * s / c
        }
    }

    /**
     * 更新目标矩形
     */
    fun updateTargetRect() {
        // Resets the travelled distance so the new target's motion starts from zero.
        currentDistance = 0f
        val ocr = ocrData

        if (ocr == null) {
            LiveTextLog.error("DynamicTrackView", "findRect mOcrData == null")
            return
        }
        
        // 如果没有文本块并且没有SectionInfo信息
        if (ocr.sectionBeans.size <= 0 && ocr.sectionInfo == null) {
            LiveTextLog.error("DynamicTrackView", "findRect mOcrData has no value")
            return
        }
        
        // 初始化目标信息
        if (targetInfo == null) {
            targetInfo = CornerQuad(0F).apply {
                scaleX = width
                scaleY = height
            }
        }
        if (ocr.sectionBeans.size > 0) {
            LiveTextEnvironment.instance.config
        }
        
        // 处理触摸位置
        if (ocr.sectionBeans.size > 0 && touchActive) {
            var minDistance = 0f
            var closestIndex = 0
            for (i in 0 until ocr.sectionBeans.size) {
                val distance = nearestDistanceToRect(x, y, ocr.sectionBeans[i].paddedQuad.corners)
                LiveTextLog.debugWhenFlagged(
                    "DynamicTrackView",
                    "getNearestPointToRectangle i=$i,distance=$distance"
                )
                if (i == 0  || minDistance > distance) {
                    minDistance = distance
                    closestIndex = i
                }
            }
            LiveTextLog.debugWhenFlagged("DynamicTrackView", "getNearestPointToRectangle minArea=$closestIndex")
            targetInfo.angle = ocr.sectionBeans[closestIndex].plainQuad.angle
            // The plain quad, not the padded one, becomes the target. Its corners are copied so
            // later changes to the OCR data do not move targetInfo.
            targetInfo.corners = ocr.sectionBeans[closestIndex].plainQuad.corners.copyOf()
            touchActive = false
        } else {
            // Without a pending touch, a preset sectionInfo takes priority. Failing that, the
            // block nearest the last stored touch point is used, which is (0, 0) before any touch.
            if (ocr.sectionInfo != null && targetInfo != null) {
                LiveTextLog.debugWhenFlagged("DynamicTrackView", "mOcrData.getTargetLocInfo() != null")
                val section = ocr.sectionInfo!!
                targetInfo.angle = section.angle
                targetInfo.corners = section.corners.copyOf()
            } else {
                var minDistance = 0f
                var closestIndex = 0
                for (i in 0 until ocr.sectionBeans.size) {
                    val distance = nearestDistanceToRect(x, y, ocr.sectionBeans[i].paddedQuad.corners)
                    if (i == 0 || minDistance > distance) {
                        minDistance = distance
                        closestIndex = i
                    }
                }
                
                targetInfo.angle = ocr.sectionBeans[closestIndex].plainQuad.angle
                targetInfo.corners = ocr.sectionBeans[closestIndex].plainQuad.corners.copyOf()
            }
        }
        
        LiveTextLog.debugWhenFlagged("DynamicTrackView", 
            "x_index=$x;y_index=$y" +
            "datacheck  mTargetCorner[0]=${targetInfo.corners[0]}  mTargetCorner[1]=${targetInfo.corners[1]}  " +
            "mTargetCorner[2]=${targetInfo.corners[2]}  mTargetCorner[3]=${targetInfo.corners[3]}  " +
            "mTargetCorner[4]=${targetInfo.corners[4]}  mTargetCorner[5]=${targetInfo.corners[5]}  " +
            "mTargetCorner[6]=${targetInfo.corners[6]}  mTargetCorner[7]=${targetInfo.corners[7]} " +
            "sin=${targetInfo.angle}"
        )

        // displayTargetInfo is given the previous target before lastTargetInfo is seeded from the
        // new one. lastTargetInfo is seeded only when it was null.
        displayTargetInfo = lastTargetInfo

        if (displayTargetInfo == null) {
            lastTargetInfo = CornerQuad(0F).apply {
                angle = targetInfo.angle
                corners = targetInfo.corners.copyOf()
            }
        }

        // Only one runnable is started while refreshRunnable is held. Repeated updates reuse it,
        // and onDetachedFromWindow clears it so the next update starts a fresh one.
        if (refreshRunnable == null) {
            if (refreshRunnable == null) {
                refreshRunnable = ViewTaskRunnable(0, this)
            }
            refreshRunnable?.let {
                 VWorkerManager.cachedExecutor.execute(it)
            }
        }
    }

    /**
     * 获取点到矩形的最近距离
     */
    fun nearestDistanceToRect(x: Float, y: Float, corners: FloatArray): Float {
        LiveTextLog.debugWhenFlagged(
            "DynamicTrackView",
            "getNearestPointToRectangle x=$x,y=$y,array:" +
                "${corners[0]*width},${corners[1]*height}" +
                "${corners[2]*width},${corners[3]*height}," +
                "${corners[4]*width},${corners[5]*height}" +
                "${corners[6]*width},${corners[7]*height}"
        )
        
        // 计算点到矩形四条边的距离
        val dis1 = pointToSegmentDistance(x, y, corners[0] * width, corners[1] * height, corners[2]* width, corners[3] * height)
        val dis2 = pointToSegmentDistance(x, y, corners[2] * width, corners[3] * height, corners[4]* width, corners[5] * height)
        val dis3 = pointToSegmentDistance(x, y, corners[4] * width, corners[5] * height, corners[6]* width, corners[7] * height)
        val dis4 = pointToSegmentDistance(x, y, corners[6] * width, corners[7] * height, corners[0]* width, corners[1] * height)
        
        val minDistance = Math.min(Math.min(dis1, dis2), Math.min(dis3, dis4)).toFloat()
        return minDistance
    }

    /**
     * 获取目标位置信息
     */
    fun getTargetLocInfo(): CornerQuad {
        return targetInfo
    }

    override fun onDetachedFromWindow() {
        LiveTextLog.debugWhenFlagged("DynamicTrackView", "onDetachedFromWindow")
        super.onDetachedFromWindow()
        // Clearing the field lets the next updateTargetRect create and submit a new
        // ViewTaskRunnable.
        refreshRunnable = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LiveTextLog.error("DynamicTrackView", "onDraw error")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (ocrData == null) {
            LiveTextLog.debugWhenFlagged("DynamicTrackView", "onTouchEvent mOcrData == null")
            return false
        }

        // Only ACTION_DOWN is handled: it records the point, reports a focus click in "doc" mode
        // and reselects the target.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchActive = true
            x = event.x
            y = event.y
            PointReporter.getPointLiveTextClick().apply {
                subMode = "doc"
                reportClick("focus", false)
            }
            updateTargetRect()
        }
        // Returning false, even for ACTION_DOWN, means the rest of the gesture is not delivered to
        // this view.
        return false
    }

    /**
     * A null argument clears the data, logs and requests a redraw without touching targetInfo. A
     * non-null argument reselects the target at once.
     */
    fun setData(ocrData: OfflineOcrResultWrap?) {
        this.ocrData = ocrData
        if (this.ocrData == null) {
            LiveTextLog.error("DynamicTrackView", "error :setData ocrData == null")
            postInvalidate()
            return
        } else {
            updateTargetRect()
        }
    }
}
