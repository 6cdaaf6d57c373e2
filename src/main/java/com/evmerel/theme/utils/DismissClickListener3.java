package com.evmerel.theme.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with, whichever view was clicked.
 */
public final class DismissClickListener3 implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
