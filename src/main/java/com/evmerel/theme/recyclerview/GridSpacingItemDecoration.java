/*
 * Sets grid item insets so that each column gets an equal share of the horizontal gap, and adds
 * top spacing to every row except the first; positionOffset lets leading items be left out of the
 * column count.
 */
package com.evmerel.theme.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int topSpacing;
    public int horizontalSpacing;
    public int spanCount;
    public int positionOffset = 0;


    public void setOtherItem(int other){
        this.positionOffset = other;
    }
    public GridSpacingItemDecoration(int topSpacing,int horizontalSpacing,int spanCount) {
        this.topSpacing = topSpacing;
        this.horizontalSpacing =horizontalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,  RecyclerView parent,  RecyclerView.State state) {
        // positionOffset is subtracted so that the first counted item sits in column 0. With
        // spanCount 3 and spacing 30, the left/right insets are 0/20, 10/10 and 20/0, so each gap
        // between two neighbours adds up to 30.
        int position = parent.getChildAdapterPosition(view) - positionOffset ;

        int column = position % spanCount;
        outRect.left =  horizontalSpacing * column/spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Only items from the second row onward get a top gap, so the first row stays flush with
        // the top of the list.
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
