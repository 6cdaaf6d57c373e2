/*
 * Grid layout manager that scales every vertical scroll by scrollSpeed. Exceptions raised during
 * layout and scrolling are logged instead of thrown. A speed of 2 makes a 10 px drag ask the base
 * class for 20 px.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.format.TextHelper;

/**
 * 可以加快滑动速度的Layout
 */
public class FastScrollGridLayoutManager extends GridLayoutManager {
    /**
     * Factor applied to each vertical scroll delta; setScrollSpeed keeps it positive.
     */
    public float scrollSpeed = 1.5f;

    public FastScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A failing layout pass is logged and does not propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("onLayoutChildren error is: "), "FastScrollGridLayoutManager");
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        try {
            // Example with the default 1.5: dy 20 asks for 30. If all 30 are consumed, 20 is
            // returned so the caller sees its own request fully consumed; otherwise the scaled
            // amount actually moved is returned, such as 12 near the end of the list. An exception
            // returns 0.
            result = super.scrollVerticallyBy((int)(dy * scrollSpeed), recycler, state);
            if (result == (int)(dy * scrollSpeed)) {
                // 已经完全滚动，返回原始的dy
                return dy;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("scrollVerticallyBy error is: "), "FastScrollGridLayoutManager");
        }
        return result;
    }

    public void setScrollSpeed(float scrollSpeed) {
        // Zero or negative speeds fall back to the 1.5 default.
        if (scrollSpeed > 0) {
            this.scrollSpeed = scrollSpeed;
        } else {
            this.scrollSpeed = 1.5f;
        }
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
    }
}
