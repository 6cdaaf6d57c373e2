/*
 * Watches nested-scroll callbacks for the resource list fragment and acts only on content
 * translation; every other callback does nothing.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.vivo.springkit.nestedScroll.NestedScrollListener;

/**
 * 单独出来 触发 底部线条绘制
 */
public final class CuteResListScrollListener implements com.vivo.springkit.nestedScroll.c_2 {

    public final CuteResListFragment fragment;

    public CuteResListScrollListener(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void OnTransContent(float transY) {
        if (fragment.distanceToBottom > 0) {
            if (!fragment.mRecyclerView.canScrollVertically(1)) {
                fragment.mIsDrawBottomLine = true;
                // The bottom line is drawn only once the list cannot scroll further down. The flag
                // passed says whether the translation has gone past distanceToBottom, so transY
                // 120 against 100 gives true.
                fragment.onRefreshBottomLine(transY > fragment.distanceToBottom);
            }
        }
    }

    @Override
    public void OnFlingOverScrollStart() {

    }

    @Override
    public void OnFlingOverScrollEnd() {

    }
}
