/*
 * Routes a dialog cancel to a click listener as a press of button -2,
 * DialogInterface.BUTTON_NEGATIVE, so cancelling shares the negative button's handling; a null
 * listener makes cancel do nothing.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class CancelListenerWrapper implements DialogInterface.OnCancelListener {
    public final DialogInterface.OnClickListener negativeListener;

    public CancelListenerWrapper(final DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        final DialogInterface.OnClickListener negativeListener = this.negativeListener;
        if (negativeListener != null) {
            negativeListener.onClick(dialog, -2);
        }
    }
}
