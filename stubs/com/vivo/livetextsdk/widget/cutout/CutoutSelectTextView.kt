// Stands in for the live-text SDK's CutoutSelectTextView: the text-selection view that also lets
// the user lift subjects ("cutouts") out of the picture. mRegionList holds the subject regions
// (normalised 0..1, like the text quads), pointLists their outlines, mVisibleIds the indices of the
// cutouts lifted; animatorState tells whether their background animation runs.
package com.vivo.livetextsdk.widget.cutout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vivo.livetextsdk.dragdrop.CutoutDragView
import com.vivo.livetextsdk.widget.GuidenceAnimSelectTextView
import com.vivo.livetextsdk.widget.TouchListener

open class CutoutSelectTextView(context: Context, attrs: AttributeSet?) :
    GuidenceAnimSelectTextView(context, attrs) {

    /** isDirty is set while the picture under the cutouts changed and the waves must not start. */
    class VisibilityHolder {
        @JvmField var isDirty = false
    }

    /** STATE_START_BG while the background animation of the lifted cutouts runs, else STATE_END_BG. */
    @JvmField var animatorState: String = STATE_END_BG
    /** Whether the background animation had started before the current touch went down. */
    @JvmField var isStartBgState = false
    @JvmField val mRegionList: MutableList<RectF> = ArrayList()
    @JvmField val pointLists: MutableList<FloatArray> = ArrayList()
    @JvmField var glTextureView: CutoutGLTextureView? = null
    /** Set when a long press came before the regions were ready. */
    @JvmField var isLongTimeOutDataNotReady = false
    /** True for a moving (live) picture, whose cutouts replay after being lifted. */
    @JvmField var isDynamicPic = false
    @JvmField val visibilityHolder = VisibilityHolder()
    @JvmField val cutoutHandler = Handler(Looper.getMainLooper())
    /** Runs the cutout animation steps; cleared when the view is reset. */
    @JvmField val animHandler = Handler(Looper.getMainLooper())
    /** A task waiting on cutoutHandler, removed before the view is cleared. */
    @JvmField var delayedRunnable: Runnable? = null
    /** The view that carries a lifted cutout while it is dragged. */
    @JvmField var dragView: CutoutDragView? = null
    @JvmField var mCutoutPicIshowListener: Any? = null
    @JvmField var callback: Any? = null
    @JvmField var processCallback: Any? = null
    /** Height of the host's title bar, which the views below must keep clear of. */
    @JvmField var mLongPressCount = 0
    /** Key of the current cutout selection: the lifted indices, sorted and joined by commas. */
    @JvmField var selectKey = ""
    /** Content rectangle of the picture in this view. */
    @JvmField val contentRect = RectF()
    @JvmField var contentWidth = 0f
    @JvmField var contentHeight = 0f
    /** The content rectangle once the picture is turned by its angle, and its size. */
    @JvmField val rotatedRect = RectF()
    @JvmField var rotatedWidth = 0f
    @JvmField var rotatedHeight = 0f
    @JvmField var dragThreshold = ViewConfiguration.get(context).scaledTouchSlop

    val mParagraphs: MutableList<Paragraph> get() = paragraphs
    val selectedItems: MutableList<Int> get() = mVisibleIds

    /** Records where the finger went down: on a word, on a code result, or on a cutout region. */
    open fun onTouchDown(x: Float, y: Float, event: MotionEvent) {
        isStartBgState = animatorState == STATE_START_BG
        onSelectAtPoint(x, y, event)
        mGestureHandler.isTouchOnChar = mGestureHandler.pending
        mGestureHandler.slopPassed = mGestureHandler.mHitRadius != null
        val region = findRegion(x, y)
        mGestureHandler.flinging = region >= 0
        if (region >= 0) mGestureHandler.actionMask = region
    }

    /** Index of the cutout region that holds the view point (x, y), or -1. */
    fun findRegion(x: Float, y: Float): Int {
        if (width == 0 || height == 0) return -1
        val nx = x / width
        val ny = y / height
        for (i in mRegionList.indices.reversed()) {
            if (mRegionList[i].contains(nx, ny)) return i
        }
        return -1
    }

    /** The QR window shows when the press landed on a code result rather than on a region. */
    fun isShowQrcodeWindow(): Boolean = mGestureHandler.slopPassed && !mGestureHandler.flinging

    fun updateSelectKey() {
        selectKey = mVisibleIds.sorted().joinToString(",")
    }

    open fun startBgAnimation() {
        animatorState = STATE_START_BG
        invalidate()
    }

    /** Fades the background animation of the lifted cutouts out. */
    open fun startBgGoneAnimation() {
        endBgAnimationIfStarted()
    }

    /** Once the picked text is copied the selection is dropped, so nothing stays highlighted. */
    fun onTextCopied() {
        clearSelection()
    }

    fun endBgAnimationIfStarted() {
        if (animatorState != STATE_START_BG) return
        animatorState = STATE_END_BG
        mVisibleIds.clear()
        updateSelectKey()
        glTextureView?.removeGlSurfaceView()
        invalidate()
    }

    /**
     * Takes the subjects found in the picture: each contour group becomes an outline (its points)
     * and a region (their bounds), both normalised to the mask size like the text quads.
     */
    open fun setCutoutBean(
        mask: Bitmap?, bitmap: Bitmap?, nestedPoints: List<List<List<Point>>>, triggerDrag: Boolean,
        filePath: String, bitmapId: String, picAngle: Int, listener: TouchListener?
    ) {
        mRegionList.clear()
        pointLists.clear()
        val w = (mask?.width ?: bitmap?.width ?: 1).toFloat()
        val h = (mask?.height ?: bitmap?.height ?: 1).toFloat()
        for (subject in nestedPoints) {
            val points = subject.flatten()
            if (points.isEmpty()) continue
            val outline = FloatArray(points.size * 2)
            points.forEachIndexed { i, p ->
                outline[2 * i] = p.x / w
                outline[2 * i + 1] = p.y / h
            }
            val region = RectF(
                points.minOf { it.x } / w, points.minOf { it.y } / h,
                points.maxOf { it.x } / w, points.maxOf { it.y } / h
            )
            pointLists.add(outline)
            mRegionList.add(region)
        }
        invalidate()
    }

    /** Lifts every subject found in the picture at once and starts their background animation. */
    open fun selectAllCutouts() {
        mVisibleIds.clear()
        mVisibleIds.addAll(mRegionList.indices)
        updateSelectKey()
        startBgAnimation()
    }

    /** Starts dragging the lifted cutouts; the drop itself is handled by the host. */
    open fun startDrag() {
        mGestureHandler.dragStarted = true
    }

    open fun setRectF(rectF: RectF) {
        contentRect.set(rectF)
    }

    /** Shows the menu for the selection as it now stands. */
    open fun processSelection() {
        onMenuAction(findNerFlag(hitCache, endPos, getSelectText()))
    }

    companion object {
        const val STATE_START_BG = "STATE_START_BG"
        const val STATE_END_BG = "STATE_END_BG"
        /** Flags passed to the background animation when none are asked for. */
        @JvmField
        val defaultFlag = 0
    }
}
