/*
 * Confirm-button handler for buying a resource through PaymentManager. When offline, it dismisses
 * the dialog and shows a network error toast. When online, it shows the creating-order dialog and
 * starts loading the pay order, and it reports a rebuy event when isRebuy is set.
 */
package com.evmerel.theme.pay.payment;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class RebuyClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final boolean isRebuy;
    public final PaymentManager payPresenter;
    public final ThemeItem themeItem;

    public RebuyClickListener(PaymentManager paymentManager, ThemeItem themeItem, Context context, boolean isRebuy) {
        this.payPresenter = paymentManager;
        this.themeItem = themeItem;
        this.context = context;
        this.isRebuy = isRebuy;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PaymentManager paymentManager = this.payPresenter;
        ThemeItem themeItem = this.themeItem;
        if(NetworkUtilities.isNetworkDisConnect(themeItem)) {
        dialogInterface.dismiss();
        ToastUtils.showNetworkErrorToast();
    } else {
        try {
            paymentManager.showCreatingOrderDialog(this.context);
            paymentManager.startLoadPayOrder(themeItem);
            // The rebuy report comes after startLoadPayOrder, so an exception there skips it.
            if (this.isRebuy) {
                DataGatherUtils.reportResRebuy(paymentManager.themeApp, themeItem, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }
}
