/*
 * Handles clicks on the grating preview buttons, chosen by an integer type: cancel, close, or
 * start the experience preview. Each path first drops the click when CommonUtils2.isFastClick
 * reports a repeated tap. The experience path starts the raster preview, switches the preview to
 * GRATING_PREVIEW status, notifies the listener and reports the click.
 */
package com.evmerel.theme.themeEditer.widget;

import android.content.Context;
import android.view.View;

import com.evmerel.theme.themeEditer.utils.EditorPreviewSender;
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import ffpm.FFPMHelper;
import app.wallpaper2.GratingClickHandler;
import app.report.Reporter;

public final class GratingPreviewClickListener implements View.OnClickListener {
    public final int clickType;
    public final GratingPreview preview;

    public GratingPreviewClickListener(GratingPreview gratingPreview, int clickType) {
        this.clickType = clickType;
        this.preview = gratingPreview;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            // Type 0 cancels and type 1 closes; any other value runs the experience path.
            case 0 -> {
                if (!CommonUtils2.isFastClick()) {
                    preview.cancle();
                }
            }
            case 1 -> {
                if (!CommonUtils2.isFastClick()) {
                    preview.close();
                }
                
            }
            default ->
                handleOnClick2();
        };
    }

    private void handleOnClick2() {
        if (!CommonUtils2.isFastClick()) {
            try {
                Context context = preview.getContext();

                // A null context skips only the raster preview start. The status change, the
                // callback and the report still run.
                if (context != null) {
                    EditorPreviewSender.INSTANCE.startPreviewRaster(context, 2);
                }

                preview.onStatus(ThemeEditePageTransformer.AnimateStatus.GRATING_PREVIEW);
                GratingPreviewCallback callback = preview.getMGratingPreviewListener();

                // The listener is cast to GratingClickHandler. A listener of another
                // GratingPreviewCallback type throws ClassCastException, which the catch below
                // handles.
                if (callback != null) {
                    ((GratingClickHandler) callback).onExperienceClick();
                }

                Reporter.INSTANCE.reportUnlockScreenPageButtonClicked();
            } catch (Exception exception) {
                ThemeLog.e(preview.getTAG(), "preview exception : " + exception.getMessage());
                FFPMHelper.getInstance().reportFFPMData("10003_66", 2, 0);
            }
        }
    }
}
