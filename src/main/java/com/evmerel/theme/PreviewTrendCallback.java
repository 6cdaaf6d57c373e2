/*
 * Receives the trend info loaded for a preview's theme item, stores it on the preview, and redraws
 * that item's labels only while the preview fragment is still added.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;

public final class PreviewTrendCallback implements GetPreviewTrendTask.Callbacks {
    public final ImmersionResBasePreview preview;
    public final ThemeItem themeItem;

    public PreviewTrendCallback(ImmersionResBasePreview immersionResBasePreview, ThemeItem themeItem) {
        this.preview = immersionResBasePreview;
        this.themeItem = themeItem;
    }

    @Override // com.evmerel.theme.task.GetPreviewTrendTask.Callbacks
    public final void updateTrendInfo(TrendInfoVo trendInfoVo) {
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        // Stored before the isAdded check, so a result that arrives after the fragment is detached
        // is still kept, though the labels are not updated.
        immersionResBasePreview.trendInfo = trendInfoVo;
        if (immersionResBasePreview.isAdded()) {
            immersionResBasePreview.updateLabels(this.themeItem, trendInfoVo);
        }
    }
}
