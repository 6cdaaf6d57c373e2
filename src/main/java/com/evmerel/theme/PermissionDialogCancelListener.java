package com.evmerel.theme;

import android.content.DialogInterface;

/**
 * Settings button of the permission dialog: opens the app's permission settings and closes the
 * launcher screen.
 */
public final class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    public final Theme theme;

    public PermissionDialogCancelListener(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!theme.toSetAlarmPermission()) {
            dialogInterface.dismiss();
            theme.startPerssionSettings(theme);
            theme.finish();
        }
    }
}
