package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class PositiveClickForwarder implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener delegate;

    public PositiveClickForwarder(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int ignore) {
        // The tips dialog's listeners take 0 as the positive (apply to both screens) choice.
        delegate.onClick(dialog, 0);
    }
}
