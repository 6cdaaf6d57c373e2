/*
 * Handles the confirm button of the theme preview's retain dialog: it reports the click, notifies
 * the optional retain switch listener and dismisses the dialog held by the fragment.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class CuteThemePreviewRetainDialogListener implements DialogInterface.OnClickListener {
    public final CuteThemePreviewFragment fragment;
    public final RetainSwitchDialogListener listener;

    public CuteThemePreviewRetainDialogListener(CuteThemePreviewFragment cuteThemePreviewFragment, RetainSwitchDialogListener retainSwitchDialogListener) {
        this.fragment = cuteThemePreviewFragment;
        this.listener = retainSwitchDialogListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The three numbers are fixed values sent with this report, whatever button value which
        // carries.
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2);
        RetainSwitchDialogListener retainSwitchDialogListener = this.listener;
        if (retainSwitchDialogListener != null) {
            retainSwitchDialogListener.onRetainSwitchDialogOkClick();
        }
        // The dialog is dismissed after the listener runs, and also when no listener was supplied.
        this.fragment.retainResDialog.dismiss();
    }
}
