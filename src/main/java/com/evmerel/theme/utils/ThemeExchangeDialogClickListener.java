/*
 * Click handler that dismisses the exchange dialog and reports the click together with the theme
 * item's resource id and category. Unlike GoldExchangeClickListener, it opens no page.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;

public final class ThemeExchangeDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ThemeItem themeItem;

    public ThemeExchangeDialogClickListener(com.torviria.widget.dialog.VDialog dialog, ThemeItem themeItem) {
        this.dialog = dialog;
        this.themeItem = themeItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // Both steps are skipped when no dialog was given.
        if (dialog != null) {
            dialog.dismiss();
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 1, this.themeItem.getResId(), this.themeItem.getCategory(), this.themeItem);
        }
    }
}
