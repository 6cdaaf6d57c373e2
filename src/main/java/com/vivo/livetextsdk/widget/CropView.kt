/*
 * Crop overlay drawn on top of an image view. It shades the area between bitmapRect and edgeRect,
 * draws the frame border and four corner bitmaps, and lets the user drag a corner, a side or the
 * whole frame. On touch, the drag is applied through CropWindowEdgeSelector.updateCropWindow to
 * the coordinates held by Edge, and updateEdgeRect then copies those coordinates back into
 * edgeRect before a redraw. setEdgeRect must run before the first touch so that Edge holds the
 * same bounds as edgeRect. Corner bitmaps are rendered on a background coroutine when the view is
 * built and when it is attached, and they are recycled on detach.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.utils.CropWindowEdgeSelector
import com.vivo.livetextsdk.utils.Edge
import app.config5.LiveTextEnvironment
import app.format.ColorUtils
import app.format.DrawableLoader
import app.util2.SectionUtils.distance
import app.util2.LiveTextLog
import app.util2.ScreenUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.abs

/**
 * 裁剪组件
 */
class CropView : AppCompatImageView {
    // 裁剪框发生移动时的回调
    private var onCornerListener: (() -> Unit)? = null

    // 是否已执行动画的标志
    var hasAnimaDone = false

    val onRectChangedListener: ShadowListener?
        get() = null

    /**
     * Handle grabbed on ACTION_DOWN; null when the touch hit nothing, and reset to null when the
     * gesture ends.
     */
    private var selectedEdgeSelector: CropWindowEdgeSelector? = null

    /**
     * Set on ACTION_DOWN and cleared on up or cancel; move and up events are ignored unless it is
     * true, so a gesture that began while touches were blocked is never acted on.
     */
    var firstDown: Boolean = false

    /***
     * 为 true 时裁剪区不响应触摸
     */
    var searchingState: Boolean = false

    fun setZoomAnimDone(z: Boolean) {
    }

    private val context: Context

    // 蒙版部分Paint
    private val overlayPaint: Paint
    /**
     * Pixel radius around a corner or side within which a touch selects that handle.
     */
    private val touchRadius: Float
    /**
     * Gap between the grabbed handle and the finger on ACTION_DOWN, added to every move position
     * so the handle keeps its distance instead of jumping under the finger.
     */
    private val touchOffset: PointF
    private val edgePaint: Paint
    /**
     * Starting top of both rects, 60dp unless applyMinBitmapRectHeight replaces it.
     */
    private var minBitmapRectHeight = 0
    private val viewWidth: Int
    private val viewHeight: Int
    /**
     * Written from a background coroutine and read in onDraw; each stays null until its drawable
     * has been rendered.
     */
    private var cornerLeftTopBitmap: Bitmap? = null
    private var cornerRightTopBitmap: Bitmap? = null
    private var cornerRightBottomBitmap: Bitmap? = null
    private var cornerLeftBottomBitmap: Bitmap? = null

    /**
     * 边界
     * 蒙版的绘制使用 bitmapRect，边框的绘制使用 edgeRect
     */
    private var mBitmapRect: RectF
    /**
     * Current crop frame in view coordinates; updateEdgeRect changes this object in place.
     */
    private var mEdgeRect: RectF

    val bitmapRect: RectF
        get() = mBitmapRect

    /**
     * Returns the live object, so callers see later drag changes without asking again.
     */
    val edgeRect: RectF
        get() = mEdgeRect

    /**
     * bitmapPath outlines bitmapRect; edgePath and overlayPath are rebuilt on every draw.
     */
    private val bitmapPath: Path
    private val edgePath: Path
    private val overlayPath: Path
    private val cornersEnabled: Boolean

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        val imageRect = RectF(0f, 0f, 1f, 1f)
        // Paint.alpha changes only the alpha channel, so transparent black becomes black at
        // 128/255, a half-dark mask.
        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        overlayPaint.color = Color.TRANSPARENT
        overlayPaint.style = Paint.Style.FILL
        overlayPaint.alpha = 128
        val cornerPaint = Paint()
        cornerPaint.alpha = 0
        cornerPaint.isAntiAlias = true
        cornerPaint.colorFilter = PorterDuffColorFilter(
            ColorUtils.getColor(
                LiveTextEnvironment.instance.application!!,
                R.color.crop_corner_clor
            ), PorterDuff.Mode.SRC_IN
        )
        // Radius is read from the application's resources, not from this view's context.
        touchRadius = LiveTextEnvironment.instance.application!!
            .getResources()
            .getDimensionPixelSize(R.dimen.choose_image_scale_radius)
            .toFloat()
        touchOffset = PointF()
        edgePaint = Paint()
        edgePaint.color =
            ColorUtils.getColor(LiveTextEnvironment.instance.application!!, R.color.crop_line_clor)
        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeWidth = ScreenUtils.dpToPx(0.5f).toFloat()
        edgePaint.alpha = 0
        val orientation = getResources().getConfiguration().orientation
        val heightPixels = DisplayMetrics().heightPixels
        val orientation1 = getResources().getConfiguration().orientation
        val widthPixels = DisplayMetrics().widthPixels
        minBitmapRectHeight = ScreenUtils.dpToPx(60f)

        // Width is reduced by 42dp when ScreenUtils reports a navigation bar.
        viewWidth = widthPixels - (if (ScreenUtils.hasNavigationBar(context))
            ScreenUtils.dpToPx(42f)
        else 0)
        viewHeight = heightPixels
        val x = 0
        val y = minBitmapRectHeight
        val width: Float = viewHeight.toFloat()
        // Both rects start with the same bounds; setBitmapRect and setEdgeRect replace them.
        mBitmapRect = RectF(x.toFloat(), y.toFloat(), width, viewWidth.toFloat())
        mEdgeRect = RectF(x.toFloat(), minBitmapRectHeight.toFloat(), viewHeight.toFloat(), viewWidth.toFloat())
        bitmapPath = createRectPath(mBitmapRect)
        edgePath = createRectPath(mEdgeRect)
        overlayPath = createRectPath(mBitmapRect)
        cornersEnabled = true
        // 在后台加载四个角的图片
        GlobalScope.launch(Dispatchers.Default) {
            // Nothing asks for a redraw when loading ends, so the corners first show on the next
            // draw after the bitmaps are assigned.
            cornerLeftTopBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_left_top, this@CropView.context)
            cornerRightTopBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_right_top, this@CropView.context)
            cornerRightBottomBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_right_bottom, this@CropView.context)
            cornerLeftBottomBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_left_bottom, this@CropView.context)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    /**
     * Resets both rects to the same bounds with the given top, but leaves bitmapPath unchanged.
     */
    private fun applyMinBitmapRectHeight(displayHeight: Int) {
        minBitmapRectHeight = displayHeight
        mBitmapRect = RectF(0f, displayHeight.toFloat(), viewHeight.toFloat(), viewWidth.toFloat())
        mEdgeRect = RectF(0f, displayHeight.toFloat(), viewHeight.toFloat(), viewWidth.toFloat())
    }

    /**
     * A null rect is ignored. Otherwise the caller's object is kept by reference, and the path
     * that the mask is cut from is rebuilt to match it.
     */
    fun setBitmapRect(rect: RectF?) {
        if (rect != null) {
            mBitmapRect = rect
            bitmapPath.set(createRectPath(rect))
        }
    }

    /**
     * 设置裁剪框，并用它初始化 Edge 坐标
     */
    fun setEdgeRect(rect: RectF) {
        // Keeps the caller's object, which updateEdgeRect later changes in place during drags.
        mEdgeRect = rect
        LiveTextLog.debug(TAG, "initCropEdgeWindow edgeRect:" + rect)
        // Seeds the shared Edge coordinates that touch handling reads and updateCropWindow
        // changes.
        Edge.LEFT.initCoordinate(rect.left)
        Edge.TOP.initCoordinate(rect.top)
        Edge.RIGHT.initCoordinate(rect.right)
        Edge.BOTTOM.initCoordinate(rect.bottom)
    }

    fun setOnCornerListener(listener: () -> Unit) {
        onCornerListener = listener
    }

    fun setOnRectChangedListener(onRectChangedListener: ShadowListener?) {
    }

    fun setMoved(edgeMoved: Boolean) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reloads the corners that onDetachedFromWindow recycled and cleared.
        GlobalScope.launch(Dispatchers.Default) {
            cornerLeftTopBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_left_top, this@CropView.context)
            cornerRightTopBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_right_top, this@CropView.context)
            cornerRightBottomBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_right_bottom, this@CropView.context)
            cornerLeftBottomBitmap = getBitmapFromVectorDrawable(R.drawable.ic_crop_corner_left_bottom, this@CropView.context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Recycles only bitmaps that are present and not yet recycled, then clears every field so
        // onDraw skips the missing corners.
        if (cornerLeftTopBitmap != null) {
            (if(cornerLeftTopBitmap!!.isRecycled) null else cornerLeftTopBitmap)?.recycle()
        }
        if (cornerRightTopBitmap != null) {
            (if(cornerRightTopBitmap!!.isRecycled) null else cornerRightTopBitmap)?.recycle()
        }
        if (cornerRightBottomBitmap != null) {
            (if(cornerRightBottomBitmap!!.isRecycled) null else cornerRightBottomBitmap)?.recycle()
        }
        if (cornerLeftBottomBitmap != null) {
            (if(cornerLeftBottomBitmap!!.isRecycled) null else cornerLeftBottomBitmap)?.recycle()
        }
        cornerLeftTopBitmap = null
        cornerRightTopBitmap = null
        cornerRightBottomBitmap = null
        cornerLeftBottomBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // Calls a hidden setNightMode(0) on the canvas through reflection. getMethod throws
            // when the method does not exist, and every exception is swallowed, so drawing goes on
            // either way.
            val clazz: Class<*> = Class.forName("android.graphics.BaseCanvas")
            val method = clazz.getMethod("setNightMode", Int::class.javaPrimitiveType)
            if (method != null) {
                method.invoke(canvas, 0)
            }
        } catch (e: Exception) {
        }

        super.onDraw(canvas)

        // Mask = bitmapRect outline minus the frame. For example, with bitmapRect (0,0,100,200)
        // and edgeRect (10,20,90,180), only the band outside the frame is shaded.
        overlayPath.set(bitmapPath)
        val edgeRect = edgeRect
        edgePath.reset()
        edgePath.moveTo(edgeRect.left, edgeRect.top)
        edgePath.lineTo(edgeRect.right, edgeRect.top)
        edgePath.lineTo(edgeRect.right, edgeRect.bottom)
        edgePath.lineTo(edgeRect.left, edgeRect.bottom)
        edgePath.lineTo(edgeRect.left, edgeRect.top)
        edgePath.close()
        overlayPath.op(edgePath, Path.Op.DIFFERENCE)
        canvas.drawPath(overlayPath, overlayPaint)

        LiveTextLog.debug(TAG, "onDraw")
        // The border lines below are drawn whether or not the corner bitmaps are ready.
        if (cornersEnabled) {
            // Corners are skipped when any loaded corner bitmap is already recycled; corners that
            // are still null are simply not drawn.
            if (!((cornerLeftTopBitmap != null && cornerLeftTopBitmap!!.isRecycled)
                || (cornerLeftBottomBitmap != null && cornerLeftBottomBitmap!!.isRecycled)
                || (cornerRightTopBitmap != null && cornerRightTopBitmap!!.isRecycled)
                || (cornerRightBottomBitmap != null && cornerRightBottomBitmap!!.isRecycled))
            ) {
                val context = LiveTextEnvironment.instance.application!!
                val density: Float? = context.resources?.displayMetrics?.density
                // Inset of 16dp, rounded: density 3 gives 48.5, which truncates to 48 px. Right
                // and bottom corners are shifted inward by it so they sit inside the frame.
                val offset = (density!! * 16.0f + 0.5f).toInt()
                val cornerWidth = resources.getDimensionPixelOffset(R.dimen.crop_corner_size)
                    .toFloat()
                val matrix = Matrix()
                matrix.postRotate(90f)
                val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                LiveTextLog.debug(TAG, "cornerWidth = $cornerWidth mEdgeRect =$edgeRect")
                if (cornerLeftTopBitmap != null) {
                    val mEdgeRect = edgeRect
                    canvas.drawBitmap(cornerLeftTopBitmap!!, mEdgeRect.left, mEdgeRect.top, cornerPaint)
                }
                if (cornerLeftBottomBitmap != null) {
                    val mEdgeRect = edgeRect
                    canvas.drawBitmap(cornerLeftBottomBitmap!!, mEdgeRect.left, mEdgeRect.bottom - offset, cornerPaint)
                }
                if (cornerRightTopBitmap != null) {
                    val mEdgeRect = edgeRect
                    canvas.drawBitmap(cornerRightTopBitmap!!, mEdgeRect.right - offset, mEdgeRect.top, cornerPaint)
                }
                if (cornerRightBottomBitmap != null) {
                    val mEdgeRect = edgeRect
                    canvas.drawBitmap(
                        cornerRightBottomBitmap!!,
                        mEdgeRect.right - offset.toFloat(),
                        mEdgeRect.bottom - offset.toFloat(),
                        cornerPaint
                    )
                }

                // Whenever the frame differs from bitmapRect, the corner listener fires on every
                // redraw, not once per change.
                if (bitmapRect.left == edgeRect.left && bitmapRect.top == edgeRect.top && bitmapRect.bottom == edgeRect.bottom && bitmapRect.right == edgeRect.right) {
                    LiveTextLog.debug(TAG, "没有移动")
                } else {
                    LiveTextLog.debug(TAG, "发生移动1")
                    if (onCornerListener != null) {
                        onCornerListener!!()
                        LiveTextLog.debug(TAG, "发生移动2")
                    }
                }
            }

            val mEdgeRect = edgeRect
            val left = mEdgeRect.left
            val top = mEdgeRect.top
            val right = mEdgeRect.right
            val bottom = mEdgeRect.bottom
            canvas.drawLine(left, top, right, top, edgePaint)
            canvas.drawLine(left, top, left, bottom, edgePaint)
            canvas.drawLine(left, bottom, right, bottom, edgePaint)
            canvas.drawLine(right, top, right, bottom, edgePaint)
        }
    }

    /**
     * When touches are blocked, false is returned so the event goes on to other views.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || searchingState) {
            LiveTextLog.debug(
                TAG,
                "onTouchEvent return event = " + event.action + ",isEnabled = " + isEnabled + ",mSearchingState = " + searchingState
            )
            return false
        }
        // The masked action lets pointer events on multi-touch streams match the cases below.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                firstDown = true
                val currentX = event.x
                val currentY = event.y
                var selectedEdge: CropWindowEdgeSelector? = null
                // Smallest corner distance so far; starts at infinity so the first corner always
                // wins the first comparison.
                var selectedEdgeScore = Float.Companion.POSITIVE_INFINITY

                val left = Edge.LEFT.getCoordinate()
                val top = Edge.TOP.getCoordinate()
                val right = Edge.RIGHT.getCoordinate()
                val bottom = Edge.BOTTOM.getCoordinate()
                LiveTextLog.debug(
                    TAG,
                    "onActionDown x = " + currentX + ",y = " + currentY + ",mFirstDown = " + firstDown + ", left = " + left + ", top = " + top + ", right = " + right + ", bottom = " + bottom
                )


                /****
                 * 计算每个区域离点击的距离，再将离点击最近的选中
                 */
                val selectDistance = touchRadius
                // The nearest of the four corners is kept; on a tie, the corner checked earlier
                // wins.
                val topLeftDistance: Float = distance(currentX, currentY, left, top)
                if (topLeftDistance < selectedEdgeScore) {
                    selectedEdge = CropWindowEdgeSelector.TOP_LEFT
                    selectedEdgeScore = topLeftDistance
                }
                val topRightDistance: Float = distance(currentX, currentY, right, top)
                if (topRightDistance < selectedEdgeScore) {
                    selectedEdge = CropWindowEdgeSelector.TOP_RIGHT
                    selectedEdgeScore = topRightDistance
                }
                val leftBottomDistance: Float = distance(currentX, currentY, left, bottom)
                if (leftBottomDistance < selectedEdgeScore) {
                    selectedEdge = CropWindowEdgeSelector.BOTTOM_LEFT
                    selectedEdgeScore = leftBottomDistance
                }
                val rightBottomDistance: Float = distance(currentX, currentY, right, bottom)
                if (rightBottomDistance < selectedEdgeScore) {
                    selectedEdge = CropWindowEdgeSelector.BOTTOM_RIGHT
                    selectedEdgeScore = rightBottomDistance
                }

                // A corner within touchRadius wins. Otherwise sides are tried in the order top,
                // bottom, left, right, then the inside counts as CENTER. For example, radius 40,
                // frame (100,100,500,500), tap (300,110): all corners are more than 190 away, and
                // |110−100|=10 ≤ 40, so TOP is chosen.
                if (selectedEdgeScore <= selectDistance) {
                } else if ((currentX > left && currentX < right) && (abs((currentY - top)) <= selectDistance)) {
                    selectedEdge = CropWindowEdgeSelector.TOP
                } else if ((currentX > left && currentX < right) && (abs((currentY - bottom)) <= selectDistance)) {
                    selectedEdge = CropWindowEdgeSelector.BOTTOM
                } else if ((abs((currentX - left)) <= selectDistance) && (currentY > top && currentY < bottom)) {
                    selectedEdge = CropWindowEdgeSelector.LEFT
                } else if ((abs((currentX - right)) <= selectDistance) && (currentY > top && currentY < bottom)) {
                    selectedEdge = CropWindowEdgeSelector.RIGHT
                } else if (currentX >= left && currentX <= right && currentY >= top && currentY <= bottom) {
                    selectedEdge = CropWindowEdgeSelector.CENTER
                } else {
                    selectedEdge = null
                }


                // A null selection still returns true below, so the gesture stays with this view
                // and later moves only block parent interception.
                selectedEdgeSelector = selectedEdge

                var xOffset = 0f
                var yOffset = 0f

                // The offset leads from the finger to the handle. For example, top-left at
                // (100,100) with a tap at (110,95) gives (−10,5), so a move to (150,150) passes
                // (140,155).
                if (selectedEdgeSelector != null) {
                    when (selectedEdgeSelector) {
                        CropWindowEdgeSelector.TOP_LEFT -> {
                            xOffset = left - currentX
                            yOffset = top - currentY
                        }
                        CropWindowEdgeSelector.TOP_RIGHT -> {
                            xOffset = right - currentX
                            yOffset = top - currentY
                        }
                        CropWindowEdgeSelector.BOTTOM_LEFT -> {
                            xOffset = left - currentX
                            yOffset = bottom - currentY
                        }
                        CropWindowEdgeSelector.BOTTOM_RIGHT -> {
                            xOffset = right - currentX
                            yOffset = bottom - currentY
                        }
                        CropWindowEdgeSelector.LEFT -> {
                            xOffset = left - currentX
                            yOffset = 0f
                        }
                        CropWindowEdgeSelector.TOP -> {
                            xOffset = 0f
                            yOffset = top - currentY
                        }
                        CropWindowEdgeSelector.RIGHT -> {
                            xOffset = right - currentX
                            yOffset = 0f
                        }
                        CropWindowEdgeSelector.BOTTOM -> {
                            xOffset = 0f
                            yOffset = bottom - currentY
                        }
                        CropWindowEdgeSelector.CENTER -> {
                            xOffset = (right + left) / 2 - currentX
                            yOffset = (top + bottom) / 2 - currentY
                        }
                        CropWindowEdgeSelector.NOTCLICK -> {}
                        else -> {}
                    }

                    // For CENTER, the offset leads to the frame centre, so the whole frame moves
                    // with the finger.
                    touchOffset.x = xOffset
                    touchOffset.y = yOffset
                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!firstDown) {
                    return false
                }
                val x = event.x
                val y = event.y
                val selector = selectedEdgeSelector
                if (selector != null) {
                    // bitmapRect is passed along with the handle's target position; Edge is
                    // changed there, and updateEdgeRect copies the result into edgeRect.
                    selectedEdgeSelector?.updateCropWindow(x + touchOffset.x, y + touchOffset.y, bitmapRect)
                    updateEdgeRect()
                    invalidate()
                }
                // Keeps scrolling parents from taking over the drag once it has moved.
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }

            // Lifting a second finger also ends the drag, because ACTION_POINTER_UP is handled
            // here too.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                if (!firstDown) {
                    return false
                }
                // Cleared before the checks below so a stray later move is refused.
                firstDown = false
                parent.requestDisallowInterceptTouchEvent(false)
                LiveTextLog.debug(TAG, "onActionUp ,mFirstDown = $firstDown")
                // The selection is dropped before updateEdgeRect, so edgeRect takes the final Edge
                // coordinates.
                if (selectedEdgeSelector != null) {
                    selectedEdgeSelector = null
                    updateEdgeRect()
                    val edgeRect = edgeRect
                    val bitmapRect = bitmapRect

                    // Frame offsets relative to bitmapRect; when the frame would extend past
                    // bitmapRect, the right and bottom fall back to the full width and height.
                    val left = if (bitmapRect.left < edgeRect.left) (edgeRect.left - bitmapRect.left) else 0f
                    val top = if (bitmapRect.top < edgeRect.top) (edgeRect.top - bitmapRect.top) else 0f
                    val right = if ((left + edgeRect.width()) <= bitmapRect.right) (left + edgeRect.width()) else bitmapRect.width()
                    val bottom = if ((top + edgeRect.height()) <= bitmapRect.bottom) (top + edgeRect.height()) else bitmapRect.height()
                    // Converted to fractions of bitmapRect. For example, bitmapRect
                    // (0,0,1000,2000) and edgeRect (100,200,600,1200) give offsets
                    // 100,200,600,1200 and ratios (0.1,0.1,0.6,0.6).
                    val ratiLeft = left / bitmapRect.width()
                    val ratiRawTop = top / bitmapRect.height()
                    val ratiRawRight = right / bitmapRect.width()
                    val ratiRawBottom = bottom / bitmapRect.height()
                    val ratiRawRect = RectF(ratiLeft, ratiRawTop, ratiRawRight, ratiRawBottom)
                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_OUTSIDE -> return false
        }
        return false
    }

    /**
     * 根据 Edge 坐标更新裁剪框
     */
    fun updateEdgeRect() {
        // Copies the Edge coordinates into the edgeRect object in place, so anyone holding that
        // RectF sees the new frame.
        LiveTextLog.debug(TAG, "updateEdgeRect: ")
        val edgeRect = edgeRect
        edgeRect.left = Edge.LEFT.getCoordinate()
        edgeRect.top = Edge.TOP.getCoordinate()
        edgeRect.right = Edge.RIGHT.getCoordinate()
        edgeRect.bottom = Edge.BOTTOM.getCoordinate()
    }

    companion object {
        private const val TAG = "CropView"

        /**
         * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. A null context
         * or a drawable that fails to load returns null, which onDraw treats as a missing corner.
         */
        private fun getBitmapFromVectorDrawable(drawableId: Int, context: Context?): Bitmap? {
            if (null == context) {
                return null
            }
            val drawable = DrawableLoader.loadDrawable(context, drawableId)
            if (null == drawable) {
                LiveTextLog.error("CropView", "-getBitmapFromVectorDrawable null == drawable")
                return null
            }
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Closed rectangle outline grown by 0.1 px on every side. For example, (0,0,100,50) yields
         * corners (−0.1,−0.1) and (100.1,50.1).
         */
        fun createRectPath(rect: RectF): Path {
            val path = Path()
            path.moveTo(rect.left - 0.1f, rect.top - 0.1f)
            path.lineTo(rect.right + 0.1f, rect.top - 0.1f)
            path.lineTo(rect.right + 0.1f, rect.bottom + 0.1f)
            path.lineTo(rect.left - 0.1f, rect.bottom + 0.1f)
            path.lineTo(rect.left - 0.1f, rect.top - 0.1f)
            path.close()
            return path
        }
    }
}
