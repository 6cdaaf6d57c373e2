/*
 * Responds to task bar state changes. It logs whether the download helper reports the task bar as
 * shown, reads the navigation bar height on the calling thread, and posts a PreviewLayoutAdjuster
 * with that height to the UI thread.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.TaskBarStateListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class PreviewTaskBarStateListener implements TaskBarStateListener {
    public final ImmersionResBasePreview preview;

    public PreviewTaskBarStateListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void taskBarStateChange() {
        ImmersionResBasePreview immersionResBasePreview = preview;
        ThemeLog.d("ImmersionResBasePreview", "taskBarStateChange isShowning = " + immersionResBasePreview.downloadHelper.isTaskBarShow());
        // The height is read once here and passed by value, so the adjuster uses the height from
        // the moment of the change.
        final int height = immersionResBasePreview.getNavigationBarHeight();
        ThemeUtils.runOnUiThread(new PreviewLayoutAdjuster(preview, height));
    }
}
