package com.evmerel.theme.themeEditer.view;

import android.content.DialogInterface;

/**
 * Dialog button listener. actionType 0 is quit confirm, 1 is the login dialog, and any other value
 * is the fold apply tips.
 */
public final class ThemeEditerDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final ThemeEditerActivity activity;

    public ThemeEditerDialogClickListener(ThemeEditerActivity themeEditerActivity, int actionType) {
        this.actionType = actionType;
        this.activity = themeEditerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int actionType = this.actionType;
        ThemeEditerActivity themeEditerActivity = this.activity;
        switch (actionType) {
            case 0:
                // The dialog and button index are passed on unchanged.
                ThemeEditerActivity.onQuitConfirmClick(themeEditerActivity, dialogInterface, which);
                return;
            case 1:
                ThemeEditerActivity.onLoginDialogClick(themeEditerActivity, dialogInterface, which);
                return;
            default:
                ThemeEditerActivity.onFoldApplyTipsConfirmClick(themeEditerActivity, dialogInterface, which);
                return;
        }
    }
}
