/*
 * Adapts a view click listener to a dialog button. On any button it dismisses the dialog first and
 * then calls the wrapped listener.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;
import android.view.View;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DialogClickListener(NoOpClickListener2 noOpClickListener2) {
        this.clickListener = noOpClickListener2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The wrapped listener gets a null View, so it must not use its argument.
        this.clickListener.onClick(null);
    }
}
