/*
 * Shows a snackbar announcing that a theme editor apply succeeded. It carries a go-to-view action
 * handled by a ThemeClickListener built with code 22 and the context.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.view.View;

import app.snackbar.SnackbarStyler;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.google.android.material.snackbar.VSnackbarInternal;

public abstract class ThemeEditorSnackBarUtils {
    public static void showThemeEditorApplyResultSnackBar(Context context, View anchorView, boolean showReplace) {
        String content = context.getResources().getString(R.string.new_pair_apply_success);
        String action = context.getResources().getString(R.string.go_to_view);
        SnackbarStyler snackbarStyler = new SnackbarStyler(context, anchorView, content);
        snackbarStyler.iconColor = DensityUtil.dp2px(180.0f);
        snackbarStyler.applyStyle();
        ThemeClickListener listener = new ThemeClickListener(22, context);
        VSnackbarInternal snackbarView = snackbarStyler.snackbarView;
        // The action is set only when the styler holds a snackbar view after applyStyle; with
        // showReplace, the same holds for the blue action text colour.
        if (snackbarView != null) {
            snackbarView.setAction(action, listener);
        }
        if (showReplace) {
            int color = snackbarStyler.actionTextColor = ThemeApp.getInstance().getColor(R.color.theme_blue_color);
            snackbarStyler.useCustomTextColor = false;
            VSnackbarInternal colorTarget = snackbarStyler.snackbarView;
            if (colorTarget != null) {
                colorTarget.setActionTextColor(color);
            }
        }
        VSnackbarInternal shownView = snackbarStyler.snackbarView;
        // Shows the snackbar only when there is no view yet or the existing one is not on screen,
        // so a repeat call does not show it twice.
        if (shownView == null || !shownView.isShown()) {
            snackbarStyler.applyStyleAndShow();
        }
    }
}
