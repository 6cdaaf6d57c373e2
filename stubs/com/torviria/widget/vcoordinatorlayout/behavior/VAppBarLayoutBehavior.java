// Stands in for the UI library's VAppBarLayoutBehavior (vendor code that no registry serves): the
// coordinator behaviour of a VAppBarLayout, which moves the bar up and down by an offset.
package com.torviria.widget.vcoordinatorlayout.behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.ViewOffsetHelper;

public class VAppBarLayoutBehavior extends CoordinatorLayout.Behavior<VAppBarLayout> {
    private ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, VAppBarLayout child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // The laid-out position is the base; the offset set before layout is applied again.
        offsetHelper = ViewOffsetHelper.getOrCreate(child);
        offsetHelper.offsetTop = child.getTop();
        offsetHelper.offsetLeft = child.getLeft();
        offsetHelper.applyOffsets();
        return true;
    }

    /** Moves the bar to the offset from its laid-out top; false before the first layout or when unchanged. */
    public boolean setTopAndBottomOffset(int offset) {
        if (offsetHelper == null || offsetHelper.offset == offset) {
            return false;
        }
        offsetHelper.offset = offset;
        offsetHelper.applyOffsets();
        return true;
    }

    /** The bar's offset from its laid-out top, which the scrolling sibling follows. */
    public int getTopBottomOffsetForScrollingSibling() {
        return offsetHelper != null ? offsetHelper.offset : 0;
    }
}
