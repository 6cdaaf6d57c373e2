/*
 * Forwards every click to the wrapped listener as index 0, whichever button or item was pressed.
 * It does not dismiss the dialog itself, and with a null listener clicks have no effect.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class ZeroIndexClickForwarderCopy implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ZeroIndexClickForwarderCopy(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialog, 0);
        }
    }
}
