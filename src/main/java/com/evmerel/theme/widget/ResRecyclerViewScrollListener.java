/*
 * Tracks how far a RecyclerView has scrolled vertically by adding up the dy of every onScrolled
 * call, and reports offset, state and direction to one ScrollCallback. onScrolled updates the
 * running offset and the last non-zero direction, then reports distances. When the list settles,
 * onScrollStateChanged uses that direction to report whether the end was reached, or resets the
 * offset when the top was reached. The offset is only a sum of deltas, so reset or setScrollY must
 * be called when content or position changes without scrolling. A threshold from a dimension
 * resource, shared by all instances, limits distance reports past it.
 */
package com.evmerel.theme.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.TraceUtils2;

import java.lang.reflect.Method;

//列表滑动的封装
public class ResRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "ResRecyclerViewScrollListener";

    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int mScrollY = 0;
    /**
     * Static, so every instance shares one threshold; the first constructor to run loads it while
     * it is still zero.
     */
    private static int sMaxScrollY = 0;
    /**
     * Consecutive onScrolled calls at or above the threshold; onScrollDistanceChanged is sent only
     * while this is below 2. With threshold 300 and offsets 280, 310, 340, distances 280 and 310
     * are reported and 340 is not.
     */
    private int mOutMaxCount = 0;
    private boolean mLastLow = false;
    private SCROLL_DIR mScrollDir = SCROLL_DIR.INIT;
    private ScrollCallback mCallback = null;
    private boolean mIsScrolling = false;
    private Method mCheckForGaps = null;

    public enum SCROLL_DIR {
        INIT,
        UP,
        DOWN
    }

    public ResRecyclerViewScrollListener(){
        if(sMaxScrollY == 0) {
            sMaxScrollY = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.titleview_translucent_scroll_max_List);
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    public int getScrollY() {
        return mScrollY;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Cleared on every state change, so lastLow can be true only for the idle event that found
        // the list at its end.
        mLastLow = false;
        // Stored before the callback check so getScrollState stays current even with no callback
        // set.
        mScrollState = newState;

        if (mCallback == null) {
            return;
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            TraceUtils2.traceBegin("listScroll");
            mIsScrolling = false;
            if (mScrollDir == SCROLL_DIR.UP) {
                // UP comes from a positive dy; if the list can no longer scroll toward its end,
                // the idle report says the bottom was reached.
                if (!recyclerView.canScrollVertically(1)) {
                    mLastLow = true;
                }
            } else if (mScrollDir == SCROLL_DIR.DOWN) {
                // Back at the top the summed offset may have drifted, so it is forced to 0 and
                // both distance callbacks are told.
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollY = 0;
                    mOutMaxCount = 0;
                    mCallback.onBannerDistanceChanged(0);
                    mCallback.onScrollDistanceChanged(mScrollY);
                }
            }

            mCallback.onScrollIdle(mLastLow);
            TraceUtils2.traceEnd();
        } else {

            mIsScrolling = true;
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mCallback.onScrolling();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mScrollY += dy;
        // onScrollChange is sent only between a non-idle and an idle state, so scrolls done in
        // code while idle skip it but still reach the other callbacks.
        if (mCallback != null && mIsScrolling) {
            mCallback.onScrollChange(mScrollY);
        }
        // A dy of 0 keeps the previous direction.
        if (dy > 0) {
            mScrollDir = SCROLL_DIR.UP;
        } else if (dy < 0) {
            mScrollDir = SCROLL_DIR.DOWN;
        }
        if (mScrollY >= sMaxScrollY) {
            mOutMaxCount++;
        } else {
            mOutMaxCount = 0;
        }
        if (mCallback != null) {
            if(mOutMaxCount < 2) {
                mCallback.onScrollDistanceChanged(mScrollY);
            }
            mCallback.onBannerDistanceChanged(mScrollY);
            mCallback.onBottomLine(recyclerView.canScrollVertically(1));
        }
    }

    /**
     * Direction and the scrolling flag are left as they are; only the offset, state and threshold
     * counter restart.
     */
    public void reset() {
        mScrollY = 0;
        mScrollState = RecyclerView.SCROLL_STATE_IDLE;
        mOutMaxCount = 0;
        if (mCallback != null) {
            mCallback.onScrollChange(0);
            mCallback.onScrollDistanceChanged(mScrollY);
        }
    }

    public void setScrollY(int val){
        mScrollY = val;
    }

    public void setScrollCallback(ScrollCallback callback) {
        mCallback = callback;
    }

    public void release() {
        mCallback = null;
    }

    public interface ScrollCallback {
        void onScrollDistanceChanged(int distance);

        void onBannerDistanceChanged(int distance);

        void onScrolling();

        void onScrollIdle(boolean lastLow);

        void onScrollChange(int scrollY);

        default void onBottomLine(boolean showLine) {

        }
    }
}
