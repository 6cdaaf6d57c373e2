package com.evmerel.theme;

import android.view.View;

import com.vivo.springkit.nestedScroll.NestedScrollListener;

/**
 * Tells the fragment to draw its bottom line while the list, already at its end, is pulled past
 * it. Only OnTransContent is used.
 */
public final class ResListScrollCallback2 implements NestedScrollListener {
    public final ResListFragment fragment;

    public ResListScrollCallback2(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnTransContent(float transY) {
        // 1 means down: the line is updated only when the list cannot scroll further down.
        if (fragment.recyclerView != null && !fragment.recyclerView.canScrollVertically(1)) {
            fragment.onRefreshBottomLine(transY > 0.0f);
        }
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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
