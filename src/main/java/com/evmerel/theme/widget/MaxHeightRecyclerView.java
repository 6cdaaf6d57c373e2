/*
 * Caps a RecyclerView's height at a fixed dimension. init reads R.dimen.dp_400 into maxHeight once
 * at construction. onMeasure then replaces the parent's height spec with an AT_MOST spec of that
 * size, so the list can be shorter but never taller.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }


    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attrs are passed to init as null, so the height limit always comes from the
        // dimension resource, not from XML attributes.
        init(context, null);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null);
    }
    private void init(Context context, AttributeSet attributeSet) {
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_400);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // If the dimension resolves to 0 pixels, the parent's spec is used unchanged; otherwise
        // even an EXACTLY spec of 600 px from the parent becomes at most 400 dp.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
