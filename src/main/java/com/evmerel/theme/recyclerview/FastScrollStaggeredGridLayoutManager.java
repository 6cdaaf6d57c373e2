package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.format.TextHelper;

/**
 * Staggered grid whose vertical scrolling can be sped up, like FastScrollGridLayoutManager.
 */
public class FastScrollStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Multiplier applied to every vertical scroll delta.
     */
    public float scrollSpeed = 1.5f;

    public FastScrollStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Layout exceptions are logged and swallowed so a failed layout pass does not crash.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("onLayoutChildren error is: "), "FastScrollStaggeredGridLayoutManager");
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        try {
            result = super.scrollVerticallyBy((int) (dy * scrollSpeed), recycler, state);
            if (result == (int) (dy * scrollSpeed)) {
                return dy;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("scrollVerticallyBy error is: "), "FastScrollStaggeredGridLayoutManager");
        }
        return result;
    }

    public void setScrollSpeed(float scrollSpeed) {
        // Zero or negative speeds fall back to 1.5.
        this.scrollSpeed = scrollSpeed > 0 ? scrollSpeed : 1.5f;
    }
}
