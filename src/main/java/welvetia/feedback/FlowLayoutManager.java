/*
 * Lays out RecyclerView items in wrapping rows starting at the left edge. Each pass scraps all
 * attached views, then measures and places every item. It keeps a running row width, the tallest
 * height in the current row and the top of the current row.
 */
package welvetia.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FlowLayoutManager extends RecyclerView.LayoutManager {
    @Override 
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    // Places children left to right and wraps to a new row once the width is reached
    @Override 
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int rowWidth = 0;
        int rowHeight = 0;
        int top = 0;
        for (int position = 0; position < getItemCount(); position++) {
            View viewForPosition = recycler.getViewForPosition(position);
            addView(viewForPosition);
            measureChildWithMargins(viewForPosition, 0, 0);
            int decoratedMeasuredWidth = getDecoratedMeasuredWidth(viewForPosition);
            int decoratedMeasuredHeight = getDecoratedMeasuredHeight(viewForPosition);
            int right = rowWidth + decoratedMeasuredWidth;
            // Wraps when the item would reach or pass the width; for example, with width 1000 and
            // item widths 400, 400 and 300, the first two sit at x 0–400 and 400–800, and the
            // third starts a new row at x 0 because 1100 ≥ 1000.
            if (right >= width) {
                // rowHeight is still 0 when no item has been placed yet, or when all items so far
                // had zero height; in that case the item's own height is used as the step.
                if (rowHeight == 0) {
                    rowHeight = decoratedMeasuredHeight;
                }
                // The new row starts below the tallest item of the previous row.
                top += rowHeight;
                layoutDecorated(viewForPosition, 0, top, decoratedMeasuredWidth, top + decoratedMeasuredHeight);
                rowWidth = decoratedMeasuredWidth;
                rowHeight = decoratedMeasuredHeight;
            } else {
                layoutDecorated(viewForPosition, right - decoratedMeasuredWidth, top, right, top + decoratedMeasuredHeight);
                rowHeight = Math.max(rowHeight, decoratedMeasuredHeight);
                rowWidth += decoratedMeasuredWidth;
            }
        }
    }
}
