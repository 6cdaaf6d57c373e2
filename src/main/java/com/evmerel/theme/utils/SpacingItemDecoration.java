/*
 * Gives every item half the spacing on its left and right, so two neighbours end up a full spacing
 * apart. Top and bottom keep whatever the superclass sets.
 */
package com.evmerel.theme.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division rounds down: a spacing of 15 gives 7 per side and 14 between items.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }
}
