/*
 * Click handler for the gold exchange dialog. It dismisses the dialog and opens an H5 page titled
 * with the gold_title string, at the entrance URL from the cash config. It then reports the click
 * together with the item's resource id and category.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

public final class GoldExchangeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;
    public final ThemeItem themeItem;

    public GoldExchangeClickListener(com.torviria.widget.dialog.VDialog dialog, Context context, ThemeItem themeItem) {
        this.dialog = dialog;
        this.context = context;
        this.themeItem = themeItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // All three steps run only when a dialog was given; with a null dialog the click does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
            // mCashConfigBean is static state used without a null check, so it must be loaded
            // before the click.
            ThemeConstants.CashConfigBean cashConfigBean = ThemeConstants.mCashConfigBean;
            ResListUtils.goToThemeH5ViewARouter(context, ThemeApp.getInstance().getString(R.string.gold_title), cashConfigBean.getEntranceUrl(), "", -1);
            VivoDataReporter.getInstance().reportPreviewExchangeDialogExposeAndClick(2, 3, this.themeItem.getResId(), this.themeItem.getCategory(), this.themeItem);
        }
    }
}
