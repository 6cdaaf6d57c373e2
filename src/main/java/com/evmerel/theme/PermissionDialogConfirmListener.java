package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;

/**
 * Cancel button of the permission dialog: without the permissions the app cannot go on, so it
 * goes back to the launcher and closes its task.
 */
public final class PermissionDialogConfirmListener implements DialogInterface.OnClickListener {
    public final Theme theme;

    public PermissionDialogConfirmListener(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ThemeUtils.backToLauncher(theme);
        theme.finishAffinity();
    }
}
