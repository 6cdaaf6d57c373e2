/*
 * Handles a dialog button that applies a theme through the given ResApplyManager, showing a
 * flip-device confirmation dialog first when the conditions allow.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;

/**
 * 应用主题的点击监听
 */
public class ThemeApplyClickListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the confirmation dialog's context and carries out the apply.
     */
    public final ResApplyManager manager;

    public ThemeApplyClickListener(ResApplyManager manager) {
        this.manager = manager;
    }

    /**
     * The button index is not checked, so every button of the host dialog starts the same flow.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // On flip devices a confirmation comes first, unless the user opted out, the outside-apply
        // setting (default 1) is not 1, or the manager ends a trial.
        if (DeviceInfo2.getInstance().isFlip()
                && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                && SettingsHelper.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1
                && !manager.isEndTryUse()) {
            FlipApplyThemeConfirmDialog flipApplyThemeConfirmDialog = new FlipApplyThemeConfirmDialog(manager.getContext());
            // The confirmation dialog answers through a ListenerWrapper that holds this listener
            // and the value 19.
            flipApplyThemeConfirmDialog.setOnFlipApplyThemeListener(new ListenerWrapper(this, 19));
            flipApplyThemeConfirmDialog.show();
        } else {
            // This direct path runs whenever the confirmation is skipped.
            ThemeUtils.continueCloseNightModeHint();
            manager.initProgressDialog(false);
            manager.notifyInstall(false, 1L);
        }
    }
}
