/*
 * Scrolls the setting wallpaper list back to the top when tapped, but only if the list exists and
 * its scroll state is 0. A tap during scrolling is only logged and otherwise ignored.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.utils.ThemeLog;

/**
 * 设置壁纸列表页面Fragment的滚动到顶部点击监听类
 * 处理点击时的滚动到顶部
 */
public final class WallpaperScrollTopClickListener implements View.OnClickListener {
    public final CuteSettingWallpaperListFragment fragment;

    public WallpaperScrollTopClickListener(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CuteSettingWallpaperListFragment fragment = this.fragment;
        // 仅在停止滚动时回到顶部
        if (fragment.mScrollView != null) {
            // curNewState must be kept up to date by the fragment's scroll state tracking; any
            // state other than 0 blocks the scroll.
            if (fragment.curNewState == 0) {
                fragment.mScrollView.smoothScrollTo(0, 0);
            } else {
                ThemeLog.d("CuteSettingWallpaperListFragment", "RV is Scroll...");
            }
        }

    }
}
