/*
 * Bridges a view click on a VDialog button to a DialogInterface.OnClickListener with button index
 * 0, clearing DialogUtils.dialogShowing first; the dialog stays open, and a null listener leaves
 * the flag untouched.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.dialog.VDialog;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final VDialog dialog;

    public ConfirmDialogClickListener(DialogInterface.OnClickListener listener, VDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            DialogUtils.dialogShowing = false;
            listener.onClick(dialog, 0);
        }
    }
}
