/*
 * On any button of its dialog, reports a resource click exposure for the full preview's theme
 * item, reached through the holder, with the fixed arguments 4 and 2.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

// 弹窗曝光上报
public final class ReportExposureClickListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback holder;

    public ReportExposureClickListener(IconCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportDialogResourceClickExpose(this.holder.fullPreview.themeItem, 4, 2);
    }
}
