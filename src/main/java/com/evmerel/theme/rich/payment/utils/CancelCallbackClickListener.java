/*
 * Dialog button listener that forwards a click to the callback's onCanceled and ignores which
 * button was pressed; a null callback turns the click into a no-op.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

public final class CancelCallbackClickListener implements DialogInterface.OnClickListener {
    public final CancelDeleteCallback listener;

    public CancelCallbackClickListener(CancelDeleteCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCanceled();
        }
    }
}
