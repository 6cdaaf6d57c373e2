/*
 * Recomputes the preview's navigation bar height when the bar's on state changes, then hands the
 * new height to a layout adjuster on the UI thread.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeUtils;

public final class NavBarHeightUpdater implements Runnable {

    public final PreviewCallbackAdapter preview;

    public NavBarHeightUpdater(PreviewCallbackAdapter previewCallbackAdapter) {
        this.preview = previewCallbackAdapter;
    }

    @Override
    public void run() {
        final PreviewCallbackAdapter adapter = this.preview;
        final NavBarManager navBarHelper = adapter.preview.navBarHelper;
        if (navBarHelper == null) {
            return;
        }

        final boolean mDataLoaded = navBarHelper.getNavBarOn();
        final ImmersionResBasePreview basePreview = adapter.preview;
        // Here the preview's isDataLoaded field stores the last seen bar state. If it held false
        // and the bar is now on, the height is re-read and the field set to true; a repeat run
        // with no change does nothing.
        if (basePreview.isDataLoaded != mDataLoaded) {
            basePreview.navBarHelper.againInitNavBarHeight();
            int navigationBarHeight = basePreview.getNavigationBarHeight();
            ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(basePreview, navigationBarHeight));
            basePreview.isDataLoaded = mDataLoaded;
        }
    }
}
