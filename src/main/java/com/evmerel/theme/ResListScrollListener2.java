/*
 * Scroll listener that updates the fragment's bottom line on every scroll callback from whether
 * the list can scroll further down. While scrollToTopFlag is set, the next scroll logs its dx and
 * dy and clears the flag.
 */
package com.evmerel.theme;

import androidx.recyclerview.widget.RecyclerView;

import wallpaper2.MiscHelpers;

public final class ResListScrollListener2 extends RecyclerView.OnScrollListener {
    public final ResListFragment fragment;

    public ResListScrollListener2(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ResListFragment fragment = this.fragment;
        // Nothing is done while the fragment's recycler view is null.
        if (fragment.recyclerView != null) {
            if (fragment.scrollToTopFlag) {
                MiscHelpers.logTwoInts("onScrolled dx = ", dx, ", dy = ", dy, "ResListFragment");
                fragment.scrollToTopFlag = false;
            }
            fragment.onRefreshBottomLine(fragment.recyclerView.canScrollVertically(1));
        }
    }
}
