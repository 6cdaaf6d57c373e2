/*
 * Sizes the first row of the entrance screen from the wallpaper preview's measured width. The
 * wallpaper view and the right parent layout both get the same derived height.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class FirstLineHeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;

    public FirstLineHeightRunnable(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    @Override
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        // getWidth() is 0 until the view has been laid out, so this runnable is only useful after
        // layout; run earlier, it would set both heights to 0.
        int width = settingEntranceActivity.wallpaperView.getWidth();
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize wallPaperWidth ", width, "SettingEntranceActivity");
        // The double product is truncated toward zero by the int cast. For example, width 100
        // gives 100 * 2.0879... = 208.79, so the height becomes 208.
        int width2 = (int) (((double) width) * 2.087912082672119d);
        VViewUtils.setHeight(settingEntranceActivity.wallpaperView, width2);
        StringBuilder sb = new StringBuilder();
        sb.append("keepLayoutSize rightParentLayout  fold outer firstLineHeight ");
        sb.append(width2);
        ThemeLog.d("SettingEntranceActivity", sb.toString());
        // The right-hand column is forced to the same height as the wallpaper preview so the two
        // stay level in the first row.
        VViewUtils.setHeight((LinearLayout) settingEntranceActivity.findViewById(R.id.rightParentLayout), width2);
    }
}
