/*
 * Runs one of two deferred listener notifications for the grating preview. Type 0 resumes the
 * listener with the preview status read when run executes, not when it was posted. Any other type
 * sends a layout change of 1 by 1.
 */
package com.evmerel.theme.themeEditer.widget;

import app.wallpaper2.GratingClickHandler;

public final class GratingPreviewRunnable implements Runnable {
    public final int runType;
    public final GratingPreview preview;

    public GratingPreviewRunnable(GratingPreview gratingPreview, int runType) {
        this.runType = runType;
        this.preview = gratingPreview;
    }

    @Override
    public final void run() {
        switch (runType) {
            case 0 -> {
                GratingPreviewCallback gratingPreviewCallback = preview.getMGratingPreviewListener();
                // Nothing is sent without a listener. A listener that is not a GratingClickHandler
                // throws ClassCastException here.
                if (gratingPreviewCallback != null) {
                    ((GratingClickHandler) gratingPreviewCallback).onStatusResume(preview.getPreviewStatus());
                }
            }
            default -> {
                GratingPreviewCallback gratingPreviewCallback2 = preview.getMGratingPreviewListener();
                if (gratingPreviewCallback2 != null) {
                    ((GratingClickHandler) gratingPreviewCallback2).onLayoutChange(1, 1);
                }
            }
        }
    }
}
