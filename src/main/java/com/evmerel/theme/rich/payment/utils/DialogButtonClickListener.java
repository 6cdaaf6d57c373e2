/*
 * Click handler for a dialog button that passes the button's id, the dialog and the stored
 * continue data to DialogUtils.setBtnClickEvent, then may report the click to DataGatherManager.
 * The constructor captures every value once, so each click replays the same purpose and auto-apply
 * flag.
 */
package com.evmerel.theme.rich.payment.utils;

import android.app.Dialog;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;
import com.vivo.vivowidget.AnimRoundRectButton;

public final class DialogButtonClickListener implements View.OnClickListener {


    public final Dialog dialog;

    public final ContinueCallback listener;

    public final boolean autoApply;

    public final AnimRoundRectButton button;
    public final int purpose;
    // Selects which click, if any, is reported after the button event
    public final int reportType;

    public DialogButtonClickListener(AnimRoundRectButton button, VDialog vDialog, ContinueCallback listener, int purpose, boolean autoApply, int reportType) {
        this.reportType = reportType;
        this.button = button;
        this.dialog = vDialog;
        this.listener = listener;
        this.purpose = purpose;
        this.autoApply = autoApply;
    }

    @Override
    public final void onClick(View view) {
        // Only reportType 0 and 1 send a report, and they differ only in the last argument, 7
        // versus 3; any other value runs the button event alone.
        switch (reportType) {
            case 0:
                DialogUtils.setBtnClickEvent(button.getId(), dialog, listener, purpose, autoApply);
                // The second argument is 1 when ThemeUtils.is56Layout() returns true and 0
                // otherwise.
                DataGatherManager.getInstance().report56DialogClick(6, ThemeUtils.is56Layout() ? 1 : 0, 7);
                return;
            case 1:
                DialogUtils.setBtnClickEvent(button.getId(), dialog, listener, purpose, autoApply);
                DataGatherManager.getInstance().report56DialogClick(6, ThemeUtils.is56Layout() ? 1 : 0, 3);
                return;
            default:
                DialogUtils.setBtnClickEvent(button.getId(), dialog, listener, purpose, autoApply);
                return;
        }
    }
}
