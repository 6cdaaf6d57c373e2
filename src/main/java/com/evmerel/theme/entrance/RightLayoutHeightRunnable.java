/*
 * Sets the wallpaper preview and the right parent layout to a height derived from the wallpaper's
 * measured width. It uses a different ratio from FirstLineHeightRunnable but the same steps.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class RightLayoutHeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;

    public RightLayoutHeightRunnable(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    @Override
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int width = settingEntranceActivity.wallpaperView.getWidth();
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize wallPaperWidth ", width, "SettingEntranceActivity");
        // The int cast truncates: a width of 100 gives 215.306, so both views get height 215. A
        // width of 0 before layout would give 0.
        int width2 = (int) (((double) width) * 2.1530611515045166d);
        VViewUtils.setHeight(settingEntranceActivity.wallpaperView, width2);
        StringBuilder sb = new StringBuilder();
        sb.append("keepLayoutSize rightParentLayoutex  height ");
        sb.append(width2);
        ThemeLog.d("SettingEntranceActivity", sb.toString());
        // The right column is kept exactly as tall as the wallpaper preview.
        VViewUtils.setHeight((LinearLayout) settingEntranceActivity.findViewById(R.id.rightParentLayout), width2);
    }
}
