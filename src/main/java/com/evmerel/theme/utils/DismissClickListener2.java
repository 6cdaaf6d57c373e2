/*
 * Dismisses the dialog on any button click, whatever button index is passed.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
