package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DialogClickForwarder(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Always forwards which as 0, whichever button was clicked.
        this.listener.onClick(dialogInterface, 0);
    }
}
