/*
 * Forwards nested-scroll events from a spring scroll container to a RecyclerViewScrollBlur, so the
 * blur over the first-level list follows scrolling and content translation. Fling over-scroll and
 * user-interrupt events change nothing.
 */
package com.evmerel.theme;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

import com.torviria.widget.recyclerview.VGridRecyclerView;

public final class NestedScrollListener2 implements com.vivo.springkit.nestedScroll.NestedScrollListener {
    public final ResListFirstLevelFragment fragment;
    public final ScrollBlurCallback listener;
    public final RecyclerViewScrollBlur scrollHelper;

    /**
     * The ScrollBlurCallback is kept and used in every blur call.
     */
    public NestedScrollListener2(ResListFirstLevelFragment fragment, RecyclerViewScrollBlur scrollHelper, ScrollBlurCallback listener) {
        this.fragment = fragment;
        this.scrollHelper = scrollHelper;
        this.listener = listener;
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The recycler view is read from the fragment on each event and passed as both of the
        // first two arguments with null as the third; the scroll offsets are not forwarded.
        VGridRecyclerView recyclerView = fragment.recyclerView;
        ScrollBlurCallback listener = this.listener;
        scrollHelper.updateBlur(recyclerView, recyclerView, null, listener);
    }

    @Override
    public void OnTransContent(float ratio) {
        // Padding is read fresh on each event so the ratio is paired with the current bottom
        // padding.
        int bottomPadding = fragment.mRefreshLayout.getChildBottomPadding();
        scrollHelper.applyScrollBlur(ratio, bottomPadding, listener);
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
