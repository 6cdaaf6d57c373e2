/*
 * Reacts to changes in the smart window's visibility by toggling the online preview's free pick-up
 * window. Time count updates are ignored.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.SmartWindowView;

import java.util.Map;

public final class SmartWindowListener implements SmartWindowView.SmartWindowChangeListener {
    public final ImmersionResPreviewOnline onlinePreview;

    public SmartWindowListener(ImmersionResPreviewOnline onlinePreview) {
        this.onlinePreview = onlinePreview;
    }

    @Override
    public void onTimeCount(Map<String, Integer> map) {
    }

    @Override
    public void onWindowVisibleChange(boolean z, String str) {
        ImmersionResPreviewOnline immersionResPreviewOnline = onlinePreview;
        // When the preview has no free pick-up window, visibility changes have no effect.
        if (immersionResPreviewOnline.freePickUpWindow != null) {
            // The free pick-up window is disabled while the smart window shows and re-enabled when it
            // hides.
            immersionResPreviewOnline.freePickUpWindow.setEnabled(true ^ z);
        }
    }
}
