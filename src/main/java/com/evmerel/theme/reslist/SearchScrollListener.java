/*
 * Tracks whether the user is dragging or flinging the search list. Only then does it let a
 * RecyclerViewScrollBlur compute the title bar's blur from the list and report it to the callback.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

/**
 * 搜索页面滚动<br/>
 * 当用户滚动时，更新界面模糊背景
 *
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final ResListFragmentSearch fragment;

    /** 滚动辅助模糊效果 */
    public final RecyclerViewScrollBlur scrollHelper;

    public final ScrollBlurCallback listener;

    /** 是否正在滚动 */
    public boolean scrolling = false;

    public SearchScrollListener(ResListFragmentSearch fragment,
                         SearchScrollCallback listener) {
        this.scrollHelper = new RecyclerViewScrollBlur();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 处于拖拽或者惯性滚动才返回true
        scrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolls made while the list is idle, such as those made by code, are ignored, as are
        // scrolls on hidden pages and purely horizontal moves.
        if (!scrolling || !fragment.isVisibleToUser || dy == 0) {
            return;
        }
        // Uses the fragment's list and title bar, not the event's recyclerView.
        scrollHelper.updateBlur(fragment.recyclerView, fragment.titleBarView,
                null, listener);
    }
}
