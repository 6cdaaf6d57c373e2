/*
 * Holds back drawing of the theme activity until three things are true: it has resumed, the splash
 * has finished, and the user-agreement step is settled. Each pre-draw pass handles the agreement
 * dialog in one of three ways. If the dialog is already showing, it posts a runnable. If it is not
 * showing, it tries to show it. If no helper is available, it clears the flag. The outcome goes
 * into backPressedHandled. Once all three flags hold, the listener removes itself so later passes
 * skip it.
 */
package com.evmerel.theme;

import android.view.ViewTreeObserver;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class PreDrawAgreementListener implements ViewTreeObserver.OnPreDrawListener {
    public final Theme activity;

    public PreDrawAgreementListener(Theme theme) {
        this.activity = theme;
    }

    // Drawing proceeds only once the activity, the agreement dialog and the ad are ready
    @Override
    public boolean onPreDraw() {
        Theme theme = this.activity;
        if (ThemeDialogManager.needShowUserAllAgreementDialog() && !theme.backPressedHandled) {
            if (theme.dialogHelper != null && ThemeDialogManager.needShowUserAllAgreementDialog()) {
                if (theme.dialogHelper.isUserAllAgreementFragmentShowing(theme.getSupportFragmentManager())) {
                    ThemeApp.getInstance().getHandler().post(new ThemeActionRunnable(theme, 1));
                } else if (theme.showUserAllAgreementOrPrivacy(theme.dialogHelper,
                        !ThemeUtils.isOverseas() && theme.showSplashDialog ? ThemeDialogManager.INSTRUCTION_TYPE_SPLASH : 0, 0, theme)) {
                    theme.backPressedHandled = true;
                }
            } else {
                // With no dialog helper the step counts as unsettled, so this pass stays blocked.
                theme.backPressedHandled = false;
            }
        } else {
            theme.backPressedHandled = true;
        }
        // Until all three hold, the listener stays attached and runs again on the next pass.
        if (theme.resumed && theme.backPressedHandled && theme.splashFinished) {
            theme.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        androidx.profileinstaller.c_2.v(new StringBuilder("mIsActivityReady is ").append(theme.resumed).append(", mIsAdReady ")
                .append(theme.splashFinished).append(", isPreDrawForAllAgreementDialog = "), theme.backPressedHandled, "ThemeActivity");
        // Returning false cancels the current draw, so the screen stays undrawn until every
        // condition is met.
        return theme.resumed && theme.backPressedHandled && theme.splashFinished;
    }
}
