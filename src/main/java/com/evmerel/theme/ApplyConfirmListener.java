/*
 * Handles the confirm button of an online preview's apply-types dialog. It reports the click with
 * a copy of the selected apply types. When any types are selected, it either shows a
 * close-night-mode dialog or goes on to the live wallpaper check.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

// 应用确认监听器
public final class ApplyConfirmListener implements DialogInterface.OnClickListener {
    public final ImmersionResPreviewOnline preview;

    public ApplyConfirmListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ImmersionResPreviewOnline preview = this.preview;
        VivoDataReporter reporter = VivoDataReporter.getInstance();
        ThemeItem themeItem = preview.themeItem;
        int mDownloadState = preview.downloadState;
        ArrayList sources = preview.applyTypes;
        // A clone is passed, so later changes to the preview's list do not reach the reporter's
        // copy.
        reporter.reportCustomMashUpDialogButtonClick(themeItem, mDownloadState, "1", (List) sources.clone());
        ArrayList sources2 = this.preview.applyTypes;
        // With no types selected, nothing happens after the report.
        if (sources2 != null && !sources2.isEmpty()) {
            if (ThemeUtils.needShowCloseNightModeHint()) {
                // The night-mode dialog is offered only for a whole theme whose selection contains
                // 112; in every other case control falls through to checkLiveWallpaperApply.
                if (ApplyThemeUtils.isWholeTheme(this.preview.themeItem) && this.preview.applyTypes != null && !this.preview.applyTypes.isEmpty() && this.preview.applyTypes.contains(112)) {
                    if (ContextUtils2.isContextValid(this.preview)) {
                        // Each dialog button gets its own ImmersionDialogClickListener, told apart
                        // by the codes 0 and 1.
                        DialogUtils.showCloseNightModeDialog(this.preview.getContext(),
                            new ImmersionDialogClickListener(this.preview, 0),
                            new ImmersionDialogClickListener(this.preview, 1));
                        preview.applyDialogShowCount++;
                    }
                    // This returns even when the context is invalid, so the live wallpaper check
                    // is skipped in that case too.
                    return;
                }
            }
            preview.checkLiveWallpaperApply();
        }
    }
}
