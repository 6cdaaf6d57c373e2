/*
 * Reports an exposure event for each preview image of the fragment's themeItem, except when the
 * item's download flag is set and downloadType is 1.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;

public final class ThemePreviewExposeRunnable implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public ThemePreviewExposeRunnable(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        CuteThemePreviewFragment cuteThemePreviewFragment = this.fragment;
        ThemeItem themeItem2 = cuteThemePreviewFragment.themeItem;
        // Nothing is reported when there is no item or it has no preview URL list.
        if (themeItem2 == null) {
            return;
        }
        if (!themeItem2.getFlagDownload() || cuteThemePreviewFragment.downloadType != 1) {
            ThemeItem themeItem3 = cuteThemePreviewFragment.themeItem;
            if (themeItem3.getPreviewUrlList() == null) {
                return;
            }
            // report one exposure per preview image; gif previews are reported as type 2
            for (int i = 0; i < cuteThemePreviewFragment.themeItem.getPreviewUrlList().size(); i++) {
                // i is the preview's position and 0 is passed as a fixed argument. For example,
                // [a.jpg, b.gif] reports positions 0 and 1 with types 1 and 2.
                VivoDataReporter.getInstance().reportThePreviewOfTheDetailsPageIsExposed(cuteThemePreviewFragment.themeItem.getCategory(), cuteThemePreviewFragment.themeItem.getResId(), i, 0, cuteThemePreviewFragment.themeItem.getPreviewUrlList().get(i).endsWith(".gif") ? 2 : 1);
            }
        }
    }
}
