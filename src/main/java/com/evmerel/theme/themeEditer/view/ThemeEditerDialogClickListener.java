package com.evmerel.theme.themeEditer.view;

import android.content.DialogInterface;

import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils;

/**
 * Dialog button listener. actionType 0 is quit confirm; the editor builds its other dialogs'
 * listeners itself.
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
                // Confirming the quit drops the changes and closes the editor, as quit() does
                // when nothing changed.
                ActivityWindowUtils.finishActivity(themeEditerActivity);
                return;
        }
    }
}
