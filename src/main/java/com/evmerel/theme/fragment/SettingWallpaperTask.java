/*
 * Runnable that runs one of four static helpers of CuteSettingWallpaperListFragment on the given
 * fragment, picked by action code: 0 checks whether cached data is empty, 1 shows the loading
 * layout, 2 updates the space view height, and any other value counts local edit themes.
 */
package com.evmerel.theme.fragment;

public final class SettingWallpaperTask implements Runnable {
    public final int action;
    public final CuteSettingWallpaperListFragment fragment;

    public SettingWallpaperTask(CuteSettingWallpaperListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        CuteSettingWallpaperListFragment fragment = this.fragment;
        switch (action) {
            case 0:
                CuteSettingWallpaperListFragment.invokeCheckCachedDataEmpty(fragment);
                return;
            case 1:
                CuteSettingWallpaperListFragment.invokeShowLoadingLayout(fragment);
                return;
            case 2:
                CuteSettingWallpaperListFragment.invokeUpdateSpaceViewHeight(fragment);
                return;
            default:
                CuteSettingWallpaperListFragment.invokeCountLocalEditThemes(fragment);
                return;
        }
    }
}
