/*
 * Adds spacing to grid cells in a RecyclerView that uses a GridLayoutManager with 3 or 4 spans.
 * Cells on the first row get no top gap, and later cells get margin_0 on top. Each cell also gets
 * a right gap chosen by its column, which is the position modulo the span count. Any other span
 * count or layout manager clears both the top and right gaps.
 */
package com.evmerel.theme.mine.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;

import annotations.ContextAnnotation;

public class LocalServegrIdView  extends RecyclerView.ItemDecoration {

    /**
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(@NonNull @ContextAnnotation Rect outRect, @NonNull @ContextAnnotation View view, @NonNull @ContextAnnotation RecyclerView parent, @NonNull @ContextAnnotation RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position

        GridLayoutManager layoutManager = parent.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) parent.getLayoutManager() : null;
        int spanCount = layoutManager != null ? layoutManager.getSpanCount() : 0;
        if (spanCount == 3 || spanCount == 4) {
            // Positions 0 to 2 fill the first row of a 3-span grid; a 4-span grid also needs
            // position 3 cleared, which happens below.
            if(position != 0 && position != 1 && position != 2) {
                outRect.top =  ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_0);
            } else {
                outRect.top = 0;
            }
            int column = position % spanCount; // item column
            if (column == 0) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_15);
            } else if (column == 1) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14);
            } else if( column == 2) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_15);
            } else {
                outRect.left = 0;
            }
            // Example: in a 4-span grid position 3 is column 3, so it gets top 0 and right
            // margin_12, while position 7 keeps the margin_0 top and also gets margin_12.
            if(spanCount == 4) {
                if(position == 3) {
                    outRect.top = 0;
                }
                if(column == 3) {
                    outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12);
                }
            }
        } else {
            outRect.top = 0;
            outRect.right = 0;
        }
    }
}
