/*
 * Global layout listener for the list fragment's recycler view that removes itself first, so it
 * handles one layout pass only. If tmpFlag is set, that pass only clears the flag. Otherwise, when
 * the last item is visible, it stores the gap below that item, plus scrollRatio, in pendingPos. It
 * then updates the bottom line from whether the list can still scroll down.
 */
package com.evmerel.theme;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResListFragment fragment;

    public ResListLayoutListener(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        ResListFragment fragment = this.fragment;
        fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.tmpFlag) {
            fragment.tmpFlag = false;
        } else {
            RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getItemCount();
                View target = llm.findViewByPosition(lastVisibleItemPosition);
                // The gap is measured only when the last adapter item is on screen; e.g. a 1000 px
                // tall list whose last item ends at 800 gives pendingPos 200.
                if (lastVisibleItemPosition == totalItemCount - 1 && target != null) {
                    fragment.pendingPos = fragment.recyclerView.getHeight() - target.getBottom();
                    // -1 means no ratio is set; any other value is truncated to an int and added
                    // to the gap.
                    if (((double) fragment.scrollRatio) != -1.0d) {
                        fragment.pendingPos += (int) fragment.scrollRatio;
                    }
                }
            }
            fragment.onRefreshBottomLine(fragment.recyclerView.canScrollVertically(1));
        }
    }
}
