/*
 * Extends the photo text selector for screenshots. On the first touch after each action up, when
 * nothing is selected and the touch hits text, it restarts gesture handling at that point, shows
 * the cursor and opens the menu before normal handling runs. detectPosition scans every line,
 * sending NER lines and plain lines to separate trackers, and falls back to a priority row when
 * neither tracker moved.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.util2.LiveTextLog

class ScreenShotSelectTextView(context: Context, attrs: AttributeSet?) :
    PhotoSelectTextView(context, attrs) {
    // true until the first touch after the last action up has been handled
    private var autoSelectPending = true
    override fun shouldIgnoreTouch(ev: MotionEvent): Boolean {
        LiveTextLog.debug("ScreenShotSelectTextView",
            "isBreakSelectText=" + hitCache.outsideTouchable + " " + endPos.outsideTouchable + " " + isTextSelected)
        // hitTest runs here and again after the reset; the second result becomes the handler's
        // pending flag.
        if (!isTextSelected && autoSelectPending && hitTest(ev.x, ev.y)) {
            val x = ev.x
            val y = ev.y
            val state = mDragState
            mGestureHandler.reset(x, y, 0L, false, false)
            // Restores the drag state that was read before the gesture reset.
            mDragState = state
            val hit = hitTest(x, y)
            mGestureHandler.pending = hit
            if (hit) {
                showCursor()
                val popupStick = findNerFlag(hitCache, endPos, getSelectText())
                onMenuAction(popupStick)
            }
            // Cleared whether or not anything was hit, so only one attempt is made per gesture
            // until onActionUp re-arms it.
            autoSelectPending = false
        }
        // Normal touch handling always runs afterwards.
        return super.shouldIgnoreTouch(ev)
    }

    override fun onActionUp() {
        autoSelectPending = true
        super.onActionUp()
    }

    override fun detectPosition(mLastX: Float?, mLastY: Float?, textSelectPosition: PopupConfig) {
        val tracker = TouchTracker()
        val nerTracker = TouchTracker()
        val startTime = System.currentTimeMillis()
        // Scratch buffer shared by every updateSelectionRange call in the scan.
        val px = FloatArray(10)
        for (paragraphIndex in paragraphs.indices) {
            val lines = paragraphs[paragraphIndex].items.size
            for (lineIndex in 0 until lines) {
                val selectionInfo = paragraphs[paragraphIndex].items[lineIndex]
                if (selectionInfo.range.isNer) {
                    updateSelectionRange(nerTracker, paragraphIndex, lineIndex, mLastX, mLastY, px, textSelectPosition)
                } else {
                    updateSelectionRange(tracker, paragraphIndex, lineIndex, mLastX, mLastY, px, textSelectPosition)
                }
            }
        }
        // The fallback row is picked only before a drag starts and when either end is
        // outsideTouchable. Its counts are then written into animationStyle and width, and
        // otherwise animationStyle keeps its earlier value for updateSelectPosition.
        if (!tracker.moved && !nerTracker.moved) {
            if (!mGestureHandler.dragStarted && (hitCache.outsideTouchable || endPos.outsideTouchable)) {
                selectPriorityRow(tracker)
                textSelectPosition.animationStyle = tracker.pointerCount
                textSelectPosition.width = tracker.moveCount
            }
            LiveTextLog.debug("ScreenShotSelectTextView",
                "detectYPosition coast time = " + (System.currentTimeMillis() - startTime))
            updateSelectPosition(mLastX, mLastY, textSelectPosition, textSelectPosition.animationStyle)
        }
    }
}
