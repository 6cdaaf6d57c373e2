/*
 * Runnable that logs a delayed-stop message and then calls stopLoading on the
 * CuteSettingWallpaperListFragment it holds, without checking the fragment's state first.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

public final class DelayedStopLoadingTask implements Runnable {
    public final CuteSettingWallpaperListFragment fragment;

    public DelayedStopLoadingTask(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeLog.debugNoFormat("CuteSettingWallpaperListFragment", " stopLoading with delayed msg.");
        this.fragment.stopLoading();
    }
}
