/*
 * Item offsets for a grid: every position after the first gets a bottom gap, and in 3- or 4-span
 * grids each column gets its own right margin. The bottom gap comes from the app's main resources,
 * while column margins come from the mine module's resources.
 */
package app.mine.local;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only position 0 skips the bottom gap, whatever the span count.
        if (position != 0) {
            outRect.bottom = parent.getResources().getDimensionPixelSize(R.dimen.margin_6);
        }
        GridLayoutManager gridLayoutManager = null;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        // Span count is 0 when the layout manager is not a grid, which zeroes only the right
        // offset.
        int spanCount = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 0;
        if (spanCount == 3 || spanCount == 4) {
            // E.g. position 7 with 4 spans is column 3, which gets the margin_10 right offset
            // below.
            int column = position % spanCount;
            if (column == 0) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_15);
            } else if (column == 1) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_14);
            } else if (column == 2) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_15);
            } else {
                outRect.left = 0;
            }

            // The fourth column's right offset is set here because the else branch above only
            // clears the left offset.
            if (spanCount == 4 && column == 3) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_10);
            }
        } else {
            outRect.right = 0;
        }
    }
}
