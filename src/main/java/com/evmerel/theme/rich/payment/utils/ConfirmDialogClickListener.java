package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.dialog.x0_2;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final x0_2 dialog;

    public ConfirmDialogClickListener(DialogInterface.OnClickListener listener, x0_2 dialog) {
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
