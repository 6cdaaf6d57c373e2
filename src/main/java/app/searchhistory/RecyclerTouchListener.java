/*
 * Feeds touches on a RecyclerView into a GestureDetector and reports whether the detector consumed
 * them.
 */
package app.searchhistory;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView触摸监听器
 * 处理RecyclerView上的触摸事件，将其转发给手势检测器：
 * 1. 检查View是否为RecyclerView实例
 * 2. 如果是，调用gestureDetector处理触摸事件
 * 3. 返回手势检测器的处理结果
 */
public final class RecyclerTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;  // 手势检测器

    /**
     * 构造器
     */
    public RecyclerTouchListener(GestureDetector detector) {
        gestureDetector = detector;
    }

    /**
     * A true return consumes the event, so the view's own touch handling does not run; events on
     * any other view never reach the detector.
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // 检查是否为RecyclerView
        if (view instanceof RecyclerView) {
            // 返回手势检测器的触摸事件处理结果
            return gestureDetector.onTouchEvent(event);
        } else {
            // 不是RecyclerView，不处理
            return false;
        }
    }
}
