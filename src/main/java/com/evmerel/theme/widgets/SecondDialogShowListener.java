/*
 * On show, restyles the decor view of the dialog stored on the held window, ignoring the
 * DialogInterface argument, the same way FirstDialogShowListener does.
 */
package com.evmerel.theme.widgets;

import android.content.DialogInterface;

public final class SecondDialogShowListener implements DialogInterface.OnShowListener {

    public final LittleWidgetApplyBottomWindow widgetWindow;

    public SecondDialogShowListener(LittleWidgetApplyBottomWindow widgetWindow) {
        this.widgetWindow = widgetWindow;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        widgetWindow.applyDecorViewStyle(widgetWindow.dialog);
    }
}
