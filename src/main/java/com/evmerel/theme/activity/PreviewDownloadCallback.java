/*
 * Reports the outcome of a wallpaper download started from the preview when the list-changed event
 * arrives. Only change type 8 with a ThemeItem payload is handled. The payload's wallpaper custom
 * property is copied onto the preview's item, then complete, failed or cancel is reported together
 * with the preview's position.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 预览页下载结果监听
 */
public final class PreviewDownloadCallback implements ResChangedEventMessage.ListChangedCallback {
    public final ResChangedEventMessage message;
    public final CuteBaseWallpaperPreview preview;
    public final ThemeItem item;

    public PreviewDownloadCallback(CuteBaseWallpaperPreview preview, ThemeItem item, ResChangedEventMessage message) {
        this.preview = preview;
        this.message = message;
        this.item = item;
    }

    @Override
    public void onItemChanged(ComponentVo componentVo) {
        if (message.getChangedType() == 8 && componentVo instanceof ThemeItem) {
            ThemeItem paper = (ThemeItem) componentVo;
            int wallpaperCustomProperty = paper.getWallpaperCustomProperty();
            item.setWallpaperCustomProperty(wallpaperCustomProperty);
            if (paper == null) {
                ThemeLog.d("CuteBaseWallpaperPreview", "reportDownloadResult paper = null");
            } else {
                String result;
                // A set download flag means complete, whatever the cancel flags say.
                if (paper.getFlagDownload()) {
                    result = "complete";
                } else {
                    // 重复取消时不上报
                    if (message.isRepeatCanCel()) {
                        return;
                    }
                    // For category 105 the cancel state comes from the preview's downloadCanceled,
                    // otherwise from the message; e.g. category 105 with downloadCanceled false
                    // reports failed.
                    result = (paper.getCategory() == 105 ? !preview.downloadCanceled : !message.isCancelDownload())
                            ? "failed" : "cancel";
                }
                VivoDataReporter.getInstance().reportResPreviewDownloadResult(paper, preview.position, result);
            }
        }
    }
}
