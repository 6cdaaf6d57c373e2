/*
 * On every scroll of the resource list, tells the fragment whether the list can still scroll down,
 * so it can update its bottom line.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

public final class ResListScrollListener2 extends RecyclerView.OnScrollListener {
    public final CuteResListFragment fragment;

    public ResListScrollListener2(CuteResListFragment cuteResListFragment) {
        this.fragment = cuteResListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.fragment.mRecyclerView != null) {
            // The direction argument 1 checks downward scrolling, which becomes false once the end
            // of the list is reached.
            this.fragment.onRefreshBottomLine(this.fragment.mRecyclerView.canScrollVertically(1));
        }
    }
}
