/*
 * Keeps a scroll blur effect in step with a first-level resource list. On every scroll event it
 * asks the blur helper to update, passing the fragment's grid and the header-alpha callback.
 */
package com.evmerel.theme;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class FirstLevelScrollListener2 extends RecyclerView.OnScrollListener {
    public final ResListFirstLevelFragment fragment;
    public final RecyclerViewScrollBlur scrollDelegate;
    public final ScrollBlurCallback scrollCallback;

    public FirstLevelScrollListener2(ResListFirstLevelFragment fragment, RecyclerViewScrollBlur delegate, ScrollHeadAlphaListener callback) {
        this.fragment = fragment;
        this.scrollDelegate = delegate;
        this.scrollCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView glideViewHolder, int resIdStr, int i5) {
        // Deltas are ignored and the grid is re-read from the fragment each time.
        VGridRecyclerView gridRecyclerView = fragment.recyclerView;
        scrollDelegate.updateBlur(gridRecyclerView, gridRecyclerView, null, scrollCallback);
    }
}
