/*
 * Sets a third-row container's height from the theme preview's measured width.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;

public final class ThirdLineHeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout view;

    public ThirdLineHeightRunnable(SettingEntranceActivity settingEntranceActivity, LinearLayout linearLayout) {
        this.activity = settingEntranceActivity;
        this.view = linearLayout;
    }

    @Override
    public void run() {
        // Truncation applies: a width of 100 gives 59.259, so the height is 59. An unmeasured view
        // gives 0.
        int width = (int) (((double) this.activity.themeView.getWidth()) * 0.5925925970077515d);
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize foldsupportclock thirdLineHeight ", width, "SettingEntranceActivity");
        VViewUtils.setHeight(this.view, width);
    }
}
