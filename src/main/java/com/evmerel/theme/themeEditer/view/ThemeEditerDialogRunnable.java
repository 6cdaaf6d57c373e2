/*
 * Runnable that passes the held dialog to one of two static ThemeEditerActivity methods, chosen by
 * actionType when it runs.
 */
package com.evmerel.theme.themeEditer.view;

import android.app.Dialog;

public final class ThemeEditerDialogRunnable implements Runnable {
    public final int actionType;
    public final Dialog dialog;

    public ThemeEditerDialogRunnable(Dialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        Dialog dialog = this.dialog;
        // Value 0 calls handleRasterDeep2; every other value goes to dismissRasterDialog.
        switch (actionType) {
            case 0:
                ThemeEditerActivity.handleRasterDeep2(dialog);
                return;
            default:
                ThemeEditerActivity.dismissRasterDialog(dialog);
                return;
        }
    }
}
