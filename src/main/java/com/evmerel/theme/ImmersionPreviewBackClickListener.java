/*
 * Back-click handler for an immersive preview that acts as a two-step back. If the preview content
 * is showing, it collects the result, reports the back click and finishes the activity. If the
 * content is hidden, invisible or gone, it restores the content, bottom bar, title menu item and
 * white back icon, and hides the overlay instead of leaving.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public class ImmersionPreviewBackClickListener implements View.OnClickListener {
    public final ImmersionResBasePreview preview;
    public ImmersionPreviewBackClickListener(ImmersionResBasePreview preview){
        this.preview = preview;
    }
    @Override
    public void onClick(View view) {
        // The paused flag is cleared on every click, before either branch runs.
        preview.isPaused = false;
        if (!preview.isPreviewHidden && preview.contentLayout.getVisibility() != View.INVISIBLE
                && preview.contentLayout.getVisibility() != View.GONE) {
            preview.collectSetResult();
            VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(preview.themeItem);
            preview.finishActivity();
        } else {
            preview.contentLayout.setVisibility(View.VISIBLE);
            preview.isPreviewHidden = false;
            if (preview.bottomBarView != null) {
                preview.bottomBarView.setVisibility(View.VISIBLE);
            }
            preview.titleBarView.getMenuItem(1, true);
            preview.titleBarView.setNavigationIcon(R.drawable.titleview_back_white_new);
            if (preview.hiddenOverlayView != null) {
                preview.hiddenOverlayView.setVisibility(View.GONE);
            }

        }
    }
}
