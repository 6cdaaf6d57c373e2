/*
 * Click listener for the preview's operation entry: it animates the advertising module layout out
 * of view. It then reports the entry click for the preview's theme item with the OperateDateVo
 * given at construction, passing 0L, true and 2 as the other arguments.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.OperateDateVo;

/**
 * OnClickListener for the operation entry in the preview.
 */
public final class OperationEntryClickListener implements View.OnClickListener {
    public final ImmersionResPreviewOnline preview;
    public final OperateDateVo operateData;

    public OperationEntryClickListener(ImmersionResPreviewOnline preview, OperateDateVo operateData) {
        this.preview = preview;
        this.operateData = operateData;
    }

    @Override
    public void onClick(View v) {
        ImmersionResPreviewOnline pre = preview;
        ImmersionResBasePreview.animateHideLayout(pre.advertisingModuleLayout);
        VivoDataReporter.getInstance()
                .reportDetailOperationEntry(pre.themeItem, 0L, true, 2, operateData);
    }
}
