/*
 * Waits for a scroll of a VRecyclerView to stop, then calls hidlightBackgroundInternal with the
 * stored start and end positions.
 */
package com.torviria.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;

public final class HighlightOnIdleScrollListener extends RecyclerView.OnScrollListener {
    public final int endPosition;
    public final VRecyclerView recyclerView;
    public final int startPosition;

    public HighlightOnIdleScrollListener(VRecyclerView recyclerView, int startPosition, int endPosition) {
        this.recyclerView = recyclerView;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        VLogUtils.i("VRecyclerView", "onScrollStateChanged: newState = " + newState);
        // State 0 is the idle state. Removing the listener before the call means it runs once per
        // registration, even if later scrolls also stop.
        if (newState == 0) {
            VRecyclerView target = this.recyclerView;
            target.removeOnScrollListener(this);
            target.hidlightBackgroundInternal(this.startPosition, this.endPosition);
        }
    }
}
