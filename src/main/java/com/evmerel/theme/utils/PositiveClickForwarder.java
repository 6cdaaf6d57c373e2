package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class PositiveClickForwarder implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener delegate;

    public PositiveClickForwarder(DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int ignore) {
        delegate.onClick(dialog, 1);
    }
}
