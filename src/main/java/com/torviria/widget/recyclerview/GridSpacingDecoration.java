/*
 * Sets item offsets that space out the children of a grid or staggered-grid RecyclerView. From
 * each item's adapter position and spanCount it works out whether the item is in the first or last
 * line. The leading edge of the first line gets topOffset, the trailing edge of the last line gets
 * lastRowBottomOffset, and the space between lines gets rowSpacing or columnSpacing. Layout
 * managers of any other type get no offsets.
 */
package com.torviria.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int columnSpacing;
    public final boolean includeEdge;
    /**
     * Offset on the trailing edge of the last row, or last column when horizontal, used there in
     * place of the normal spacing. The two-argument constructor leaves it at zero.
     */
    public int lastRowBottomOffset;
    public final int rowSpacing;
    public final int spanCount;
    /**
     * Offset on the leading edge of the first line, which means positions below spanCount. The
     * two-argument constructor leaves it at zero.
     */
    public int topOffset;

    public GridSpacingDecoration(int spanCount, int columnSpacing) {
        this.spanCount = spanCount;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = columnSpacing;
        this.includeEdge = false;
    }

    public GridSpacingDecoration(int spanCount, int topOffset, int lastRowBottomOffset, int columnSpacing, int rowSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.topOffset = topOffset;
        this.lastRowBottomOffset = lastRowBottomOffset;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager spanManager;
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isRTL = ViewCompat.getLayoutDirection(parent) == 1;
        int span = this.spanCount;
        // Counts lines as if every item filled one span. With 3 spans, 10 items give 10 - 1 = 9
        // and 9 items give 9 - 3 = 6, and positions from that index on are in the last line.
        // spanCount must not be zero.
        int lastLineFirstItemPosition = itemCount - (itemCount % span == 0 ? span : itemCount % span);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Orientation 1 is vertical, so columns run across and rows stack downward.
            if (gridManager.getOrientation() == 1) {
                if (this.includeEdge) {
                    spanManager = null;
                } else {
                    spanManager = gridManager;
                }
                // With includeEdge, every item gets half a column gap on each side, so the outer
                // edges also get half a gap.
                if (spanManager == null) {
                    outRect.right = this.columnSpacing / 2;
                    outRect.left = this.columnSpacing / 2;
                } else if (isRTL) {
                    int spanIndex = gridManager.getSpanSizeLookup().getSpanIndex(position, gridManager.getSpanCount());
                    outRect.right = (this.columnSpacing * spanIndex) / this.spanCount;
                    outRect.left = this.columnSpacing - (((spanIndex + gridManager.getSpanSizeLookup().getSpanSize(position)) * this.columnSpacing) / this.spanCount);
                } else {
                    // Splits each column gap between neighbours by span index, so the outer edges
                    // get nothing. With 3 spans, spacing 12 and one-span items, indexes 0, 1 and 2
                    // get left/right of 0/8, 4/4 and 8/0, and every gap totals 12. The RTL branch
                    // mirrors this.
                    int spanIndex = gridManager.getSpanSizeLookup().getSpanIndex(position, gridManager.getSpanCount());
                    outRect.left = (this.columnSpacing * spanIndex) / this.spanCount;
                    outRect.right = this.columnSpacing - (((spanIndex + gridManager.getSpanSizeLookup().getSpanSize(position)) * this.columnSpacing) / this.spanCount);
                }
                if (position >= lastLineFirstItemPosition) {
                    outRect.bottom = this.lastRowBottomOffset;
                } else {
                    outRect.bottom = this.rowSpacing;
                }
                if (position < this.spanCount) {
                    outRect.top = this.topOffset;
                    return;
                }
                return;
            }
            // In a horizontal grid, lines advance sideways, so the first and last lines sit on the
            // start and end sides.
            if (this.includeEdge) {
                spanManager = null;
            } else {
                spanManager = gridManager;
            }
            if (spanManager == null) {
                outRect.top = this.rowSpacing / 2;
                outRect.bottom = this.rowSpacing / 2;
                if (isRTL) {
                    outRect.right = position < this.spanCount ? this.topOffset : 0;
                    outRect.left = position < lastLineFirstItemPosition ? this.columnSpacing / 2 : this.lastRowBottomOffset;
                    return;
                }
                outRect.left = position < this.spanCount ? this.topOffset : 0;
                outRect.right = position < lastLineFirstItemPosition ? this.columnSpacing / 2 : this.lastRowBottomOffset;
                return;
            }
            int spanIndex = gridManager.getSpanSizeLookup().getSpanIndex(position, gridManager.getSpanCount());
            int spanSize = gridManager.getSpanSizeLookup().getSpanSize(position);
            if (isRTL) {
                outRect.left = position < lastLineFirstItemPosition ? this.columnSpacing : this.lastRowBottomOffset;
                if (position < this.spanCount) {
                    outRect.right = this.topOffset;
                }
            } else {
                outRect.right = position < lastLineFirstItemPosition ? this.columnSpacing : this.lastRowBottomOffset;
                if (position < this.spanCount) {
                    outRect.left = this.topOffset;
                }
            }
            // The bottom offset grows with span index. With 3 spans and rowSpacing 12, one-span
            // items at indexes 0, 1 and 2 get 4, 8 and 12.
            outRect.bottom = ((spanIndex + spanSize) * this.rowSpacing) / this.spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts use no span index, so vertical ones always give half the column
            // spacing to each side.
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                outRect.left = this.columnSpacing / 2;
                outRect.right = this.columnSpacing / 2;
                if (position >= lastLineFirstItemPosition) {
                    outRect.bottom = this.lastRowBottomOffset;
                } else {
                    outRect.bottom = this.rowSpacing;
                }
                if (position < this.spanCount) {
                    outRect.top = this.topOffset;
                    return;
                }
                return;
            }
            if (isRTL) {
                outRect.left = position < lastLineFirstItemPosition ? this.columnSpacing : this.lastRowBottomOffset;
                if (position < this.spanCount) {
                    outRect.right = this.topOffset;
                }
            } else {
                outRect.right = position < lastLineFirstItemPosition ? this.columnSpacing : this.lastRowBottomOffset;
                if (position < this.spanCount) {
                    outRect.left = this.topOffset;
                }
            }
            outRect.bottom = this.rowSpacing / 2;
            outRect.top = this.rowSpacing / 2;
        }
    }
}
