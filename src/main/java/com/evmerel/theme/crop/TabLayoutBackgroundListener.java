/*
 * At the tab layout's first global layout pass, sets its fold switcher background drawable, then
 * unregisters itself so this runs only once.
 */
package com.evmerel.theme.crop;

import android.view.ViewTreeObserver;

import com.evmerel.theme.crop.widget.CustomVTabLayout;

public final class TabLayoutBackgroundListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CustomVTabLayout tabLayout;

    public TabLayoutBackgroundListener(CustomVTabLayout customVTabLayout) {
        this.tabLayout = customVTabLayout;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        int i2 = R.drawable.shape_fold_inner_outer_switcher_bg;
        CustomVTabLayout customVTabLayout = this.tabLayout;
        customVTabLayout.setBackgroundResource(i2);
        // Without this removal, the background would be set again on every later layout pass.
        customVTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
