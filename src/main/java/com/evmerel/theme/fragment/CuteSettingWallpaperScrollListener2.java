/*
 * Tracks scrolling of the cute settings wallpaper list for its fragment: it records each scroll
 * state, handles visible items once scrolling stops, and updates the bottom line while scrolling.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeUtils;

public final class CuteSettingWallpaperScrollListener2 extends RecyclerView.OnScrollListener {
    public final CuteSettingWallpaperListFragment fragment;

    public CuteSettingWallpaperScrollListener2(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Stored on every change so the fragment can read the latest scroll state between
        // callbacks.
        fragment.curNewState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Visible items are handled only when the list comes to rest, not on each step of a
            // drag or fling.
            fragment.dealVisibleItem(fragment.mLinearLayoutManager);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!ThemeUtils.applyNewFooterView(fragment.mResListInfo) && fragment.mScrollView != null) {
            // canScrollVertically(1) is true while more content lies below, and that drives the
            // bottom line; the check is skipped when the new footer view applies or the scroll
            // view is null.
            boolean result = fragment.mScrollView.canScrollVertically(1);
            fragment.updateBottomLine(result);
        }
    }
}
