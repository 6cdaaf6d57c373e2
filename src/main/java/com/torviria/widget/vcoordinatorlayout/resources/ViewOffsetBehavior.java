package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Lays out a child, then lets a ViewOffsetHelper hold and reapply the child's offset across
 * layouts.
 */
class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ViewOffsetHelper offsetHelper;
    public int pendingTopBottomOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);

        // Now let the ViewOffsetHelper treat it as a view
        offsetHelper = ViewOffsetHelper.getOrCreate(child);
        // The layout position must be captured first so that the offsets below are applied
        // relative to the new layout, not the old one.
        offsetHelper.captureLayout();

        // Make sure we apply any previous offsets, if they were set pre-layout
        offsetHelper.applyOffsets();

        // Now dispatch any pending offset, after the captureLayout() call above
        if (pendingTopBottomOffset != 0) {
            // A non-zero pending offset is applied once after capture and then cleared, so it does
            // not repeat on the next layout.
            offsetHelper.setTopAndBottomOffset(pendingTopBottomOffset);
            pendingTopBottomOffset = 0;
        }

        // Returning true tells CoordinatorLayout the child has been laid out.
        return true;
    }

}
