/*
 * Receives trend info from GetPreviewTrendTask, stores it on the preview and rebuilds the labels
 * for the item given at construction.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;

public class PreviewTrendCallbacks implements GetPreviewTrendTask.Callbacks {
    public final ThemeItem item;
    public final ImmersionResBasePreview preview;
    public PreviewTrendCallbacks(ImmersionResBasePreview preview, ThemeItem themeItem) {
        this.preview = preview;
        this.item = themeItem;
    }

    @Override
    public void updateTrendInfo(TrendInfoVo trendInfoVo) {
        // The info is stored before updateLabels, so trendInfo already matches when the labels are
        // rebuilt.
        preview.trendInfo = trendInfoVo;
        preview.updateLabels(item, trendInfoVo);
    }
}
