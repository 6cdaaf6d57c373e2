package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DialogClickForwarder(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Forwards the ignore button as 1, the choice that keeps the one screen picked.
        this.listener.onClick(dialogInterface, 1);
    }
}
