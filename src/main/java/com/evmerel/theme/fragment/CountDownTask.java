/*
 * Runnable that takes one count off the wallpaper list fragment's countDownLatch and logs it;
 * LoadDataWaitTask waits on that same latch for at most 5 seconds.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ThemeLog;

public final class CountDownTask implements Runnable {
    public final CuteSettingWallpaperListFragment fragment;

    public CountDownTask(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment) {
        this.fragment = cuteSettingWallpaperListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.countDownLatch.countDown();
        ThemeLog.nof("CuteSettingWallpaperListFragment", "countDownLatch count down");
    }
}
