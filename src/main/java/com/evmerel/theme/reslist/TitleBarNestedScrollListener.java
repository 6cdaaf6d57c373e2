package com.evmerel.theme.reslist;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;

import com.vivo.springkit.nestedScroll.NestedScrollListener;

/**
 * For an online list with its own title bar: spring scrolls recompute the blur, and pulling the
 * list down at its top shows the title divider. Fling and interrupt events are ignored.
 */
public final class TitleBarNestedScrollListener implements NestedScrollListener {
    public final ResListFragmentOnline fragment;
    public final RecyclerViewScrollBlur scrollHelper;
    public final TitleBarScrollCallback callback;

    public TitleBarNestedScrollListener(ResListFragmentOnline fragment, RecyclerViewScrollBlur scrollHelper, TitleBarScrollCallback callback) {
        this.fragment = fragment;
        this.scrollHelper = scrollHelper;
        this.callback = callback;
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollHelper.updateBlur(fragment.recyclerView, fragment.recyclerView, null, callback);
    }

    @Override
    public void OnTransContent(float transY) {
        if (fragment.recyclerView.computeVerticalScrollOffset() <= 0 && fragment.titleBarView != null) {
            fragment.titleBarView.setTitleDividerVisibility(transY < 0.0f);
        }
        scrollHelper.applyScrollBlur(transY, fragment.mRefreshLayout.getChildBottomPadding(), callback);
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
