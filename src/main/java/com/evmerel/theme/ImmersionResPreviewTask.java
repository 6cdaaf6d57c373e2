/*
 * Runs one of four preview jobs chosen by actionType, each reading or writing state on the shared
 * preview object. Type 0 reads the video duration into delayMillis and then signals the preview's
 * handler. Type 1 sizes the share bottom sheet, and type 2 resolves related resources. Type 3,
 * like any other value, releases the apply progress dialog.
 */
package com.evmerel.theme;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.View;

import app.format.TextHelper;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ImmersionResPreviewTask implements Runnable {

    public final ImmersionResBasePreview preview;
    public final int actionType;

    public ImmersionResPreviewTask(ImmersionResBasePreview preview, int actionType) {
        this.actionType = actionType;
        this.preview = preview;
    }

    public final void run() {
        final int actionType = this.actionType;
        final ImmersionResBasePreview preview = this.preview;
        switch (actionType) {
            case 0:
                HashMap hashMap = ImmersionResBasePreview.collectStateMap;
                preview.getClass();
                MediaMetadataRetriever ret = new MediaMetadataRetriever();
                // The item's video URL is opened with an empty header map before any metadata can
                // be read.
                ret.setDataSource(preview.themeItem.getVideoUrl(), new HashMap());
                ThemeLog.i("ImmersionResBasePreview", "updateDetailViews : VideoUrl = " + preview.themeItem.getVideoUrl());
                String extractMetadata = ret.extractMetadata(9);
                try {
                    ThemeLog.i("ImmersionResBasePreview", "updateDetailViews : mStoryDuration = " + preview.delayMillis + "  duration = " + extractMetadata);
                    // Keeps the reported duration only when it exceeds 2000 ms and otherwise uses
                    // 2000, so "5300" gives 5300 and "1200" gives 2000. If parsing throws,
                    // delayMillis keeps its old value.
                    preview.delayMillis = NumberUtils.parseLong(extractMetadata) > 2000L ? Long.parseLong(extractMetadata) : 2000L;
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("updateDetailViews : e = ");
                    TextHelper.logExceptionError(e, sb, "ImmersionResBasePreview");
                }
                // Message 115 is sent whether or not parsing succeeded, as long as the handler
                // exists.
                Handler handler = preview.adapterHelper;
                if (handler != null) {
                    handler.sendEmptyMessage(115);
                    return;
                }
                return;
            case 1:
                if (preview.mShareViewLayout != null && preview.bottomSheet2 != null) {
                    View bottomSheet = preview.bottomSheet2.getBottomSheet();
                    if (bottomSheet == null) {
                        ThemeLog.w("ImmersionResBasePreview", "updateShareDialogHeight post: bottomSheet is null.");
                        return;
                    }
                    try {
                        // When the title container is missing, it adds 0 height.
                        View findViewById = bottomSheet.findViewById(R.id.sheet_dialog_title_container);
                        int height = findViewById != null ? findViewById.getHeight() : 0;
                        // Sheet height is the share layout plus the title, for example 600 + 120 =
                        // 720. The result serves as both max height and peek height, so the
                        // collapsed sheet already shows its full height.
                        int height3 = preview.mShareViewLayout.getHeight() + height;
                        preview.bottomSheet2.setMaxHeight(height3);
                        preview.bottomSheet2.getBehavior().setPeekHeight(height3);
                        return;
                    } catch (Exception e) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("err : ");
                        TextHelper.logExceptionError(e, sb2, "ImmersionResBasePreview");
                        return;
                    }
                }
                // Reached when either the share layout or the sheet wrapper is null, even though
                // the log names only the layout.
                ThemeLog.w("ImmersionResBasePreview", "updateShareDialogHeight post: shareViewLayout is null.");
                return;
            case 2:
                // Resolves the item with its related resources into currentThemeItem off the main thread.
                HashMap hashMap2 = ImmersionResBasePreview.collectStateMap;
                preview.getThemeItemWithRelatedRes();
                return;
            case 3:
            default:
                // Both type 3 and any unknown type land here.
                ResApplyManager resApplyManager = preview.resApplyManager;
                if (resApplyManager != null) {
                    resApplyManager.releaseProgressDialog();
                    return;
                }
                return;
        }
    }
}
