/*
 * A horizontally paging ViewPager that can remember its current page across detach and reattach,
 * and that shares swipes with vertical scrolling parents. memoryPosition makes
 * onDetachedFromWindow store the current index in mDetachedItemIndex, which setCurrentItem() later
 * restores. memoryFragmentPosition instead writes the index into a caller-owned map under a string
 * key. On attach, a stored index triggers a reflective reset of ViewPager's private mFirstLayout
 * flag, and the nearest NestedScrollRefreshLoadMoreLayout ancestor is cached. Touch interception
 * then defers to that layout while it refreshes, and otherwise decides by the angle of the
 * movement.
 */
package com.evmerel.theme.widget.component.rank;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BounceViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;

public class MemoryPosViewPager extends BounceViewPager {

    private static final String TAG = "MemoryPosViewPager";

    /**
     * -1 means no page has been saved; the index is written only when memory mode is on.
     */
    private int mDetachedItemIndex = -1;

    private boolean mIsBeingDragged = false;
    float mDownX;
    float mDownY;
    /**
     * The distance in pixels a finger must move before the drag direction is decided.
     */
    private final int mTouchSlop;



    private boolean mIsMemoryFragment = false;

    /**
     * Owned by the caller; this pager only writes its current item into the map, on detach.
     */
    private HashMap<String, Integer> mMemoryPositionMap;
    private String mPositionKey;
    private NestedScrollRefreshLoadMoreLayout mParentRefreshLayout;

    private boolean mIsMemory;
    private int mPos;

    public MemoryPosViewPager(Context context) {
        this(context, null);
    }

    public MemoryPosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();

    }

    /**
     * Enables or disables saving the current item into mDetachedItemIndex at detach time.
     */
    public void memoryPosition(boolean isMemory, int pos) {
        mIsMemory = isMemory;
        mPos = pos;
    }

    /**
     * Turns on map-based saving for good; on detach, map[position] receives the current item.
     */
    public void memoryFragmentPosition(String position, HashMap<String, Integer> map) {
        mIsMemoryFragment = true;
        mPositionKey = position;
        mMemoryPositionMap = map;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Clears ViewPager's private mFirstLayout flag, so the reattached pager is not treated as
        // laid out for the first time.
        if (mDetachedItemIndex != -1) {
            updateFirstLayout();
        }
        // The refresh layout is searched for on every attach until one is found, then reused.
        getRefreshLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        // Both saves read getCurrentItem before the superclass detaches.
        if (mIsMemory) {
            mDetachedItemIndex = getCurrentItem();
        }

        // An empty key or a null map skips the write, even in map mode.
        if (mIsMemoryFragment && !TextUtils.isEmpty(mPositionKey) && mMemoryPositionMap != null) {
            mMemoryPositionMap.put(mPositionKey, getCurrentItem());
        }
        super.onDetachedFromWindow();
    }

    /**
     * Uses reflection to set the given pager's private default gutter size to 0 and re-lay it out.
     * Any failure, such as a missing field, is logged and the pager is left unchanged.
     */
    public void clearGutterSize(ViewPager viewPager){
        try {
            Field mDefaultGutterSize = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            mDefaultGutterSize.setAccessible(true);
            mDefaultGutterSize.set(viewPager,0);
            viewPager.requestLayout();
        } catch (Exception e) {
            ThemeLog.debug(TAG, "#clearGutterSize:", e);
        }
    }

    public void updateFirstLayout() {

        try {
            PagerAdapter mAdapter = getAdapter();
            // The flag is touched only when there is at least one page; reflection errors are
            // printed and ignored.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDetachedItemIndex() {
        return mDetachedItemIndex;
    }

    /**
     * Jumps to the saved page without animation; with nothing saved, this does nothing.
     */
    public void setCurrentItem() {
        if (mDetachedItemIndex != -1) {
            setCurrentItem(mDetachedItemIndex, false);
        }
    }

    /**
     * 优化ViewPager和父布局竞争滑动
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the parent refreshes or is being pulled, the pager never intercepts, so the parent
        // keeps the gesture.
        if (mParentRefreshLayout != null && (mParentRefreshLayout.isRefreshing() || mParentRefreshLayout.isSwipingToRefresh())) {
            return false;
        }
        // Once the pager has claimed a drag, later moves are intercepted without checking the
        // direction again.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Blocks parent interception from the first touch until the direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 16, a move of dx=10, dy=30 gives a ratio of 3, which
                // is over 2, so the parent gets the gesture. A move of dx=30, dy=20 gives 0.67, so
                // the pager claims it.
                float tmpDx = ev.getX() - mDownX;
                float tmpdy = ev.getY() - mDownY;
                // A zero dx is handled separately to avoid dividing by zero; purely vertical
                // movement past the slop goes to the parent.
                if (tmpDx == 0) {
                    if (Math.abs(tmpdy) > mTouchSlop) {
                        mIsBeingDragged = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    float abs = Math.abs(tmpdy / tmpDx);
                    ThemeLog.debug(TAG, "dispatchTouchEvent ev : abs " + abs);
                    if (Math.abs(tmpdy) > mTouchSlop || Math.abs(tmpDx) > mTouchSlop) {
                        if (abs > 2) {
                            ThemeLog.debug(TAG, "dispatchTouchEvent ev :  Outer acquisition");
                            mIsBeingDragged = false;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            ThemeLog.debug(TAG, "dispatchTouchEvent ev :  Inner layer acquisition");
                            mIsBeingDragged = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Intercepts only after a mostly horizontal move past the slop.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ending the gesture clears the down point and the drag flag, and lets the parent
        // intercept again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownX = 0;
                mDownY = 0;
                mIsBeingDragged = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Walks up the parent chain to the first NestedScrollRefreshLoadMoreLayout. If none is found,
     * the field stays null and the walk is retried on the next attach.
     */
    public void getRefreshLayout() {
        if (mParentRefreshLayout == null) {
            ViewParent viewParent = getParent();
            while (viewParent != null) {
                if (!(viewParent instanceof NestedScrollRefreshLoadMoreLayout)) {
                    viewParent = viewParent.getParent();
                } else {
                    break;
                }
            }
            if (viewParent != null) {
                mParentRefreshLayout = (NestedScrollRefreshLoadMoreLayout) viewParent;
            }
        }
    }
}
