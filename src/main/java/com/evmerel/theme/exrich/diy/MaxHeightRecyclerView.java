/*
 * A RecyclerView whose height is capped by a dimension resource read in both constructors, so its
 * content can be shorter than the cap but never taller.
 */
package com.evmerel.theme.exrich.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public final int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.diy_shop_recycler_max_max_height);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.diy_shop_recycler_max_max_height);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Caps the measured height at maxHeight
        if (maxHeight > 0) {
            // Integer.MIN_VALUE has the bit pattern of MeasureSpec.AT_MOST, so the parent's height
            // spec is replaced by "at most maxHeight"; a zero or negative resource value leaves
            // the parent's spec untouched.
            i2 = View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(i, i2);
    }
}
