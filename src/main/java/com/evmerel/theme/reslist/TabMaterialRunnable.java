/*
 * When run, applies a blur material group to a tab layout: 118 for variant 0 and 127 for any other
 * variant. It then turns off forced background updates on that layout.
 */
package com.evmerel.theme.reslist;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.VTabLayoutWithIcon;

public final class TabMaterialRunnable implements Runnable {
    // 0: online container tabs, otherwise search container tabs
    public final int variant;
    public final VTabLayoutWithIcon tabLayout;

    public TabMaterialRunnable(VTabLayoutWithIcon vTabLayoutWithIcon, int i) {
        this.variant = i;
        this.tabLayout = vTabLayoutWithIcon;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                int i = ResListContainerFragmentOnline.DEFAULT_INDEX;
                this.tabLayout.setMaterialGroupId(118);
                // This is called in both branches after the group id is set, so the layout already
                // has its new group.
                VBlurUtils.setMaterialForceUpdateBg(this.tabLayout, false);
                return;
            default:
                int i2 = ResListSearchContainerFragment.DEFAULT_INDEX;
                this.tabLayout.setMaterialGroupId(127);
                VBlurUtils.setMaterialForceUpdateBg(this.tabLayout, false);
                return;
        }
    }
}
