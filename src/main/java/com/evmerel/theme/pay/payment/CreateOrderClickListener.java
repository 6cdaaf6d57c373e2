/*
 * Confirm-button handler that starts order creation through VivoPayManager. When offline, it
 * dismisses the dialog and shows a network error toast. Otherwise it creates a progress dialog and
 * stores it in the manager's progressDialog field rather than a local variable. It then starts
 * loading the pay order with 0 and reports "next" under code 1016.
 */
package com.evmerel.theme.pay.payment;

import android.content.Context;
import android.content.DialogInterface;

import app.format.DrawableLoader;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.utils.ToastUtils;

public final class CreateOrderClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final VivoPayManager payManager;
    public final ThemeItem themeItem;

    public CreateOrderClickListener(VivoPayManager vivoPayManager, ThemeItem themeItem, Context context) {
        this.payManager = vivoPayManager;
        this.themeItem = themeItem;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        VivoPayManager vivoPayManager = this.payManager;
        ThemeItem themeItem = this.themeItem;
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            dialogInterface.dismiss();
            ToastUtils.showNetworkErrorToast();
        } else {
            try {
                // The progress dialog reference lives on the manager, and code outside this
                // listener uses it through that field.
                vivoPayManager.progressDialog = ProgressDialog.show(this.context, null, vivoPayManager.themeApp.getString(R.string.payment_creating_order));
                vivoPayManager.progressDialog.setIndeterminateDrawable(DrawableLoader.getDrawable(vivoPayManager.themeApp, R.drawable.vigour_progress_anim));
                vivoPayManager.progressDialog.show();
                vivoPayManager.startLoadPayOrder(themeItem, 0);
                DataGatherUtils.reportDiyCfrom(1016, "next");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
