/*
 * Estimates the vertical scroll offset of an AbsListView, which exposes none, by recording the
 * height and top of the first visible child for each position onScroll sees, then summing the
 * heights of earlier positions. Each onScroll reports that offset and notes whether the last item
 * is visible. When scrolling goes idle the flag is passed to onScrollIdle, and touch scrolling
 * triggers onScrolling. Positions never seen count as zero height, so the estimate comes out low
 * if the list skips past items.
 */
package com.evmerel.theme.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

public class ResListScrollListener implements AbsListView.OnScrollListener {
    private int mFirstVisibleItem = 0;
    /**
     * Keyed by adapter position; entries are overwritten but never removed.
     */
    private SparseArray<ItemRecod> mRecordArray = new SparseArray<ItemRecod>(0);
    private boolean mLastLow = false;
    private ScrollCallback mCallback = null;

    public static interface ScrollCallback {
        public void onScrollDistanceChanged(int scrollY);
        public void onScrollIdle(boolean fromBottom);
        public void onScrolling();
    }

    public static class ItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * For example, with recorded heights of 100 and 120 for positions 0 and 1, and position 2
     * first visible with top -30, the result is 220 - (-30) = 250.
     */
    private int getScrollY() {
        int temp = 0;
        for (int i = 0; i < mFirstVisibleItem; i++) {
            ItemRecod recod = mRecordArray.get(i);
            temp += (recod == null ? 0 : recod.height);
        }
        ItemRecod recod = mRecordArray.get(mFirstVisibleItem);
        if (null == recod) {
            recod = new ResListScrollListener.ItemRecod();
        }
        return temp - recod.top;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        // Child 0 is the first visible row; with no children the reported distance stays 0.
        View child = view.getChildAt(0);
        int distance = 0;
        if (null != child) {
            ItemRecod itemRecod = mRecordArray.get(firstVisibleItem);
            if (null == itemRecod) {
                itemRecod = new ResListScrollListener.ItemRecod();
            }

            itemRecod.height = child.getHeight();
            itemRecod.top = child.getTop();
            // The record object is reused per position, so append with an existing key just
            // replaces the same entry.
            mRecordArray.append(firstVisibleItem, itemRecod);
            distance = getScrollY();
        }

        if (mCallback != null) {
            mCallback.onScrollDistanceChanged(distance);
        }

        // An empty list never counts as scrolled to the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            mLastLow = true;
        } else {
            mLastLow = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mCallback == null) {
            return;
        }
        // fromBottom reflects the last onScroll call before the list went idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mCallback != null) {
            mCallback.onScrollIdle(mLastLow);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mCallback.onScrolling();
        }
    }

    public void setScrollCallback(ScrollCallback callback) {
        mCallback = callback;
    }
}
