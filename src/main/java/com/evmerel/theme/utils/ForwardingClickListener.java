/*
 * Passes a dialog click on to another listener, but always with 0 as the button argument, so the
 * delegate cannot tell which button was pressed.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener delegate;

    public ForwardingClickListener(DialogInterface.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.delegate.onClick(dialogInterface, 0);
    }
}
