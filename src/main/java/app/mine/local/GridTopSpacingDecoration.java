/*
 * Sets only top offsets in 3- or 4-span grids: no gap above the first row and a fixed gap above
 * each later row; other layouts get none.
 */
package app.mine.local;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;

public final class GridTopSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager gridLayoutManager = null;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        }

        int spanCount = gridLayoutManager != null ? gridLayoutManager.getSpanCount() : 0;
        if (spanCount == 3 || spanCount == 4) {
            // Positions 0 to 2 are the first row of a 3-span grid.
            if (position == 0 || position == 1 || position == 2) {
                outRect.top = 0;
            } else {
                outRect.top = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
            }

            // With 4 spans the first row also includes position 3, so it is reset to 0; position 4
            // keeps the gap.
            if (spanCount == 4 && position == 3) {
                outRect.top = 0;
            }
        } else {
            outRect.top = 0;
        }
    }
}
