package com.evmerel.theme;

import android.content.DialogInterface;

/**
 * Buttons of the dialog that asks to turn on notifications and the desktop icon badge: 0 opens
 * the notification settings, 1 (cancel) only closes the dialog.
 */
public final class DesktopIconDialogClickListener implements DialogInterface.OnClickListener {
    public final Theme theme;
    public final int type;

    public DesktopIconDialogClickListener(Theme theme, int type) {
        this.theme = theme;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (type == 0) {
            theme.openNotificationSettings();
        }
    }
}
