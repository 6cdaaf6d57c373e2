/*
 * Button handler whose only effect is dismissing the held dialog wrapper; the DialogInterface and
 * button id it receives are ignored.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;

    public DismissDialogClickListener2(VDialogToolUtils dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
