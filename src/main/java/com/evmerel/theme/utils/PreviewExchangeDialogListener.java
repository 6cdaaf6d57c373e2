/*
 * Dialog button handler that closes the preview-exchange dialog and then reports the click, with
 * the item's resId, category and the item itself, to the data reporter.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;

public final class PreviewExchangeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final VDialogToolUtils dialog;
    public final ThemeItem item;

    public PreviewExchangeDialogListener(VDialogToolUtils dialog, ThemeItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismisses before reporting, so the dialog is already closed even if reporting throws.
        this.dialog.dismiss();
        VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(1, 1, this.item.getResId(), this.item.getCategory(), this.item);
    }
}
