/*
 * Hands the first and last visible positions of the behavior wallpaper grid to the fragment's
 * visible-item handling whenever scrolling stops.
 */
package com.evmerel.theme.wallpaper.behavior;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the items in view once the behavior wallpaper list comes to rest.
 */
public final class BehaviorListScrollListener extends RecyclerView.OnScrollListener {
    public final BehaviorWallpaperListFragment fragment;

    public BehaviorListScrollListener(BehaviorWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // Dragging and settling are skipped. Both positions are -1 (NO_POSITION) when the grid
        // shows no item, and they are passed on unchanged.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.gridLayoutManager != null) {
            BehaviorWallpaperListFragment.dealVisibleItem2(fragment, fragment.gridLayoutManager.findFirstVisibleItemPosition(),
                    fragment.gridLayoutManager.findLastVisibleItemPosition());
        }
    }
}
