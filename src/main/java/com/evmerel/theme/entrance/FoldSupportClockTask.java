/*
 * Runnable for fold layouts that support the clock. It makes the lock-screen and screen-off views
 * share their row equally, then sets the row's height from margin_130 scaled by a rate.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;

public final class FoldSupportClockTask implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout.LayoutParams firstParams;
    public final float rate;
    public final LinearLayout.LayoutParams secondParams;
    public final LinearLayout view;

    public FoldSupportClockTask(SettingEntranceActivity activity,
                                LinearLayout.LayoutParams firstParams,
                                LinearLayout.LayoutParams secondParams, float rate,
                                LinearLayout view) {
        this.activity = activity;
        this.firstParams = firstParams;
        this.secondParams = secondParams;
        this.rate = rate;
        this.view = view;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = firstParams;
        // Weights of 1 on both split the row's free space half and half. The params objects passed
        // in are mutated before they are set on the views.
        layoutParams.weight = 1.0f;
        LinearLayout.LayoutParams layoutParams2 = secondParams;
        layoutParams2.weight = 1.0f;
        SettingEntranceActivity activity = this.activity;
        activity.lockScreenView.setLayoutParams(layoutParams);
        activity.screenOffView.setLayoutParams(layoutParams2);
        // The height is truncated before and after scaling, e.g. 130px at rate 0.8 gives 104px.
        int dimension = (int) ((int) activity.getResources().getDimension(R.dimen.margin_130) *
                rate);
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("keepLayoutSize foldsupportclock secondLineHeight ", dimension,
                "SettingEntranceActivity");
        VViewUtils.setHeight(this.view, dimension);
    }
}
