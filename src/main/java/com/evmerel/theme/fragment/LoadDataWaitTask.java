/*
 * Runnable that blocks until the wallpaper list fragment's countDownLatch reaches zero or 5
 * seconds pass. It then records loadDataTimeEnd, logs the time since loadDataTimeStart, and posts
 * a CropTaskRunnable with code 11 to the fragment's mHandler.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.util.concurrent.TimeUnit;

public final class LoadDataWaitTask implements Runnable {
    public final CuteSettingWallpaperListFragment fragment;

    public LoadDataWaitTask(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment) {
        this.fragment = cuteSettingWallpaperListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // await returns false on timeout; the result is only logged, and the follow-up is
            // posted either way.
            boolean await = this.fragment.countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
            ThemeLog.nof("CuteSettingWallpaperListFragment", "loadData countDownLatch result:" + await);
            this.fragment.loadDataTimeEnd = System.currentTimeMillis();
            ThemeLog.nof("CuteSettingWallpaperListFragment", "loadDataTime diff time : " + (this.fragment.loadDataTimeEnd - this.fragment.loadDataTimeStart));
            this.fragment.mHandler.post(new CropTaskRunnable(11, this));
        } catch (Exception e) {
            PluginUtils.appendMessageAndWarn(e, new StringBuilder("loadData exception:"), "CuteSettingWallpaperListFragment");
        }
    }
}
