/*
 * RecyclerView that remembers, per memoryKey, the first visible item and its left offset when
 * detached, and scrolls back to them in setAdapter. For rank components, it decides from the drag
 * angle whether a move scrolls this view or its parent. It also reports visible item ranges to a
 * PosInfoReporter. memoryPosition must be called before setAdapter for restoring to apply. The
 * saved positions live in this instance, so they survive only a detach and reattach of the same
 * view. The nearest NestedScrollRefreshLoadMoreLayout ancestor, found on attach, stops touch
 * interception while a refresh runs.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.recyclerview.VGridRecyclerView;

public class MemoryPosRecycleView extends VGridRecyclerView {
    public static final int DEFAULT_POS = 0;
    /**
     * Enables the angle-based touch interception; when false, default RecyclerView interception
     * applies.
     */
    public boolean rankComponent;
    public boolean memoryEnabled;
    /**
     * Maps memoryKey to the ScrollPosition saved for it.
     */
    public SparseArray scrollPositions;
    public int memoryKey = -1;
    public float downX;
    public float downY;
    public final int touchSlop;
    /**
     * True once a drag has been claimed for this view; it stays true until the gesture ends.
     */
    public boolean innerScrolling = false;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public PosInfoReporter reportListener;
    /**
     * Last range sent to reportListener, which reportExpose uses to skip repeats.
     */
    public int exposeStartPos = 0;
    public int exposeEndPos = 0;

    public MemoryPosRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemoryPosRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollPositions = new SparseArray();
        // The paging slop is the distance a drag must pass before its angle decides which view
        // scrolls.
        addOnScrollListener(new ExposeScrollListener(this));
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Walks up the parents to the nearest NestedScrollRefreshLoadMoreLayout and caches it. If none
     * is found, the field stays null and the search runs again on the next attach.
     */
    public void getRefreshLayout() {
        if (refreshLayout == null) {
            ViewParent viewParent = getParent();
            while (viewParent != null && !(viewParent instanceof NestedScrollRefreshLoadMoreLayout)) {
                viewParent = viewParent.getParent();
            }
            if (viewParent != null) {
                refreshLayout = (NestedScrollRefreshLoadMoreLayout) viewParent;
            }
        }
    }

    public void isRankComponent(boolean rank) {
        this.rankComponent = rank;
    }

    /**
     * 是否保持上次列表的位置
     */
    public void memoryPosition(boolean memoryEnabled, int type) {
        this.memoryEnabled = memoryEnabled;
        this.memoryKey = type;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getRefreshLayout();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Saves the first laid-out child's adapter position and left edge before detaching.
        // Nothing is saved when memory is off or there is no child.
        if (memoryEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager != null) {
                View v = layoutManager.getChildAt(0);
                if (v != null) {
                    int offset = v.getLeft();
                    int postion = layoutManager.getPosition(v);
                    if (scrollPositions == null) {
                        scrollPositions = new SparseArray();
                    }
                    // For an existing key, SparseArray.append replaces the old entry, so each key
                    // keeps only its latest position.
                    scrollPositions.append(memoryKey, new ScrollPosition(offset, postion));
                }
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!rankComponent) {
            return super.onInterceptTouchEvent(ev);
        }
        // While the refresh layout is refreshing or being pulled, this view never intercepts.
        if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isSwipingToRefresh())) {
            return false;
        }
        // Once a drag has been claimed, later moves are intercepted without being measured again.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && innerScrolling) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A purely vertical drag avoids dividing by zero and goes to the parent once it
                // passes the slop.
                if (dx == 0) {
                    if (Math.abs(dy) > touchSlop) {
                        innerScrolling = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // rate is the steepness of the drag. dx 10, dy 30 gives 3, which is above 2,
                    // so the parent scrolls; dx 30, dy 10 gives 0.33, so this view claims the
                    // drag. Neither applies until one axis passes touchSlop.
                    float rate = Math.abs(dy / dx);
                    ThemeLog.d("MemoryPosRecycleView", "dispatchTouchEvent ev : abs " + rate);
                    if (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) {
                        if (rate > 2) {
                            // 滑动夹角大，外层滑动
                            ThemeLog.d("MemoryPosRecycleView", "dispatchTouchEvent ev :  Outer acquisition");
                            innerScrolling = false;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            // 否则里层滑动
                            ThemeLog.d("MemoryPosRecycleView", "dispatchTouchEvent ev :  Inner layer acquisition");
                            innerScrolling = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // A move that is more horizontal than vertical is intercepted even below the slop.
                if (Math.abs(dx) > Math.abs(dy)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of the gesture clears the claim and lets the parent intercept again.
                innerScrolling = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return innerScrolling;
    }

    /**
     * Stores the top position (0, 0) for the current key. Because an entry then exists, the next
     * setAdapter scrolls to the top but counts as a restore and sends no first-screen report.
     */
    public void resetScrollStatus() {
        if (scrollPositions != null) {
            scrollPositions.append(memoryKey, new ScrollPosition(0, 0));
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (memoryEnabled) {
            // Without a saved entry, the view scrolls to (0, 0) and reports the first screen once.
            ScrollPosition sp = (ScrollPosition)scrollPositions.get(memoryKey);
            // 没有记忆的位置时，回到顶部并上报首屏曝光位置
            boolean restored = sp != null;
            if (sp == null) {
                sp = new ScrollPosition(0, 0);
            }
            LayoutManager layout = getLayoutManager();
            if (layout != null && layout instanceof LinearLayoutManager) {
                LinearLayoutManager glm = (LinearLayoutManager) layout;
                int p = sp.getPostion();
                int o = sp.getOffset();
                // A negative saved position skips the scroll.
                if (p >= 0) {
                    glm.scrollToPositionWithOffset(p, o);
                }

                if (!restored && adapter != null) {
                    exposeStartPos = 0;
                    // The first screen is reported as 0 up to at most 2: 5 items give [0, 2], and
                    // 1 item gives [0, 1].
                    exposeEndPos = adapter.getItemCount() <= 2 ? adapter.getItemCount() : 2;

                    if (reportListener != null) {
                        androidx.compose.material.ripple.n_2.x(new StringBuilder("mPos is ").append(memoryKey)
                                .append(" ,setAdapter,mExposeIdleStartPos === ").append(exposeStartPos)
                                .append("mExposeIdleEndPos === "), exposeEndPos, "MemoryPosRecycleView");
                        reportListener.reportPosInfo(memoryKey, new int[]{exposeStartPos, exposeEndPos});
                    }

                    // Clears the stored range afterwards, so reportExpose's repeat check compares
                    // the next range against [0, 0] instead of this report.
                    exposeStartPos = 0;
                    exposeEndPos = 0;
                }
            }
        }
    }

    /**
     * Reports the range of items now on screen to the listener, as setAdapter reports the first
     * screen. Unless forced, an unchanged range is not reported again.
     */
    public void reportExpose(int position, boolean isMove, boolean force) {
        LayoutManager layout = getLayoutManager();
        if (reportListener == null || !(layout instanceof LinearLayoutManager)) {
            return;
        }
        int start = ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        int end = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        // A start below 0 means no item is laid out, so nothing is sent.
        if (start < 0 || (!force && start == exposeStartPos && end == exposeEndPos)) {
            return;
        }
        exposeStartPos = start;
        exposeEndPos = end;
        reportListener.reportPosInfo(memoryKey, new int[]{start, end});
    }

    public void setReportPosInfoListener(PosInfoReporter listener) {
        this.reportListener = listener;
    }
}
