/*
 * Positive-button handler for an exchange dialog. It dismisses the dialog and then, only when a
 * confirm callback exists, notifies that callback with two empty strings and reports the click for
 * the item.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class ExchangeDialogClickListener implements DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;
    public final DialogConfirmListener callback;
    public final ThemeItem item;

    public ExchangeDialogClickListener(VDialogToolUtils dialog, DialogConfirmListener callback, ThemeItem item) {
        this.dialog = dialog;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the callback check, so it closes even when no callback
        // was given.
        dialog.dismiss();
        if (callback != null) {
            callback.onDialogPositiveClick("", "");
            // No report is sent without a callback. When one exists, item must be non-null here.
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 2,
                    item.getResId(), item.getCategory(), item);
        }
    }
}
