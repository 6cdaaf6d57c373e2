/*
 * Makes the wallpaper preview's height the caller's ratio times its own measured width.
 */
package com.evmerel.theme.entrance;

import com.torviria.core.utils.VViewUtils;

public final class WallpaperWidthRunnable implements Runnable {
    public final SettingEntranceActivity activity;
    public final double ratio;

    public WallpaperWidthRunnable(SettingEntranceActivity settingEntranceActivity, double d) {
        this.activity = settingEntranceActivity;
        this.ratio = d;
    }

    @Override
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int width = settingEntranceActivity.wallpaperView.getWidth();
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize wallPaperWidth ", width, "SettingEntranceActivity");
        // The view reads its own width and then sets its own height. With width 300 and ratio 2.0
        // the height becomes 600, and it becomes 0 before layout.
        VViewUtils.setHeight(settingEntranceActivity.wallpaperView, (int) (((double) width) * this.ratio));
    }
}
