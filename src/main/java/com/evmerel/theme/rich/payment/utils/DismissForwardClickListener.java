/*
 * Dialog button wrapper that closes the dialog before calling the wrapped listener with the same
 * dialog and button index; a null listener means the click only dismisses.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class DismissForwardClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissForwardClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dInter, int which) {
        dInter.dismiss();
        if (listener != null) {
            listener.onClick(dInter, which);
        }
    }
}
