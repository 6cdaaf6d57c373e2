/*
 * Splits a row evenly between the theme and icon previews and fixes the container's height. It
 * mutates the two passed LayoutParams, so the caller's objects carry the new weights afterwards.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.torviria.core.utils.VViewUtils;

public final class LayoutWeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout container;
    public final LinearLayout.LayoutParams firstParams;
    public final LinearLayout.LayoutParams secondParams;

    public LayoutWeightRunnable(SettingEntranceActivity settingEntranceActivity, LinearLayout.LayoutParams layoutParams, LinearLayout.LayoutParams layoutParams2, LinearLayout linearLayout) {
        this.activity = settingEntranceActivity;
        this.firstParams = layoutParams;
        this.secondParams = layoutParams2;
        this.container = linearLayout;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = this.firstParams;
        // Both params get weight 1.0, so the theme and icon views share the row's spare space in
        // equal halves.
        layoutParams.weight = 1.0f;
        LinearLayout.LayoutParams layoutParams2 = this.secondParams;
        layoutParams2.weight = 1.0f;
        SettingEntranceActivity settingEntranceActivity = this.activity;
        // setLayoutParams must be called again after changing the weights, since changing the
        // fields alone does not trigger a new layout.
        settingEntranceActivity.themeView.setLayoutParams(layoutParams);
        settingEntranceActivity.iconView.setLayoutParams(layoutParams2);
        // getDimension returns the margin_130 resource already converted to pixels as a float, and
        // the int cast drops any fraction.
        VViewUtils.setHeight(this.container, (int) settingEntranceActivity.getResources().getDimension(R.dimen.margin_130));
    }
}
