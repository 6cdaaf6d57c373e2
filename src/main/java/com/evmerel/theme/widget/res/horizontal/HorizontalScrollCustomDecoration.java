/*
 * Sets horizontal item spacing for a RecyclerView: the first item gets a left edge gap, the last
 * gets a right edge gap, and every other item gets a fixed gap on its right.
 */
package com.evmerel.theme.widget.res.horizontal;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.DensityUtil;

public class HorizontalScrollCustomDecoration extends RecyclerView.ItemDecoration {
    private final int mStartEdgeSpace;
    private final int mEndEdgeSpace;
    private final int mItemSpace;

    public HorizontalScrollCustomDecoration() {
        // Default spacing is 24 dp at both edges and 9 dp between items.
        this(DensityUtil.dp2px(24), DensityUtil.dp2px(24), DensityUtil.dp2px(9));
    }

    public HorizontalScrollCustomDecoration(int startEdgeSpace, int endEdgeSpace, int itemSpace) {
        this.mStartEdgeSpace = startEdgeSpace;
        this.mEndEdgeSpace = endEdgeSpace;
        this.mItemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int adapterItemCount = adapter.getItemCount();

        // A lone item gets both edge gaps; with three items, position 0 gets the left edge and an
        // item gap, 1 gets an item gap, and 2 gets only the right edge.
        if (adapterItemCount == 1) {
            outRect.set(mStartEdgeSpace, 0, mEndEdgeSpace, 0);
            return;
        }

        if (adapterItemCount > 1) {
            if (position == 0) {
                outRect.set(mStartEdgeSpace, 0, mItemSpace, 0);
                return;
            }

            if (position == (adapterItemCount - 1)) {
                outRect.set(0, 0, mEndEdgeSpace, 0);
                return;
            }

            outRect.set(0, 0, mItemSpace, 0);
        }
    }
}
