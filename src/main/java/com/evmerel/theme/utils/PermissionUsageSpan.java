/*
 * On click, this span shows a permission usage instructions dialog in the manager's context, with
 * a single "got it" button that has no listener. It then runs
 * ThemeDialogManager.dealHighlightShadow on the clicked widget. Its text is drawn in the online
 * wallpaper normal color, with no underline or shadow.
 */
package com.evmerel.theme.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.format.ColorUtils;
import logging.ErrorLogger;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VDialogToolUtils;

/**
 * 点击后弹出权限使用说明对话框的文字
 */
public final class PermissionUsageSpan extends ClickableSpan {
    public final ThemeDialogManager dialogManager;

    public PermissionUsageSpan(ThemeDialogManager manager) {
        this.dialogManager = manager;
    }

    @Override
    public final void onClick(View widget) {
        ThemeDialogManager dialogManager = this.dialogManager;
        // Throws NullPointerException for a null manager before any dialog work starts.
        dialogManager.getClass();
        try {
            View view = View.inflate(dialogManager.context, R.layout.permission_usage_instructions_dialog, null);
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, dialogManager.context, -1).setPositiveButton(R.string.dialog_goit_btn, null).setView(view).create().show();
        } catch (Exception e) {
            // A failure while inflating or showing the dialog is only logged, and the highlight
            // handling below still runs.
            ErrorLogger.logExceptionError(e, new StringBuilder("showPermissionUsageInstructionsDialog--Exception:"), "ThemeDialogManager");
        }
        ThemeDialogManager.dealHighlightShadow(widget, dialogManager.context);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        int color = ColorUtils.getColor(this.dialogManager.context, R.color.online_wallpaper_normal_color);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
