/*
 * Finds which adapter positions of a RecyclerView are actually on screen and passes them as an
 * IntArray to an ItemVisibleListener. setRecyclerItemExposeListener stores the views and listener,
 * then adds a scroll listener. That listener calls handleCurrentVisibleItems when scrolling comes
 * to rest, and once on the first scroll callback. handleCurrentVisibleItems reads the first and
 * last visible positions from the layout manager, using findVisiblePositions for staggered grids.
 * It then keeps only positions whose view has a visible area along the scroll axis.
 */
package com.evmerel.theme.DataGather;

import android.graphics.Rect;
import android.util.IntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.utils.ThemeLog;

public class RecyclerItemExposeTracker {
    /**
     * This stays true until the first onScrolled callback has reported; setFirstVisible(true)
     * re-arms that one-time report.
     */
    public boolean firstVisible = true;
    public ItemVisibleListener listener;
    public RecyclerView recyclerView;
    /**
     * When set, this view is measured instead of recyclerView, though the scroll listener is
     * attached only to recyclerView.
     */
    public RecyclerView altRecyclerView;

    public interface ItemVisibleListener {
        void onItemViewVisible(IntArray array);
    }

    public void handleCurrentVisibleItems() {
        RecyclerView recyclerView = this.altRecyclerView;
        if (recyclerView == null) {
            recyclerView = this.recyclerView;
        }
        // Visibility 0 is View.VISIBLE. The view must also be shown along with its ancestors and
        // have some visible area on screen, or nothing is reported.
        if (recyclerView == null || recyclerView.getVisibility() != 0 || !recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }
        try {
            int[] positions = new int[2];
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int orientation;
            // GridLayoutManager extends LinearLayoutManager, so the first two branches read
            // positions the same way. An unknown layout manager keeps the initial {0, 0} with
            // vertical orientation, so only position 0 is checked.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                positions = new int[]{gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition()};
                orientation = gridLayoutManager.getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                positions = new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
                orientation = linearLayoutManager.getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                positions = findVisiblePositions(staggeredGridLayoutManager);
                orientation = staggeredGridLayoutManager.getOrientation();
            } else {
                orientation = 1;
            }
            if (positions.length < 2) {
                return;
            }
            ThemeLog.i("RecyclerViewItemExpose", "The starting position of the visible item in the screen：" + positions[0] + "---" + positions[1]);
            IntArray intArray = new IntArray();
            // An empty list yields -1 from the find calls; findViewByPosition(-1) is then null and
            // nothing is added.
            for (int position = positions[0]; position <= positions[1]; position++) {
                View itemView = layoutManager.findViewByPosition(position);
                boolean visible = false;
                if (itemView != null && itemView.getVisibility() == 0 && itemView.isShown() && itemView.getGlobalVisibleRect(new Rect())) {
                    Rect rect = new Rect();
                    if (itemView.getGlobalVisibleRect(rect)) {
                        // Orientation 1 is vertical and 0 horizontal. An item counts when its
                        // on-screen rect has height in a vertical list or width in a horizontal
                        // one.
                        boolean verticalVisible = orientation == 1 && rect.height() > 0;
                        boolean horizontalVisible = orientation == 0 && rect.width() > 0;
                        visible = verticalVisible || horizontalVisible;
                    }
                }
                if (visible) {
                    intArray.add(position);
                }
            }
            // The listener is called only when at least one position is visible; any exception,
            // including one from the listener, is logged and dropped.
            if (intArray.size() > 0) {
                this.listener.onItemViewVisible(intArray);
            }
        } catch (Exception e) {
            ThemeLog.e("RecyclerViewItemExpose", "handleCurrentVisibleItems: ", e);
        }
    }

    public void setFirstVisible(boolean firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, ItemVisibleListener itemVisibleListener) {
        setRecyclerItemExposeListener(recyclerView, null, itemVisibleListener);
    }

    public void setRecyclerItemExposeListener(RecyclerView recyclerView, RecyclerView altRecyclerView, ItemVisibleListener itemVisibleListener) {
        this.listener = itemVisibleListener;
        this.recyclerView = recyclerView;
        this.altRecyclerView = altRecyclerView;
        // The views and listener are stored even when registration is skipped for a null or
        // non-visible recyclerView, so handleCurrentVisibleItems can still be called directly.
        if (recyclerView == null || recyclerView.getVisibility() != 0) {
            return;
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // State 0 is SCROLL_STATE_IDLE, so a report is made each time scrolling stops.
                if (newState == 0) {
                    RecyclerItemExposeTracker.this.handleCurrentVisibleItems();
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                RecyclerItemExposeTracker recyclerItemExposeTracker = RecyclerItemExposeTracker.this;
                if (recyclerItemExposeTracker.firstVisible) {
                    recyclerItemExposeTracker.handleCurrentVisibleItems();
                    RecyclerItemExposeTracker.this.firstVisible = false;
                }
            }
        });
    }

    /**
     * Takes the smallest first and the largest last visible position across all spans, e.g. spans
     * with firsts {3, 2} and lasts {8, 9} give {2, 9}.
     */
    public final int[] findVisiblePositions(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
        int first = firstPositions[0];
        int last = lastPositions[0];
        for (int span = 1; span < firstPositions.length; span++) {
            if (first > firstPositions[span]) {
                first = firstPositions[span];
            }
        }
        for (int span = 1; span < lastPositions.length; span++) {
            if (last < lastPositions[span]) {
                last = lastPositions[span];
            }
        }
        return new int[]{first, last};
    }
}
