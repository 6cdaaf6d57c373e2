/*
 * Dialog button handler that closes the dialog and then starts applying the resource. It passes
 * the stored flag through with false as the second argument.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

public final class PreviewDialogListener implements DialogInterface.OnClickListener {
    public final boolean flag;
    public final CuteThemePreviewFragment fragment;

    public PreviewDialogListener(CuteThemePreviewFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startApplyRes(flag, false);
    }
}
