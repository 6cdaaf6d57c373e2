/*
 * Forwards a dialog button click to the owning ThemeDialogManager's callback as an APPLY_DIY
 * result, and drops the click when no callback is set.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ApplyDiyClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialogHost;

    public ApplyDiyClickListener(ThemeDialogManager themeDialogManager) {
        this.dialogHost = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        ThemeDialogManager themeDialogManager = this.dialogHost;
        // The callback is read on each click, so one set or cleared after this listener was built
        // is honoured.
        if (themeDialogManager.callback != null) {
            themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.APPLY_DIY);
        }
    }
}
