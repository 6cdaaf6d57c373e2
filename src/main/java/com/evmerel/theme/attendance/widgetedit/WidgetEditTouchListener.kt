/*
 * Routes touches for a widget edit dialog. With kind 0 it turns a drag on the edit frame into move
 * or scale updates on the fragment; with any other kind it hides the frame when a press lands
 * outside it. The gesture path keeps its state on the fragment across events. ACTION_DOWN picks
 * the mode and stores the down point, region size and starting scale. Moves send updates flagged
 * false, and up or cancel sends one flagged true and then resets the mode to NONE. Parent
 * interception stays blocked from down to up, so an enclosing view cannot take over the drag.
 */
package com.evmerel.theme.attendance.widgetedit

import android.view.MotionEvent
import android.view.View
import com.evmerel.theme.attendance.widgetedit.WidgetEditDialogFragment.EditGestureMode
import kotlin.math.roundToInt

/**
 * kind 为 0 时处理编辑框的移动/缩放手势，其余情况在编辑框外按下时隐藏编辑框
 */
class WidgetEditTouchListener(private val fragment: WidgetEditDialogFragment, private val kind: Int) :
    View.OnTouchListener {
        /**
         * Returns true only when this listener consumed the event; false lets the event fall
         * through to the view's own handling.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return when (kind) {
                0 -> handleEditGesture(event!!)
                else -> handleOutsideTouch(event!!)
            }
        }

        private fun handleEditGesture(event: MotionEvent): Boolean {
            // 按下时根据触点决定手势：缩放手柄优先，其次是内容区域的移动
            val mode: EditGestureMode? = if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val rawX = event.rawX
                val rawY = event.rawY
                val scaleHandle = fragment.scaleButton
                val content = fragment.gestureArea
                when {
                    // The scale handle is tested before the content area, so a press where the two
                    // overlap becomes SCALE, not MOVE.
                    scaleHandle != null && WidgetEditDialogFragment.isPointInsideView(24, scaleHandle, rawX, rawY) ->
                        EditGestureMode.SCALE
                    content != null && WidgetEditDialogFragment.isPointInsideView(0, content, rawX, rawY) ->
                        EditGestureMode.MOVE
                    else -> null
                }
            } else {
                // After the press, the stored mode decides whether this event belongs to an active
                // gesture. NONE means no gesture was started, so the event is refused.
                val current = fragment.gestureMode
                if (current != EditGestureMode.NONE) current else null
            }
            if (mode == null) {
                return false
            }
            // Both views must still exist; if either is gone, the event is refused before any
            // fragment state changes.
            val frame = fragment.imageEditLayout ?: return false
            val content = fragment.gestureArea ?: return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val rawX = event.rawX
                    val rawY = event.rawY
                    fragment.gestureMode = mode
                    fragment.touchDownX = rawX
                    fragment.touchDownY = rawY
                    frame.translationX
                    frame.translationY
                    // The region is the content size minus the border outset on both sides,
                    // falling back to layoutParams before layout. For example, width 200 with
                    // outset 8 gives 184, while width 10 with outset 8 gives -6, which is raised
                    // to 1.
                    val width = (if (content.width > 0) content.width else content.layoutParams.width).toFloat()
                    val inset = WidgetEditDialogFragment.getFrameBorderOutset(content)
                    fragment.regionWidth = (width - inset * 2).roundToInt().coerceAtLeast(1)
                    fragment.regionHeight =
                        ((if (content.height > 0) content.height else content.layoutParams.height) -
                            WidgetEditDialogFragment.getFrameBorderOutset(content) * 2).roundToInt().coerceAtLeast(1)
                    // Records the scaleFactor in effect at the press as scaleBase before any move
                    // changes it.
                    fragment.scaleBase = fragment.scaleFactor
                    frame.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    when (fragment.gestureMode) {
                        // Offsets run from the down point in raw screen coordinates, not from the
                        // previous event, so each call carries the whole drag. Down at x 100 and a
                        // move at x 130 gives 30.
                        EditGestureMode.MOVE ->
                            fragment.commitImageMove(event.rawX - fragment.touchDownX, event.rawY - fragment.touchDownY, false)
                        EditGestureMode.SCALE ->
                            fragment.commitImageScale(fragment.calculateGestureScale(event.rawX, event.rawY), false)
                        EditGestureMode.NONE -> Unit
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    when (fragment.gestureMode) {
                        // The final event commits with true; moves above used false for
                        // intermediate updates.
                        EditGestureMode.MOVE ->
                            fragment.commitImageMove(event.rawX - fragment.touchDownX, event.rawY - fragment.touchDownY, true)
                        EditGestureMode.SCALE ->
                            fragment.commitImageScale(fragment.calculateGestureScale(event.rawX, event.rawY), true)
                        EditGestureMode.NONE -> Unit
                    }
                    // After the reset, later events without a new press are refused by the mode
                    // check at the top.
                    fragment.gestureMode = EditGestureMode.NONE
                    frame.parent?.requestDisallowInterceptTouchEvent(false)
                }
                else -> return false
            }
            return true
        }

        private fun handleOutsideTouch(event: MotionEvent): Boolean {
            // Only presses are examined, and only while the frame is visible; every other event is
            // passed on.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val frame = fragment.imageEditLayout
                if (frame != null && frame.visibility == View.VISIBLE &&
                    !WidgetEditDialogFragment.isPointInsideView(0, frame, event.rawX, event.rawY)
                ) {
                    // Hides the frame and consumes the press so it does not also reach the view
                    // below.
                    fragment.imageEditLayout?.visibility = View.GONE
                    return true
                }
            }
            return false
        }
    }
