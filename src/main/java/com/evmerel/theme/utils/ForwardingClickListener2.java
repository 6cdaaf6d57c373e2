/*
 * Wraps a dialog click listener and forwards each click to it when it is not null.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ForwardingClickListener2 implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ForwardingClickListener2(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    // The button index passed on is always 0, whatever index the dialog reported.
    if(this.listener != null)
        this.listener.onClick(dialogInterface, 0);
    }
}
