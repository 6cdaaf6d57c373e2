/*
 * Lets a View.OnClickListener serve as a dialog button that first dismisses the dialog.
 */
package com.evmerel.theme;

import android.content.DialogInterface;
import android.view.View;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final View.OnClickListener clickListener;

    public DialogConfirmClickListener(EmptyClickListener emptyClickListener) {
        this.clickListener = emptyClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The wrapped listener receives a null View, so it must not read its argument.
        clickListener.onClick(null);
    }
}
