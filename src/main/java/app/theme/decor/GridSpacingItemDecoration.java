/*
 * Item decoration that adds extra space above the first row and below the last row of a list or
 * grid. For each child it decides from the layout manager type whether the item is in the first or
 * last row, then adds topSpacing or bottomSpacing to its offsets. In reversed layouts the edges
 * swap, so the space still falls at the visual top and bottom.
 */
package app.theme.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.theme.util.ActivityEmbeddingUtils;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration implements ToastListener {
    /**
     * Extra pixels above the first row; zero or a negative value adds nothing.
     */
    public int topSpacing = 0;
    /**
     * Extra pixels below the last row; zero or a negative value adds nothing.
     */
    public int bottomSpacing = 0;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        boolean isFirstRow;
        boolean isLastRow;
        super.getItemOffsets(rect, view, recyclerView, state);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.getItemCount();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // A view with no adapter position (NO_POSITION, -1) gets only the superclass offsets.
            if (childAdapterPosition >= 0) {
                boolean reverseLayout = ActivityEmbeddingUtils.isReverseLayout(recyclerView);
                // When the manager has no items, the view counts as first row.
                if (layoutManager.getItemCount() == 0 || childAdapterPosition == -1) {
                    isFirstRow = true;
                } else {
                    int spanCount = ActivityEmbeddingUtils.getSpanCount(layoutManager);
                    if (layoutManager instanceof GridLayoutManager) {
                        // For GridLayoutManager the span group index is the row number, so group 0
                        // is the first row even when items span several columns.
                        if (ActivityEmbeddingUtils.getSpanGroupIndex(layoutManager, childAdapterPosition) != 0) {
                            isFirstRow = false;
                        } else {
                            isFirstRow = true;
                        }
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // Staggered grids treat the first spanCount positions as the first row.
                        // With 3 spans, positions 0 to 2 are first row and position 3 is not.
                        if (childAdapterPosition + 1 > spanCount) {
                            isFirstRow = false;
                        } else {
                            isFirstRow = true;
                        }
                    } else {
                        // Any other manager is treated as one column, so only position 0 is first
                        // row.
                        if (childAdapterPosition + 1 > 1) {
                            isFirstRow = false;
                        } else {
                            isFirstRow = true;
                        }
                    }
                }
                int itemCount = layoutManager.getItemCount();
                if (itemCount == 0 || childAdapterPosition == -1) {
                    isLastRow = true;
                } else {
                    int spanCount = ActivityEmbeddingUtils.getSpanCount(layoutManager);
                    if (layoutManager instanceof GridLayoutManager) {
                        // An item is in the last row when its span group equals the last item's
                        // group. With 8 single-span items in 3 columns, positions 6 and 7 share
                        // group 2 with the last item and both count as last row.
                        if (ActivityEmbeddingUtils.getSpanGroupIndex(layoutManager, childAdapterPosition) == ActivityEmbeddingUtils.getSpanGroupIndex(layoutManager, itemCount - 1)) {
                            isLastRow = true;
                        } else {
                            isLastRow = false;
                        }
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // The last spanCount positions count as last row. With 10 items and 3
                        // spans, position 7 qualifies because 9 - 7 = 2 < 3, while position 6
                        // gives 3 and does not.
                        isLastRow = itemCount - 1 - childAdapterPosition < spanCount;
                    } else {
                        isLastRow = childAdapterPosition == itemCount - 1;
                    }
                }
                // In a reversed layout the first row sits at the bottom, so the edges swap
                if (reverseLayout) {
                    if (isFirstRow) {
                        int spacing = this.topSpacing;
                        if (spacing > 0) {
                            // In reversed layouts topSpacing goes on the bottom edge, because the
                            // first row is drawn at the bottom.
                            rect.bottom = spacing + rect.bottom;
                        }
                    }
                    // The reversed branch picks only the final position, counted from
                    // RecyclerView.State, and puts bottomSpacing on its top edge.
                    if (childAdapterPosition == state.getItemCount() - 1) {
                        int spacing = this.bottomSpacing;
                        if (spacing > 0) {
                            rect.top = spacing + rect.top;
                            return;
                        }
                        return;
                    }
                    // Returning here keeps the unreversed edge logic below from also being
                    // applied.
                    return;
                }
                if (isFirstRow) {
                    int spacing = this.topSpacing;
                    if (spacing > 0) {
                        // Spacing is added to whatever offset the superclass set, not put in its
                        // place.
                        rect.top += spacing;
                    }
                }
                if (isLastRow) {
                    int spacing = this.bottomSpacing;
                    if (spacing > 0) {
                        rect.bottom = spacing + rect.bottom;
                    }
                }
            }
        }
    }
}
