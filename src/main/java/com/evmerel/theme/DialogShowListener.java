package com.evmerel.theme;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ImmersionResPreviewOnline preview;

    public DialogShowListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.preview = immersionResPreviewOnline;
    }

    /**
     * Passes the preview's current bottomSheet, read at show time, rather than the
     * dialogInterface argument.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        immersionResPreviewOnline.updateStatusBarStyle(immersionResPreviewOnline.bottomSheet);
    }
}
