/*
 * Scroll listener for a whole view tree that tells each callback of a VBottomSheetBehavior whether
 * the tracked nested scrolling child can still scroll up.
 */
package com.torviria.widget.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollDividerListener implements ViewTreeObserver.OnScrollChangedListener {
    public final VBottomSheetBehavior behavior;

    public ScrollDividerListener(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onScrollChanged() {
        VBottomSheetBehavior behavior = this.behavior;
        // The reference may be null or its referent gone; in both cases no callback is notified.
        View view = behavior.nestedScrollingChildRef != null ? (View) behavior.nestedScrollingChildRef.get() : null;
        if (view != null) {
            // Every registered callback gets the same flag; true means the child is scrolled away
            // from its top.
            for (int i = 0; i < behavior.callbacks.size(); i++) {
                ((BottomSheetCallback) behavior.callbacks.get(i)).onDividerShow(view.canScrollVertically(-1));
            }
        }
    }
}
