/*
 * Ends cold-start tracking for Theme by dropping the capture data kept under the Theme class name
 * and removing the theme's frame callback from the Choreographer.
 */
package com.evmerel.theme;

import android.view.Choreographer;

import com.evmerel.theme.utils.ThemeUtils;

public final class ColdStartCleanupRunnable implements Runnable {
    public final Theme theme;

    public ColdStartCleanupRunnable(Theme theme) {
        this.theme = theme;
    }

    @Override
    public final void run() {
        Theme theme = this.theme;
        ThemeUtils.removeCaptureDataForColdStart(Theme.class.getName());
        // Reads the callback from the theme when run, so no further frames reach it after this
        // point.
        Choreographer.getInstance().removeFrameCallback(theme.frameCallback);
    }
}
