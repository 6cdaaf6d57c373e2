/*
 * A pager that shares touch handling with the nearest enclosing RecyclerView. On a down event it
 * records the raw screen position, finds the RecyclerView ancestor once and caches it, then asks
 * it not to intercept. Each move compares the new position with the previous event: a mostly
 * horizontal step keeps the parent from intercepting, and any other step stops the parent's
 * scroll. Up or cancel gives interception back to the parent. Page scrolling also blocks
 * interception, even when no touch went through this view first.
 */
package com.evmerel.theme.featurepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.widget.BounceViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 协调 ViewPager 与外层 RecyclerView 的触摸事件：水平滑动时禁止外层 RecyclerView 拦截事件。
 */
public class FeatureViewPaper extends BounceViewPager {
    /**
     * Nearest RecyclerView ancestor. It is null until initParentRecycleView finds one, and it is
     * never searched again once set. While it is null, every parent request in this class is
     * skipped.
     */
    public RecyclerView parentRecyclerView;

    /**
     * Raw screen coordinates of the previous event. They are updated on down and on every move, so
     * each move is compared with the event just before it, not with the down point.
     */
    public float lastTouchX;
    public float lastTouchY;

    public static final String TAG = "FeatureViewPaper";

    public FeatureViewPaper(@NonNull Context context) {
        super(context);
    }

    public FeatureViewPaper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // The pager handles the event first, and its result is returned whatever the switch below
        // does.
        boolean res = super.dispatchTouchEvent(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下位置，并请求外层 RecyclerView 不拦截事件
                lastTouchX = ev.getRawX();
                lastTouchY = ev.getRawY();
                initParentRecycleView();
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 水平滑动时继续禁止外层拦截，否则停止外层 RecyclerView 的滚动
                float eventX = ev.getRawX();
                float eventY = ev.getRawY();
                // This is computed before lastTouchX/Y are overwritten, because it needs the
                // previous point. Example: previous (100, 200), now (130, 210) gives |30| > |10|,
                // so the step is horizontal.
                boolean horizontalScroll = isHorizontalScroll(eventX, eventY);
                lastTouchX = eventX;
                lastTouchY = eventY;
                if (horizontalScroll) {
                    if (parentRecyclerView != null) {
                        parentRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (parentRecyclerView != null) {
                        // Interception is not given back here; that happens only on up or cancel.
                        parentRecyclerView.stopScroll();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 抬起或取消时恢复外层 RecyclerView 的拦截
                if (parentRecyclerView != null) {
                    parentRecyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Walks up the parent chain until it reaches a RecyclerView or the root. If there is none, the
     * field stays null.
     */
    public void initParentRecycleView() {
        if (parentRecyclerView != null) {
            return;
        }
        // 查找 父控件 RecyclerView
        ViewParent viewParent = getParent();
        while (viewParent != null && !(viewParent instanceof RecyclerView)) {
            viewParent = viewParent.getParent();
        }
        if (viewParent != null) {
            parentRecyclerView = (RecyclerView) viewParent;
        }
    }

    /**
     * 判断是否是水平滑动
     * 
     * @return boolean TRUE 是 FALSE 不是
     */
    public final boolean isHorizontalScroll(float eventX, float eventY) {
        // Equal deltas, including no movement, count as not horizontal.
        return Math.abs(eventX - lastTouchX) > Math.abs(eventY - lastTouchY);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Repeats the lookup because page scrolls can arrive before any down event has cached the
        // parent.
        initParentRecycleView();
        if (parentRecyclerView != null) {
            parentRecyclerView.requestDisallowInterceptTouchEvent(true);
        }
    }

}
