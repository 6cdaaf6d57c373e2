/*
 * Sizes the light overlay to the open button's current width and height, then shows it.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.view.ViewGroup;

// 显示开通按钮上的光点
public final class ShowViewRunnable implements Runnable {
    public final VipWelfareGuideDialog owner;

    public ShowViewRunnable(VipWelfareGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // getWidth and getHeight return 0 until the button has been laid out, so this must run
        // after layout, such as when posted.
        ViewGroup.LayoutParams layoutParams = owner.openBtnLightView.getLayoutParams();
        layoutParams.width = owner.openBtnLayout.getWidth();
        layoutParams.height = owner.openBtnLayout.getHeight();
        owner.openBtnLightView.setLayoutParams(layoutParams);

        owner.openBtnLightView.setVisibility(View.VISIBLE);
    }
}
