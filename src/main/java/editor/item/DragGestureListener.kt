/*
 * Turns a long press on an edit-theme row into a drag. A GestureDetector feeds it events, and on a
 * long press it asks the holder's ItemTouchHelper to start dragging that holder. It declines
 * flings, scrolls and single taps.
 */
package editor.item

import android.view.GestureDetector
import android.view.MotionEvent

// 自定义 OnGestureListener 类
internal class DragGestureListener(private val viewHolder: EditThemeManageViewHolder) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the down event, so the detector's caller reports the touch as handled
     * and keeps receiving the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    /**
     * If the holder has no itemTouchHelper, the long press does nothing.
     */
    override fun onLongPress(e: MotionEvent) {
        // 长按时触发开始拖拽
        viewHolder.itemTouchHelper?.startDrag(viewHolder)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
