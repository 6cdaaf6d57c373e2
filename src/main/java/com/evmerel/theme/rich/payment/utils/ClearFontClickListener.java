/*
 * Confirm-button listener for a clear-font prompt: it casts the stored callback to
 * HandWritingClearFontListener and calls onClearFont, so the callback must implement that
 * interface and be non-null.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;

import app.font.handwriting.HandWritingClearFontListener;

public final class ClearFontClickListener implements DialogInterface.OnClickListener {
    public final PaymentMarker callback;

    public ClearFontClickListener(PaymentMarker callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((HandWritingClearFontListener)callback).onClearFont();
    }
}
