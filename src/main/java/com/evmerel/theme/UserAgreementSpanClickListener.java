/*
 * Span click handler that replaces the user agreement dialog with the new user instructions
 * dialog. Nothing happens if the theme has no dialog helper yet.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class UserAgreementSpanClickListener implements SpanClickListener {
    public final Theme theme;

    public UserAgreementSpanClickListener(Theme theme) {
        this.theme = theme;
    }

    @Override
    public final void onSpanClick(View view) {
        Theme theme = this.theme;
        ThemeDialogManager dialogManager = theme.dialogHelper;
        if (dialogManager != null) {
            // The agreement dialog is hidden before the instructions dialog is shown.
            dialogManager.hideUserAgreementDialog();
            theme.dialogHelper.showUserInstructionsNewDialog();
        }
    }
}
