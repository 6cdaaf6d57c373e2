/*
 * Releases a ResApplyManager handler when a dialog is dismissed. Mode 0 calls
 * clearRemoteReleaseHandler, and any other mode, not just 1, calls clearReleaseHandler, each with
 * the dismissed dialog.
 */
package com.evmerel.theme.apply;

import android.content.DialogInterface;

public final class ResApplyDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final ResApplyManager manager;

    public ResApplyDismissListener(ResApplyManager resApplyManager, int mode) {
        this.mode = mode;
        this.manager = resApplyManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        ResApplyManager resApplyManager = this.manager;
        switch (mode) {
            case 0:
                resApplyManager.clearRemoteReleaseHandler(dialogInterface);
                return;
            default:
                resApplyManager.clearReleaseHandler(dialogInterface);
                return;
        }
    }
}
