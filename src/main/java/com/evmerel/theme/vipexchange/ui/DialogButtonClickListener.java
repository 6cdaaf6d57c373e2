/*
 * Adapts a Kotlin callback to an Android dialog button listener, running the callback on click
 * and, for some action indices, also sending a usage report.
 */
package com.evmerel.theme.vipexchange.ui;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

import kotlin.jvm.functions.Function0;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int actionIndex;
    public final Function0 action;

    public DialogButtonClickListener(Function0 action, int value) {
        switch (value) {
            default:
                this.actionIndex = value;
                this.action = action;
                return;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // The clicked button index i is ignored and only actionIndex decides. Indices 0 and 2 run
        // the action and then report with different argument sets, while 1 and any other value
        // only run the action, so the action always runs before any report.
        switch (this.actionIndex) {
            case 0:
                this.action.invoke();
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(17, 13, 0);
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(18, 14, 0);
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
