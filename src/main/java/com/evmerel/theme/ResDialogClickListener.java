package com.evmerel.theme;

import android.content.DialogInterface;

/**
 * Cancel or confirm button of a dialog that only closes it. kind tells which dialog the button
 * belongs to, for the log.
 */
public final class ResDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ResDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.evmerel.theme.utils.ThemeLog.d("ResDialogClickListener", "onClick kind=" + kind + ", which=" + which);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
