/*
 * Dialog button handler that turns off automatic resource updates for the owning manager's context
 * and then confirms this to the user with a toast.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.DialogInterface;

import app.resupdate.ResAutoUpdateUtils;

import com.evmerel.theme.R;

public final class AutoUpdateDeniedListener implements DialogInterface.OnClickListener {
    public AutoUpdateDeniedListener(ThemeDialogManager themeDialogManager) {
        this.owner = themeDialogManager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeDialogManager manager = owner;
        // The context is read from the manager at click time, not captured in the constructor.
        Context context = manager.context;
        ResAutoUpdateUtils.setAutoUpdateEnable(context, false);
        ToastUtils.showToast(context, R.string.enable_auto_update_denied_toast);
    }

    public final ThemeDialogManager owner;
}
