/*
 * Updates the edit wallpaper screen's scroll cues on every scroll event.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final CuteEditWallpaperListFragment fragment;

    public WallpaperScrollListener(CuteEditWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        if (fragment.mTitleBarView != null && fragment.mSettingWallpaperAggregationRv != null) {
            // -1 asks whether the aggregation list can still scroll up, so the title divider shows
            // once the list has left the top.
            fragment.mTitleBarView.setTitleDividerVisibility(fragment.mSettingWallpaperAggregationRv.canScrollVertically(-1));
        }
        // The bottom line follows whether the scrolled list can go further down, and only when the
        // new footer view is not used.
        if (!ThemeUtils.applyNewFooterView(fragment.mResListInfo)) {
            fragment.updateBottomLine(recyclerView.canScrollVertically(1));
        }
    }
}
