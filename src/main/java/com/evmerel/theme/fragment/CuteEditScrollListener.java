/*
 * Lets a scroll listener on the wallpaper list feed its scroll events back into the fragment. Each
 * scroll-state change is stored in the fragment and triggers a visible-item pass once scrolling
 * stops. Each scroll step refreshes the fragment's bottom line from whether the scroll view can
 * still move down.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeUtils;

public final class CuteEditScrollListener extends RecyclerView.OnScrollListener {
    public final CuteEditWallpaperListFragment fragment;

    public CuteEditScrollListener(CuteEditWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int curNewState) {
        super.onScrollStateChanged(recyclerView, curNewState);
        CuteEditWallpaperListFragment fragment = this.fragment;
        fragment.curNewState = curNewState;
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so visible items are handled once per settled
        // scroll rather than on every frame.
        if (curNewState == 0) {
            fragment.dealVisibleItem(fragment.mLinearLayoutManager);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        CuteEditWallpaperListFragment fragment = this.fragment;
        // The bottom line is skipped when the new footer view applies to the list info, and when
        // no scroll view exists; canScrollVertically(1) asks whether more content lies below.
        if (!ThemeUtils.applyNewFooterView(fragment.mResListInfo) && fragment.mScrollView != null) {
            fragment.updateBottomLine(fragment.mScrollView.canScrollVertically(1));
        }
    }
}
