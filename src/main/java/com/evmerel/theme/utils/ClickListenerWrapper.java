/*
 * Click listener that forwards a dialog click to an optional wrapped listener and does nothing
 * when none was given.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ClickListenerWrapper implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ClickListenerWrapper(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            // The button index is not forwarded: the wrapped listener always receives 0 as which.
            onClickListener.onClick(dialog, 0);
        }
    }
}
