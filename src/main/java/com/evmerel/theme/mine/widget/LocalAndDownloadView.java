/*
 * Adds spacing around grid items in a RecyclerView. Every item except adapter position 0 gets a
 * bottom gap. When a GridLayoutManager has 3 or 4 spans, each item also gets a right gap picked by
 * its column, which is the position modulo the span count.
 */
package com.evmerel.theme.mine.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import annotations.ContextAnnotation;

public class LocalAndDownloadView extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@ContextAnnotation Rect outRect, @ContextAnnotation View view, @ContextAnnotation RecyclerView parent, @ContextAnnotation RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view); // item position
        Resources resources = parent.getResources();
        if (position != 0) {
            outRect.bottom = resources.getDimensionPixelSize(R.dimen.margin_6);
        }
        // Any other layout manager leaves spanCount at 0, so the else branch clears the right gap.
        GridLayoutManager layoutManager = parent.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) parent.getLayoutManager() : null;
        int spanCount = layoutManager != null ? layoutManager.getSpanCount() : 0;
        if (spanCount == 3 || spanCount == 4) {
            // Example: position 6 with 4 spans gives column 2, so the right gap is margin_15; with
            // 3 spans it gives column 0, also margin_15.
            int column = position % spanCount; // item column
            if (column == 0) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_15);
            } else if (column == 1) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_14);
            } else if( column == 2) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_15);
            } else {
                outRect.left = 0;
            }
            // Only a 4-span grid has a column 3, and it gets a margin_10 right gap.
            if(spanCount == 4 && column == 3) {
                outRect.right = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.mine.R.dimen.margin_10);
            }
        } else {
            outRect.right = 0;
        }
    }
}
