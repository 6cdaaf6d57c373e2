/*
 * Dialog click listener that dismisses the dialog for any button, ignoring which button id was
 * clicked.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
