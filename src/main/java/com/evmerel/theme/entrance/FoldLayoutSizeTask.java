/*
 * Runnable that gives two rows the same height on fold layouts. It scales the margin_130 dimension
 * by the supplied rate, logs the result and applies it to both layouts.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class FoldLayoutSizeTask implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout firstLayout;
    public final float rate;
    public final LinearLayout secondLayout;

    public FoldLayoutSizeTask(SettingEntranceActivity activity, float rate,
                              LinearLayout firstLayout, LinearLayout secondLayout) {
        this.activity = activity;
        this.rate = rate;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void run() {
        SettingEntranceActivity activity = this.activity;
        // The dimension is truncated to int before scaling and again after, e.g. 130.6px at rate
        // 1.5 becomes 130, then 195.
        int dimension = (int) ((int) activity.getResources().getDimension(R.dimen.margin_130) *
                rate);
        ThemeLog.d("SettingEntranceActivity", "keepLayoutSize fold  secondThirdLineHeight  getWi" +
                "dth " + activity.themeView.getWidth() + "  secondThirdLineHeight  " + dimension);
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize fold  secondThirdLineHeight ", dimension,
                "SettingEntranceActivity");
        // Both rows receive the identical height.
        VViewUtils.setHeight(this.firstLayout, dimension);
        VViewUtils.setHeight(this.secondLayout, dimension);
    }
}
