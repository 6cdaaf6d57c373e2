/*
 * Reports an exposure event for each banner item that the online list fragment's banner layout
 * currently counts as visible, and logs each item's banner id and position. As a Runnable, it can
 * be posted to run later.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResBannerLayout;

import java.util.ArrayList;

public final class BannerExposureRunnable implements Runnable {
    public final ResListFragmentOnline fragment;

    public BannerExposureRunnable(ResListFragmentOnline instance) {
        this.fragment = instance;
    }
    @Override
    public final void run() {
        // Any exception ends the loop quietly, so items after a failing one go unreported in this
        // run.
        try {
            ResBannerLayout resBannerLayout = fragment.bannerLayout;
            if (resBannerLayout != null) {
                ArrayList<ThemeItem> visibleList = resBannerLayout.isVisibleList();
                for (int i = 0; i < visibleList.size(); i++) {
                    ThemeItem themeItem = visibleList.get(i);
                    // The third argument is always 0 here; the position, banner id and category
                    // come from each item.
                    VivoDataReporter.getInstance().reportCommonBannerExpose(themeItem.getPos(), themeItem.getBannerId(), 0, themeItem.getCategory());
                    ThemeLog.d("ResBannerLayout", "themeItem id ==== " + themeItem.getBannerId() + " pos ====" + themeItem.getPos());
                }
            }
        } catch (Exception e) {
        }
    }
}
