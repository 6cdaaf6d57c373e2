/*
 * On each scroll, updates the local list fragment's blur through this listener's own
 * RecyclerViewScrollBlur. The fragment's grid is passed as both list arguments, and the scroll
 * callback given at construction is the callback.
 */
package com.evmerel.theme;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VGridRecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class LocalResScrollListener extends RecyclerView.OnScrollListener {
    public final ResListFragmentLocal localFragment;
    public final ScrollBlurCallback scrollTarget;
    public final RecyclerViewScrollBlur scrollHelper = new RecyclerViewScrollBlur();

    public LocalResScrollListener(ResListFragmentLocal resListFragmentLocal, ResListScrollCallback resListScrollCallback) {
        this.localFragment = resListFragmentLocal;
        this.scrollTarget = resListScrollCallback;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i5, int i6) {
        // The fragment's recyclerView field is used instead of the argument, and the scroll deltas
        // are ignored.
        VGridRecyclerView vGridRecyclerView = this.localFragment.recyclerView;
        this.scrollHelper.updateBlur(vGridRecyclerView, vGridRecyclerView, null, this.scrollTarget);
    }
}
