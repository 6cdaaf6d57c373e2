/*
 * Click handler that hides the preview's advertising module with the preview's own hide animation,
 * then reports a detail-operation entry event for the preview's theme item.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class DetailEntryClickListener implements View.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public DetailEntryClickListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        ImmersionResPreviewOnline.animateHideLayout(this.preview.advertisingModuleLayout);
        VivoDataReporter.getInstance().reportDetailOperationEntry(this.preview.themeItem, 1L, true, 2);
    }
}
