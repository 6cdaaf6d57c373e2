/*
 * Dialog click listener that does nothing, whichever button or item is pressed.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i3) {

    }
}
