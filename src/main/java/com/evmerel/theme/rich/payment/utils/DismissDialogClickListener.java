package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.View;

import com.torviria.widget.dialog.x0_2;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final x0_2 dialog;
    public final DialogInterface.OnClickListener listener;

    public DismissDialogClickListener(DialogInterface.OnClickListener listener, x0_2 dialog) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            DialogUtils.dialogShowing = false;
            listener.onClick(dialog, 0);
        }
    }
}
