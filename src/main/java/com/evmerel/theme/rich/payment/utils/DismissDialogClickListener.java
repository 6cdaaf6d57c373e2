/*
 * View click listener for a VDialog button: it dismisses the dialog when present, then clears
 * DialogUtils.dialogShowing and forwards the click with index 0.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.dialog.VDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final VDialog dialog;
    public final DialogInterface.OnClickListener listener;

    public DismissDialogClickListener(DialogInterface.OnClickListener listener, VDialog dialog) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without a listener the dialog still closes, but DialogUtils.dialogShowing keeps its
        // value.
        if (listener != null) {
            DialogUtils.dialogShowing = false;
            listener.onClick(dialog, 0);
        }
    }
}
