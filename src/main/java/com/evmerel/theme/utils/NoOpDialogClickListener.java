/*
 * Dialog click listener whose onClick ignores the dialog and the button index and does nothing.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //do nothing
    }
}
