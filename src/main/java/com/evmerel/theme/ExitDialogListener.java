/*
 * On any button, dismisses the dialog, sends the user to the launcher, and finishes the Theme
 * activity together with the activities below it that share its affinity.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.ThemeUtils;

// 退出确认弹窗监听器
public final class ExitDialogListener implements DialogInterface.OnClickListener {

    public final Theme theme;

    public ExitDialogListener(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThemeUtils.backToLauncher(this.theme);
        this.theme.finishAffinity();
    }
}
