/*
 * Item decoration for a grid where each item takes one span. It splits the horizontal gap between
 * neighbours and adds a top gap to every row after the first.
 */
package com.evmerel.theme.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int rowSpacing;
    public final int totalSpacing;
    public final int spanCount;

    public GridSpacingDecoration(int rowSpacing, int totalSpacing, int spanCount) {
        this.rowSpacing = rowSpacing;
        this.totalSpacing = totalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % spanCount;
        // Example with 3 spans and totalSpacing 30: the columns get left/right offsets of 0/20,
        // 10/10 and 20/0. Each item gives up 20 px, adjacent items end up 30 px apart, and the
        // outer edges get no offset.
        outRect.left = column * totalSpacing / spanCount;
        outRect.right = totalSpacing - (column + 1) * totalSpacing / spanCount;
        // Positions below spanCount form the first row, which gets no top offset.
        if (itemPosition >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
