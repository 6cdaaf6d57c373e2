/*
 * Runs one of two deferred actions on a VRecyclerView, and the mode given at construction picks
 * which one.
 */
package com.torviria.widget.recyclerview;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;

public final class BreakPointRunnable implements Runnable {
    public final int mode;
    public final VRecyclerView recyclerView;

    public BreakPointRunnable(VRecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // Mode 0 logs, then calls filterBreakPoint with -2 and three nulls. Any other mode puts
        // the saved pre-highlight background back on mChildView.
        switch (this.mode) {
            case 0:
                VLogUtils.d("VRecyclerView", "onLayout filterBreakPoint");
                this.recyclerView.filterBreakPoint(-2, null, null, null);
                return;
            default:
                VViewUtils.setBackground(this.recyclerView.mChildView, this.recyclerView.mPreHightlightBackground);
                return;
        }
    }
}
