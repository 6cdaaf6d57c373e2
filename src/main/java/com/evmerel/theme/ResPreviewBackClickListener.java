/*
 * Handles the resource preview's back click. It loads data for the current position when no
 * fragment is current, and passes the fragment to the preview service to collect the page result
 * when that service is available. It then finishes the activity.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.service.ResPreviewService;

import app.service.RouteNavigator;

public final class ResPreviewBackClickListener implements View.OnClickListener {
    public final ResPreview preview;

    public ResPreviewBackClickListener(ResPreview resPreview) {
        this.preview = resPreview;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = ResPreview.defaultFlag;
        ResPreview resPreview = this.preview;
        if (resPreview.currentFragment == null) {
            resPreview.getResCurrentDate(resPreview.currentPosition);
        }
        ResPreviewService resPreviewService = (ResPreviewService) RouteNavigator.getService(ResPreviewService.class);
        if (resPreviewService != null) {
            resPreviewService.finishThisPageCollectResult(resPreview.currentFragment);
        }
        resPreview.finish();
    }
}
