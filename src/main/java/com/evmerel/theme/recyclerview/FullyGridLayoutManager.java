/*
 * Grid layout manager that works out its own size from item measurements, so the list can wrap its
 * content instead of filling the parent. Each pass measures a child, stores its margin-inclusive
 * width and height in a reused buffer, and adds one cell size per row or column along the scroll
 * axis. The cross-axis size is taken from the measurement at index 0.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Holds the last measured width and height, margins included. It keeps its values between
     * passes and starts at zero, so a failed measurement reuses the previous numbers.
     */
    private int[] childSizes = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            // These parent specs use UNSPECIFIED mode, so children are not limited by the parent.
            // A fixed lp.width or lp.height still gives the child an exact spec.
            int len = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int height1 = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            try{
                int[] measuredDimension = childSizes;
                if (i < getItemCount()) {
                    View child = recycler.getViewForPosition(0);

                    if (child != null) {
                        RecyclerView.LayoutParams lp =
                                (RecyclerView.LayoutParams) child.getLayoutParams();

                        child.measure(
                                ViewGroup.getChildMeasureSpec(len, getPaddingLeft() + getPaddingRight(), lp.width),
                                ViewGroup.getChildMeasureSpec(height1, getPaddingTop() + getPaddingBottom(), lp.height));
                        measuredDimension[0] =
                                child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        measuredDimension[1] =
                                child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                        // The measured view goes back to the recycler's pool so later layout can
                        // reuse it.
                        recycler.recycleView(child);
                    }
                }
            } catch (Exception ignored) {
            }

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % span == 0) {
                    width += childSizes[0];
                }

                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                // A new row starts at each multiple of span. With 5 items, span 2 and a cell
                // height of 100, rows start at i = 0, 2 and 4, giving a height of 300.
                if (i % span == 0) {
                    height += childSizes[1];
                }

                if (i == 0) {
                    width = childSizes[0];
                }
            }
        }
        // An EXACTLY spec from the parent overrides the computed size. AT_MOST and UNSPECIFIED
        // keep the computed value, even if it is larger than the AT_MOST limit.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension(width, height);
    }
}
