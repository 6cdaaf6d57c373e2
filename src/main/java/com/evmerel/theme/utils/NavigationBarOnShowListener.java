/*
 * When a dialog shows, adjusts system UI visibility flags on the decor view of
 * ThemeDialogManager's static wallpaperApplyMenuDialog, not on the dialog passed in. It then calls
 * clearFocusNotAle on that dialog's window. The flag change runs only when
 * ThemeUtils.isAndroidOorLater() holds, and an exception from it is logged without stopping the
 * focus call.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.compose.material.ripple.n_2;

public final class NavigationBarOnShowListener implements DialogInterface.OnShowListener {
    public final ThemeDialogManager dialogManager;
    public final boolean lightNavigationBar;

    public NavigationBarOnShowListener(ThemeDialogManager dialogManager, boolean lightNavigationBar) {
        this.dialogManager = dialogManager;
        this.lightNavigationBar = lightNavigationBar;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Dialog currentDialog = ThemeDialogManager.wallpaperApplyMenuDialog;
        ThemeDialogManager threemeDialogManager = dialogManager;

        boolean isLightNavBar = lightNavigationBar;

        // Calling getClass on a null manager throws NullPointerException here, before any flags
        // change.
        threemeDialogManager.getClass();
        if (currentDialog != null && currentDialog.getWindow() != null) {
            try {
                if (ThemeUtils.isAndroidOorLater()) {
                    View bottomView = currentDialog.getWindow().getDecorView();
                    int sysUIVisibility = bottomView.getSystemUiVisibility();
                    // In light mode 0xf06 is ORed in; otherwise 0x10 is added only outside night
                    // mode, and in night mode the value is written back unchanged.
                    if (isLightNavBar) {
                        sysUIVisibility |= 0xf06;
                        bottomView.setSystemUiVisibility(sysUIVisibility);
                    } else if (!ThemeUtils.isNightMode()) {
                        sysUIVisibility |= 0x10;
                    }
                    bottomView.setSystemUiVisibility(sysUIVisibility);
                }
            } catch (Exception e) {
                n_2.w("setLightNavigationBar  err: ", e, "ThemeDialogManager");
            }
        }
        ThemeDialogManager.clearFocusNotAle(ThemeDialogManager.wallpaperApplyMenuDialog.getWindow());

    }

}
