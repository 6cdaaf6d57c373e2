package com.evmerel.theme;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive button of a delete confirmation dialog: closes the dialog, then runs the delete
 * listener (with a null View). kind tells the dialogs apart.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final View.OnClickListener listener;

    public ConfirmDialogClickListener(int kind, View.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.listener.onClick(null);
    }
}
