/*
 * Forwards every click to the wrapped listener as index 0, whichever button or item was pressed. A
 * null listener makes clicks do nothing, and the dialog is not dismissed here.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class ZeroIndexClickForwarder implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ZeroIndexClickForwarder(DialogInterface.OnClickListener listener) {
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
