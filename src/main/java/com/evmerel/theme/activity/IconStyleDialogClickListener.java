/*
 * Forwards a dialog button press, with the dialog and button index, to one of the icon style
 * screen's permission-setting dialog handlers. The mode fixed at construction picks the handler.
 */
package com.evmerel.theme.activity;

import android.content.DialogInterface;

public final class IconStyleDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final com.evmerel.theme.activity.CuteIconStyleListActivity activity;

    public IconStyleDialogClickListener(com.evmerel.theme.activity.CuteIconStyleListActivity bc3, int i) {
        mode = i;
        activity = bc3;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        int which = i;
        // Mode 0 reaches the confirm handler; any other mode value, whatever it is, reaches the
        // cancel handler.
        switch (mode) {
            case 0 -> {
                com.evmerel.theme.activity.CuteIconStyleListActivity.onPermissionSettingDialogOverseasConfirm(activity, dialogInterface, which);
            }
            default -> {
                com.evmerel.theme.activity.CuteIconStyleListActivity.onPermissionSettingDialogOverseasCancel(activity, dialogInterface, which);
            }
        }
    }
}
