package com.evmerel.theme;

import android.content.DialogInterface;

/**
 * On show, styles the free pick sheet's bars only when no show animation is used. With animation,
 * nothing is called here.
 */
public final class OnlineDialogShowListener implements DialogInterface.OnShowListener {
    public final ImmersionResPreviewOnline preview;
    public final boolean showAnimation;

    public OnlineDialogShowListener(ImmersionResPreviewOnline immersionResPreviewOnline, boolean z4) {
        this.preview = immersionResPreviewOnline;
        this.showAnimation = z4;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        boolean z4 = this.showAnimation;
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        if (!z4) {
            // Passes the preview's free pick sheet, not the dialogInterface argument.
            immersionResPreviewOnline.updateStatusBarStyle(immersionResPreviewOnline.freePickSheet);
        }
    }
}
