/*
 * Runnable that sets two rows' height to the icon view's current width, so the rows are as tall as
 * the icon is wide, and logs the values.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class ThirdLineSizeTask implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;

    public ThirdLineSizeTask(SettingEntranceActivity activity, LinearLayout firstLayout,
                             LinearLayout secondLayout) {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void run() {
        SettingEntranceActivity activity = this.activity;
        // The 1.0 factor leaves the width unchanged, and the log text records that fixed rate. The
        // width is 0 if the icon view has not been laid out yet.
        int width = (int) (activity.iconView.getWidth() * 1.0d);
        StringBuilder sb2 = new StringBuilder("keepLayoutSize fold  secondThirdLineHeight  getWi" +
                "dth ");
        sb2.append(activity.themeView.getWidth());
        sb2.append(" secondRate  1.0  secondThirdLineHeight  ");
        sb2.append(width);
        ThemeLog.d("SettingEntranceActivity", sb2.toString());
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize fold  secondThirdLineHeight ", width,
                "SettingEntranceActivity");
        // Both layouts receive the same height.
        VViewUtils.setHeight(this.firstLayout, width);
        VViewUtils.setHeight(this.secondLayout, width);
    }
}
