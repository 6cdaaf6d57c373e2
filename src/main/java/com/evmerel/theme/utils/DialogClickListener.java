/*
 * Handles a button click in a theme dialog, with the behaviour chosen by the action code given at
 * construction. Each branch first reports the click with the resource id and source. It then
 * either hands a DialogResult to the manager's callback or, for action 0 in night mode, dismisses
 * this dialog and asks the manager to show its dialog for closing night mode.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ThemeDialogManager dialogHolder;
    public final int resId;
    public final String source;

    public DialogClickListener(ThemeDialogManager dialogHolder, int resId, String source, int action) {
        this.action = action;
        this.dialogHolder = dialogHolder;
        this.resId = resId;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        String source = this.source;
        int resId = this.resId;
        ThemeDialogManager themeDialogManager = this.dialogHolder;
        // Action 0 reports "1" and applies directly unless night mode is on. Action 1 reports "2"
        // and requests a download. Any other value reports "1" and also requests a download.
        switch (action) {
            case 0:
                themeDialogManager.getClass();
                VivoDataReporter.getInstance().incompleteBouncedCliCk(resId, source, "1");
                if (!ThemeUtils.isNightMode()) {
                    themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_APPLICATION);
                    return;
                } else {
                    dialogInterface.dismiss();
                    themeDialogManager.showCloseDownNightModeDialog();
                    return;
                }
            case 1:
                themeDialogManager.getClass();
                VivoDataReporter.getInstance().incompleteBouncedCliCk(resId, source, "2");
                themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_DWONLOAD);
                return;
            default:
                themeDialogManager.getClass();
                VivoDataReporter.getInstance().incompleteBouncedCliCk(resId, source, "1");
                themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_DWONLOAD);
                return;
        }
    }
}
