/*
 * Dialog button listener that dismisses the dialog and then applies the theme in the preview
 * fragment, using flags fixed at construction.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

public final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    public final CuteThemePreviewFragment fragment;
    public final boolean isApplyNow;
    public final boolean isOnline;
    /**
     * isSwitching is always true for this listener; only isOnline and isApplyNow vary between
     * instances.
     */
    public final boolean isSwitching = true;

    public PreviewDialogClickListener(CuteThemePreviewFragment cuteThemePreviewFragment, boolean z, boolean z2) {
        this.fragment = cuteThemePreviewFragment;
        this.isOnline = z;
        this.isApplyNow = z2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i6) {
        dialogInterface.dismiss();
        this.fragment.applyTheme(this.isOnline, this.isSwitching, this.isApplyNow);
    }
}
