/*
 * Turns touch gestures on a photo into text selection, built on SelectTextView. onTouchEvent sorts
 * raw action codes: a press becomes a double tap or a point selection, a release goes to
 * onActionUp or resets, a move past 10 px hands off to handleMoveEvent, and a cancel dismisses the
 * magnifier. The handlers share their state through mGestureHandler's flags and clickCount, along
 * with isSelected and pendingRefresh. onDraw rebuilds mSelectionPath on each frame and strokes it
 * with strokePaint.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.profileinstaller.c_2
import com.vivo.livetextsdk.point.PointReporter
import app.config5.LiveTextEnvironment
import app.format.TextHelper
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

open class PhotoSelectPhotoView(context: Context, attrs: AttributeSet?) : SelectTextView(context, attrs) {

    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Time in ms of the previous press. It starts at 0, so the first press has a large elapsed
     * value and is treated as a single tap. Presses at 1000 and 1250 ms give 250 ms, which is
     * under 300, so onDoubleTap runs.
     */
    var lastClickTime: Long = 0
    val pictures = ArrayList<Any?>()
    /**
     * Cleared by resetSelection. While it is true, onSelectAtPoint deselects everything and resets
     * before choosing a new selection.
     */
    var pendingRefresh = false
    val boundsRect = Rect(0, 0, 0, 0)
    /**
     * A press schedules message 0 on it after the drag-drop delay. A release, or a move past the
     * threshold, removes every pending message.
     */
    val touchHandler = Handler(SelectMessageHandler(this, 0))
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. This paint strokes the selection outline with a 2 dp width.
     */
    val strokePaint = Paint(1)

    init {
        strokePaint.strokeWidth = ScreenUtils.dpToPx(2.0f).toFloat()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.parseColor("#FFFFFF")
        val dotPaint = Paint(1)
        dotPaint.color = Color.WHITE
        dotPaint.strokeWidth = ScreenUtils.dpToPx(2.0f).toFloat()
        dotPaint.style = Paint.Style.FILL
        dotPaint.maskFilter = BlurMaskFilter(40.0f, BlurMaskFilter.Blur.OUTER)
    }

    private fun getFileName(): String {
        // The leading slash lets the name be appended directly to a directory path. The folder
        // name depends on LiveTextUtils2.isOverseas().
        return if (LiveTextUtils2.isOverseas()) "/Live image text" else "/即刻图文"
    }

    /**
     * The order matters here: the earlier resets clear a stale selection before the final branch
     * decides whether to start a new one or drop it.
     */
    final override fun onSelectAtPoint(x: Float?, y: Float?, motionEvent: MotionEvent) {
        super.onSelectAtPoint(x, y, motionEvent)
        val touchInfo = mGestureHandler
        if (!touchInfo.pending && !touchInfo.slopPassed && !touchInfo.moved && pictures.isNotEmpty()) {
            TextHelper.assertNull(pictures[0])
            throw NullPointerException()
        }
        if (isSelected && !touchInfo.moved) {
            resetSelection()
        }
        if (mIsDragging || pendingRefresh) {
            deselectAll()
            resetSelection()
        }
        // A new selection starts only when nothing is selected, a press is pending and the touch
        // slop has not been passed. Otherwise, a touch that neither changed the selection nor
        // moved clears it.
        if (!isSelected && touchInfo.pending && !touchInfo.slopPassed) {
            super.setSelectInfo()
            PointReporter.instance.getDynamicResultClick().reportTriggerCursor(false)
            isSelected = true
            invalidate()
        } else if (!touchInfo.selectionChanged && !touchInfo.moved) {
            deselectAll()
        }
    }

    final override fun onActionUp() {
        dismissMagnifier()
        val touchInfo = mGestureHandler
        LiveTextLog.debug("PhotoSelectPhotoView", "onActionUp isTouchOnPic = false")
        // A release past the slop, with no touch flag set, no selection and no drag, raises menu
        // action 4096. It also drops the drag state to STATE_MIN unless it sits at STATE_MAX, then
        // returns before the selection handling below runs.
        if (touchInfo.slopPassed && !touchInfo.isTouchFlagSet()) {
            if (!isSelected && !mIsDragging) {
                onMenuAction(4096)
                if (mDragState != SelectTextView.STATE_MAX) {
                    mDragState = SelectTextView.STATE_MIN
                    invalidate()
                }
                return
            }
        }
        if (isSelected) {
            val position = endPos
            val selectText = getSelectText()
            // A result of 1 or more opens its menu only for an unscrolled single tap (clickCount
            // 1) or after a move (clickCount 3). For example, clickCount 1 with flags 2 calls
            // onMenuAction(2), while clickCount 2 resets instead.
            val flags = findNerFlag(hitCache, position, selectText)
            LiveTextLog.debug("PhotoSelectPhotoView", "flags=$flags")
            if (flags >= 1) {
                val clickCount = touchInfo.clickCount
                if (clickCount == 1 && !touchInfo.scrolled) {
                    onMenuAction(flags)
                } else if (clickCount == 3) {
                    onMenuAction(flags)
                } else {
                    resetSelection()
                }
            } else {
                resetSelection()
            }
        } else {
            resetSelection()
        }
    }

    final override fun clickCopyPic() {
        LiveTextLog.debug("PhotoSelectPhotoView", "clickCopyPic")
        PointReporter.instance.getPointLiveTextClick().reportClick("copy_pic", false)
        TextHelper.assertNull(pictures[0])
        throw NullPointerException()
    }

    override fun getPosition(): FloatArray? {
        return super.getPosition()
    }

    /**
     * Open so that subclasses can return a different flag value.
     */
    open fun getSelectPhotoFlag(): Int {
        return 515
    }

    /**
     * The selection is reset and the click reported before any file work starts. Any exception in
     * the try block is logged, not rethrown.
     */
    final override fun clickSavePic() {
        resetSelection()
        PointReporter.instance.getPointLiveTextClick().reportClick("save", false)
        try {
            // The pattern yields a year-month-day, underscore, hour-minute-second stamp. Locale.US
            // keeps the digits ASCII.
            val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(System.currentTimeMillis()))
            val str = Objects.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
            val fileName = getFileName()
            val isHidden = LiveTextUtils.isHiddenPackage(0, null)
            LiveTextLog.debug("PhotoSelectPhotoView", "clickSavePic isHide = $isHidden")
            TextHelper.assertNull(pictures[0])
            throw NullPointerException()
        } catch (e: Exception) {
            LiveTextLog.debug("PhotoSelectPhotoView", "clickSavePic e = $e")
        }
    }

    final override fun shareSelectedText() {
        super.shareSelectedText()
    }

    /**
     * Setting clickCount to 2 makes the next release take the reset branch in onTouchEvent instead
     * of onActionUp.
     */
    fun onDoubleTap() {
        mGestureHandler.clickCount = 2
        if (isSelected) {
            deselectAll()
        }
        if (mGestureHandler.pending) {
            super.setSelectInfo()
            PointReporter.instance.getDynamicResultClick().reportTriggerCursor(false)
            isSelected = true
            invalidate()
        }
    }

    public final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is cleared on every frame, so an outline left from an earlier selection is not
        // stroked again.
        mSelectionPath.reset()
        val context = LiveTextEnvironment.instance.application!!
        val density: Float? = context.resources?.displayMetrics?.density
        val strokeOffset = c_2.b(density, 2.0F, 0.5F).toInt() / 2
        if (pictures.size > 0) {
            TextHelper.assertNull(pictures[0])
            throw NullPointerException()
        }
        canvas.drawPath(mSelectionPath, strokePaint)
    }

    final override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val touchInfo = mGestureHandler
        // Codes 0 to 3 are MotionEvent's ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL.
        when (motionEvent.action) {
            0 -> {
                val currentTimeMillis = System.currentTimeMillis()
                val elapsed = currentTimeMillis - this.lastClickTime
                this.lastClickTime = currentTimeMillis
                // Two presses within 300 ms count as a double tap
                if (elapsed < 300) {
                    onDoubleTap()
                } else {
                    onSelectAtPoint(motionEvent.x, motionEvent.y, motionEvent)
                }
                // The delayed message is scheduled only when a press is pending and the selection
                // changed during this press.
                if (touchInfo.pending && touchInfo.selectionChanged) {
                    touchHandler.sendEmptyMessageDelayed(0, SelectTextView.getDragDropDelay(context).toLong())
                }
            }

            1 -> {
                LiveTextLog.debug("PhotoSelectPhotoView", "mPopupWindow.ACTION_UP")
                touchHandler.removeCallbacksAndMessages(null)
                if (touchInfo.clickCount == 2) {
                    dismissMagnifier()
                    resetSelection()
                } else {
                    onActionUp()
                }
            }

            2 -> {
                // The threshold is 10 px on either axis from the down point. A press at (100,100)
                // moving to (105,112) differs by 12 on y, so the touch is marked ignored and the
                // delayed message is cancelled.
                if (Math.abs(motionEvent.x - touchInfo.downX) > 10.0f || Math.abs(motionEvent.y - touchInfo.downY) > 10.0f) {
                    touchInfo.ignoreTouch = true
                    touchHandler.removeCallbacksAndMessages(null)
                }
                if ((touchInfo.moved || !touchInfo.fromPress) && touchInfo.ignoreTouch) {
                    // Setting clickCount to 3 here lets onActionUp's clickCount == 3 branch open
                    // the menu after a drag.
                    mGestureHandler.clickCount = 3
                    handleMoveEvent(motionEvent)
                }
            }

            3 -> {
                LiveTextLog.debug("PhotoSelectPhotoView", "mPopupWindow.ACTION_CANCEL")
                dismissMagnifier()
            }
        }
        // The event is consumed while a selection exists or the slop has been passed, so later
        // moves and the release keep arriving.
        return isSelected || touchInfo.slopPassed
    }

    final override fun resetSelection() {
        super.resetSelection()
        // Runs after super, so the flag is cleared on every reset, whichever caller started it.
        pendingRefresh = false
    }

    /**
     * Does nothing here. It is open so that subclasses can attach a listener.
     */
    open fun setSharePicListener(dragListener: DragListener?) {
    }
}
