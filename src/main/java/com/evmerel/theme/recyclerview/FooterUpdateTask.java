/*
 * When run, re-evaluates the given adapter's footer from the list's current scroll state and item
 * count, then shows or removes it.
 */
package com.evmerel.theme.recyclerview;

public final class FooterUpdateTask implements Runnable {
    public final ResRecyclerViewAdapter adapter;

    public FooterUpdateTask(ResRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ResRecyclerViewAdapter adapter = this.adapter;
        boolean z = false;
        boolean z2 = adapter.mRecyclerView.canScrollVertically(1) || adapter.mRecyclerView.canScrollVertically(-1);
        if (adapter.getLastVisiblePosition(false) <= adapter.getRealItemCount()) {
            z = true;
        }
        // The footer shows when mHasFootView forces it, or when the list can scroll either way and
        // the last visible position is at most the real item count. Otherwise it is removed
        // (except for resource type 10) and the paid text is made visible (0 is View.VISIBLE).
        adapter.mFooterState = (adapter.mHasFootView || (z2 && z)) ? ResRecyclerViewAdapter.FooterState.SHOW : ResRecyclerViewAdapter.FooterState.HIDE;
        if (adapter.mFooterState == ResRecyclerViewAdapter.FooterState.SHOW) {
            adapter.showFootView();
        } else if (adapter.mResType != 10) {
            adapter.removeFooterView();
            if (adapter.mFootTextPayed != null) {
                adapter.mFootTextPayed.setVisibility(0);
            }
        }
    }
}
