/*
 * Handles clicks on the desktop shortcut pop-up dialog and acts only on the negative button. On
 * that button it closes the dialog, tells the optional callback, and reports the click together
 * with the pop type, the size type derived from shortcutType, and the report source.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * 桌面快捷方式
 */
public final class DesktopShortcutPopClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -2 is DialogInterface.BUTTON_NEGATIVE; every other button is ignored here.
        if (i == -2) {
            dialogInterface.dismiss();
            ClickCallback clickCallback = this.callback;
            if (clickCallback != null) {
                // The callback gets the button index and false.
                clickCallback.onClick(i, false);
            }
            VivoDataReporter.reportDesktopShortcutPopButtonClick(
                    this.popType,
                    ThemeDialogManager.getShortcutSizeType(this.shortcutType),
                    this.reportSource,
                    2
            );
        }
    }

    /**
     * May be null; onClick checks it before calling.
     */
    public final ClickCallback callback;
    public final int popType;
    public final int shortcutType;
    public final int reportSource;

    public DesktopShortcutPopClickListener(ClickCallback clickCallback, int popType, int shortcutType, int reportSource) {
        this.callback = clickCallback;
        this.popType = popType;
        this.shortcutType = shortcutType;
        this.reportSource = reportSource;
    }
}
