/*
 * Handles the buttons of the wallpaper user-instruction dialog, with one instance per button. Both
 * branches first call the external listener, then clear the is_first_enter_Wallpaper preference,
 * then update the dialog manager and report a result through its callback. A which of 0 stores
 * agree false and reports USERINSTRUCTION_CONTINUE. Any other value stores agree true, marks the
 * user-instructions dialog as not shown and reports CANCEL_FINISH.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;



public final class WallpaperAgreeClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 takes the default branch.
     */
    public final int which;
    public final ThemeDialogManager dialogHelper;
    public final DialogInterface.OnClickListener externalListener;

    public WallpaperAgreeClickListener(ThemeDialogManager dialogHelper, DialogInterface.OnClickListener externalListener, int which) {
        this.which = which;
        this.dialogHelper = dialogHelper;
        this.externalListener = externalListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        DialogInterface.OnClickListener externalListener = this.externalListener;
        ThemeDialogManager dialogHelper = this.dialogHelper;
        // The branch is chosen by the button this listener was created for, not by the click argument
        switch (this.which) {
            case 0: {
                if (externalListener != null) {
                    // The external listener receives a null dialog and button 0, not the dialog
                    // and button of this click.
                    externalListener.onClick(null, 0);
                }
                SharedPrefUtils.putBooleanSPValue("is_first_enter_Wallpaper", false);
                dialogHelper.setWallpaperIsAgreeValue(false);
                DialogResultCallback callback = dialogHelper.callback;
                if (callback != null) {
                    callback.onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
                }
                // Only this path starts InitConfigTask, on a ThreadManager thread, after the
                // callback returns.
                ThreadManager.getInstance().runThread(new InitConfigTask());
                return;
            }
            default: {
                if (externalListener != null) {
                    externalListener.onClick(null, 0);
                }
                SharedPrefUtils.putBooleanSPValue("is_first_enter_Wallpaper", false);
                dialogHelper.setWallpaperIsAgreeValue(true);
                // Only this branch resets the shown flag for the user-instructions dialog type.
                dialogHelper.setDialogShowedValue(ThemeDialogManager.DIALOG_TYPE_USER_INSTRUCTIONS, false);
                DialogResultCallback callback = dialogHelper.callback;
                if (callback != null) {
                    callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
                }
                return;
            }
        }
    }
}
