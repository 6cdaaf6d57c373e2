/*
 * Runnable that prepares theme application for an ImmersionResBasePreview: it sets the system
 * setting "apply_theme_status" to 0, passes the preview's themeItem to its resApplyManager, then
 * opens the progress dialog.
 */
package com.evmerel.theme;

import android.provider.Settings;

import com.evmerel.theme.utils.ThemeLog;

public class ApplyThemeRunnable implements Runnable {
    public final ImmersionResBasePreview preview;

    public ApplyThemeRunnable(final ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ThemeLog.d("ImmersionResBasePreview", "doApply initProgressDialog");
        Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_status", 0);
        // resApplyManager is used here without a null check, so it must exist when this runs.
        this.preview.resApplyManager.setInitData(this.preview.themeItem);
        this.preview.resApplyManager.initProgressDialog(false);
    }
}
