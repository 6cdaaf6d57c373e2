/*
 * Prepares a theme apply run for the held preview: it resets the stored apply status to 0, gives
 * the theme item to the apply manager, sets up its progress dialog, then records an
 * application-type entry and reports a startup status.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class ApplyInitTask implements Runnable {
    public final ImmersionResBasePreview preview;

    public ApplyInitTask(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThemeLog.d("ImmersionResBasePreview", "doApply initProgressDialog");

        ApplyThemeHelper.putApplyThemeStatus(0);
        preview.resApplyManager.setInitData(preview.themeItem);
        preview.resApplyManager.initProgressDialog(false);


        // The key is "105" followed by the resource id, so each resource gets its own entry, and
        // it is set to "0" at the start of every run.
        MmkvUtils.putStringValue("applicationType", "105" + preview.themeItem.getResId(), "0");
        VivoDataReporter.reportResourceApplyStatus(preview.themeItem.getResId(), "startup",
                preview.themeItem.getCategory());
    }
}
