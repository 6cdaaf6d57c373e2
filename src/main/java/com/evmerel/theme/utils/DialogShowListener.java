/*
 * Once the dialog appears, marks the network error dialog as shown in its ThemeDialogManager by
 * setting that dialog type's shown flag to true.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ThemeDialogManager holder;

    public DialogShowListener(ThemeDialogManager holder) {
        this.holder = holder;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.holder.setDialogShowedValue(ThemeDialogManager.DIALOG_TYPE_NET_ERROR, true);
    }
}
