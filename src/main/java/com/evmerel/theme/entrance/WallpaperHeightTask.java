/*
 * Runnable that sets the wallpaper view's height to its current width times a ratio, keeping a
 * fixed aspect.
 */
package com.evmerel.theme.entrance;

import com.torviria.core.utils.VViewUtils;

public final class WallpaperHeightTask implements Runnable {
    public final SettingEntranceActivity activity;
    public final double ratio;

    public WallpaperHeightTask(SettingEntranceActivity activity, double ratio) {
        this.activity = activity;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        SettingEntranceActivity activity = this.activity;
        int width = activity.wallpaperView.getWidth();
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize wallPaperWidth ", width,
                "SettingEntranceActivity");
        // For example, a width of 400px with ratio 2.0 gives 800px; the product is truncated
        // toward zero.
        VViewUtils.setHeight(activity.wallpaperView, (int) (width * this.ratio));
    }
}
