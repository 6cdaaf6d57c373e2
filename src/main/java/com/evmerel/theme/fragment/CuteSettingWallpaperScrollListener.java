/*
 * Reacts to scrolling of the wallpaper settings page. It shows the title divider whenever the page
 * is scrolled away from the top. Unless the new footer style applies, it also updates the bottom
 * line according to whether more content lies below.
 */
package com.evmerel.theme.fragment;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.utils.ThemeUtils;

public final class CuteSettingWallpaperScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final CuteSettingWallpaperListFragment fragment;

    public CuteSettingWallpaperScrollListener(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment) {
        this.fragment = cuteSettingWallpaperListFragment;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment = this.fragment;
        if (cuteSettingWallpaperListFragment.mTitleBarView != null) {
            cuteSettingWallpaperListFragment.mTitleBarView.setTitleDividerVisibility(scrollY > 0);
        }
        if (ThemeUtils.applyNewFooterView(cuteSettingWallpaperListFragment.mResListInfo) || cuteSettingWallpaperListFragment.mScrollView == null) {
            return;
        }
        // canScrollVertically(1) is true while content remains below; at the very bottom it is
        // false, and that value is passed on.
        cuteSettingWallpaperListFragment.updateBottomLine(cuteSettingWallpaperListFragment.mScrollView.canScrollVertically(1));
    }
}
