/*
 * Gives extra space only to the two ends of a RecyclerView: the item at layout position 0 gets a
 * left inset, and the adapter's last item gets a right inset.
 */
package com.evmerel.theme.aigc.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AigcMainAdapterSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int firstLeftSpace = 0;
    private int lastRightSpace = 0;

    public AigcMainAdapterSpaceItemDecoration(int firstLeftSpace, int lastRightSpace) {
        this.firstLeftSpace = firstLeftSpace;
        this.lastRightSpace = lastRightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildLayoutPosition(view);
        if (childPosition == 0) {
            outRect.left = firstLeftSpace;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null){
            //最后一项靠右
            int itemCount = adapter.getItemCount();
            // A single item is both first and last, so it gets both insets; without an adapter,
            // only the left inset applies.
            if(childPosition == itemCount - 1) {
                outRect.right = lastRightSpace;
            }
        }
    }
}
