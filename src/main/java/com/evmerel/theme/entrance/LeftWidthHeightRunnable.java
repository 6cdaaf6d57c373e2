/*
 * Sets the height of a second-row container from the width of one preview, keeping a fixed aspect.
 * It must run after layout, since an unmeasured view reports width 0.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class LeftWidthHeightRunnable implements Runnable {
    public final SettingEntranceActivity activity;
    public final LinearLayout view;

    public LeftWidthHeightRunnable(SettingEntranceActivity settingEntranceActivity, LinearLayout linearLayout) {
        this.activity = settingEntranceActivity;
        this.view = linearLayout;
    }

    @Override
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        int width;
        // When overseas is true, the icon preview's width is used as the reference; otherwise the
        // theme preview's width is.
        if (settingEntranceActivity.overseas) {
            width = settingEntranceActivity.iconView.getWidth();
        } else {
            width = settingEntranceActivity.themeView.getWidth();
        }
        ThemeLog.d("SettingEntranceActivity", "keepLayoutSize secondLineHeight leftWidth " + width + " iconRate 0.72826087474823");
        // Truncated product: a reference width of 100 gives 72.826, so the height becomes 72.
        VViewUtils.setHeight(this.view, (int) (((double) width) * 0.72826087474823d));
    }
}
