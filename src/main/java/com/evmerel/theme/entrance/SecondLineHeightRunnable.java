/*
 * Sets a second-row container's height as the lock-screen preview's width times a ratio chosen by
 * the caller.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;

public final class SecondLineHeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;
    public final double ratio;
    public final LinearLayout view;

    public SecondLineHeightRunnable(SettingEntranceActivity settingEntranceActivity, double d, LinearLayout linearLayout) {
        this.activity = settingEntranceActivity;
        this.ratio = d;
        this.view = linearLayout;
    }

    @Override
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        // The ratio is applied before the cast, so with width 200 and ratio 0.5 the height is 100.
        // The result is 0 if the view is not measured yet.
        int width = (int) (((double) settingEntranceActivity.lockScreenView.getWidth()) * this.ratio);
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize foldsupportclock secondLineHeight ", width, "SettingEntranceActivity");
        VViewUtils.setHeight(this.view, width);
    }
}
