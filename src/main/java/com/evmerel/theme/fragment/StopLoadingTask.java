/*
 * Runnable that writes a log line naming a delayed message, then ends the fragment's loading state
 * through stopLoading.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

public final class StopLoadingTask implements Runnable {
    public final CuteEditWallpaperListFragment fragment;

    public StopLoadingTask(CuteEditWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ThemeLog.nof("CuteEditWallpaperListFragment", " stopLoading with delayed msg.");
        fragment.stopLoading();
    }
}
