/*
 * Provides a nested grid list that keeps touch events for itself and shares vertical scrolling
 * with the nearest enclosing RecyclerView. On the first ACTION_DOWN it walks up its ancestors to
 * find that list and caches it, then on every touch event asks it not to intercept. Nested-scroll
 * start and stop calls are mirrored to the parent. dispatchNestedPreScroll hands each delta to
 * handleNestedPreScroll, which lets the parent scroll first when moving toward its end, and only
 * after this list reaches its own top when moving toward the top. During a fling toward the top
 * past that point, the remaining speed, read by reflection, is handed to the parent as a fling.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.recyclerview.VRecyclerView;

import java.lang.reflect.Field;

/**
 * 解决冲突：不允许父容器拦截事件，始终让子类接受触摸事件
 */
public class ChildRecycleView extends VGridRecyclerView {
    private static final String TAG = "ChildRecycleView";
    /**
     * This is the nearest RecyclerView ancestor, found lazily by initParentRecycleView and kept
     * afterwards. While it is null, every forwarding step is skipped and no scroll is consumed.
     */
    private VRecyclerView mParentRecycleView;

    public ChildRecycleView(Context context) {
        this(context, null);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        {
            if (mParentRecycleView != null) {
                mParentRecycleView.startNestedScroll(axes, type);
            }
            return super.startNestedScroll(axes, type);
        }
    }

    @Override
    public void stopNestedScroll() {
        if (mParentRecycleView != null) {
            mParentRecycleView.stopNestedScroll();
        }
        super.stopNestedScroll();
    }

    public ChildRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (mParentRecycleView != null) {
            mParentRecycleView.startNestedScroll(axes);
        }
        return super.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll(int type) {
        if (mParentRecycleView != null) {
            mParentRecycleView.stopNestedScroll(type);
        }
        super.stopNestedScroll(type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (offsetInWindow == null) {
            offsetInWindow = new int[2];
        }
        int[] startLocation = new int[2];
        getLocationInWindow(startLocation);
        // Only the vertical delta is consumed. consumed[0] is left as given, so the caller must
        // pass a non-null array.
        consumed[1] = handleNestedPreScroll(dy, type);
        ThemeLog.d(TAG, "dispatchNestedPreScroll-dy=" + dy + ", consumed[1]=" + consumed[1]);
        getLocationInWindow(offsetInWindow);
        // The window offset is how far this view moved on screen while the parent scrolled, so the
        // caller can correct its last touch position.
        offsetInWindow[1] -= startLocation[1];
        return true;
    }

    private float getCurVelocity() {
        float vol = 0f;
        try {
            Class<?> viewFlingerClazz = Class.forName("androidx.recyclerview.widget.RecyclerView$ViewFlinger");
            Field mViewFlingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
            mViewFlingerField.setAccessible(true);
            Object mViewFlinger = mViewFlingerField.get(this);
            Field mScrollerField = viewFlingerClazz.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            OverScroller mScroller = (OverScroller) mScrollerField.get(mViewFlinger);
            // Reads the fling speed from RecyclerView's private fling helper. If any reflective
            // step fails, the error is logged and 0 is returned, so the parent gets a fling of
            // zero speed.
            vol = mScroller.getCurrVelocity();
            ThemeLog.d(TAG, "cur vol = " + vol);
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        return vol;
    }

    private int handleNestedPreScroll(int dy, int type) {
        int consumed = 0;
        if (mParentRecycleView != null) {
            mParentRecycleView.requestDisallowInterceptTouchEvent(true);
        } else {
            return 0;
        }
        // This is the distance the parent can still scroll toward its end. For example, range
        // 3000, extent 1000 and offset 1500 give 500, so a dy of 80 is fully consumed but a dy of
        // 700 only 500.
        int maxScrollY = mParentRecycleView.computeVerticalScrollRange() - mParentRecycleView.computeVerticalScrollExtent() - mParentRecycleView.computeVerticalScrollOffset();
        if (dy > 0) {//向上滑动,handle 机制来分发事件
            if (maxScrollY > 0) {
                consumed = Math.min(dy, maxScrollY);
                mParentRecycleView.scrollBy(0, consumed);
            }
        } else if (dy < 0) {//向下滑动，parent机制来分发事件，若parent惯性滑动，中断，后续事件自己处理
            int currentScrollY = computeVerticalScrollOffset();
            // When scrolling toward the top, the parent scrolls only by the part this list cannot
            // absorb. For example, offset 30 and dy -100 give consumed -70, leaving -30 for this
            // list to reach its top.
            if (-dy > currentScrollY) {
                if (type == ViewCompat.TYPE_TOUCH) {//dy为-值，consumed也是进行减法
                    consumed = dy + currentScrollY;
                    mParentRecycleView.scrollBy(0, consumed);
                } else {// 惯性回弹
                    //传递惯性给parent
                    mParentRecycleView.fling(0, -(int) getCurVelocity());
                    scrollTo(0, 0);
                    //停止自身的惯性
                    stopScroll();
                }
            }
        }
        return consumed;
    }

    /**
     * 解决滑动事件父容器无法拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initParentRecycleView();
                if (mParentRecycleView != null) {
                    // The request is repeated on every event because a ViewGroup clears the
                    // disallow flag at the start of each new gesture.
                    mParentRecycleView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mParentRecycleView != null) {
                    mParentRecycleView.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    public void initParentRecycleView() {
        if (mParentRecycleView != null) {
            return;
        }
        ViewParent viewParent = getParent();
        while (viewParent != null && !(viewParent instanceof RecyclerView)) {
            viewParent = viewParent.getParent();
        }
        if (viewParent != null) {
            // The first RecyclerView ancestor must be a VRecyclerView, or this cast throws.
            mParentRecycleView = (VRecyclerView) viewParent;
        }

    }

    public boolean needReset() {
        // Returns true while a parent is attached and can still scroll further down.
        return mParentRecycleView != null && mParentRecycleView.canScrollVertically(1);
    }

}
