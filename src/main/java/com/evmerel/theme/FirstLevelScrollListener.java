/*
 * On each scroll, updates the blur of the first level fragment's grid through this listener's own
 * RecyclerViewScrollBlur. The grid is passed as both list arguments, and the head alpha listener
 * is the callback.
 */
package com.evmerel.theme;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class FirstLevelScrollListener extends RecyclerView.OnScrollListener {
    public final ResListFirstLevelFragment fragment;
    public final ScrollBlurCallback scrollTarget;
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();

    public FirstLevelScrollListener(ResListFirstLevelFragment resListFirstLevelFragment, ScrollHeadAlphaListener scrollHeadAlphaListener) {
        this.fragment = resListFirstLevelFragment;
        this.scrollTarget = scrollHeadAlphaListener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i5, int i6) {
        // The fragment's recyclerView field is used instead of the recyclerView argument, and the
        // scroll deltas are ignored.
        VGridRecyclerView vGridRecyclerView = this.fragment.recyclerView;
        this.scrollHelper.updateBlur(vGridRecyclerView, vGridRecyclerView, null, this.scrollTarget);
    }
}
