/*
 * Positive-button handler of a purchase dialog backed by PaymentManager. When offline, it closes
 * the dialog and shows a network error toast. When online, it takes one of two paths. If no
 * check-point deduction is needed, or the item was bought from inside a buy dialog, it shows the
 * creating-order dialog, reports the click and starts loading the pay order. Otherwise it asks the
 * manager for check-point deduction info and reports a rebuy.
 */
package com.evmerel.theme.pay.payment;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

import java.util.HashMap;

public final class CheckPointPayClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final boolean needCheckPointDeduct;
    public final PaymentManager payPresenter;
    /**
     * Passed unchanged as the last argument of reportOnPayOrderDialogInfo.
     */
    public final int reportFlag;
    public final HashMap reportParams;
    public final ThemeItem themeItem;

    public CheckPointPayClickListener(PaymentManager paymentManager, ThemeItem themeItem, boolean needCheckPointDeduct, Context context, HashMap hashMap, int reportFlag) {
        this.payPresenter = paymentManager;
        this.themeItem = themeItem;
        this.needCheckPointDeduct = needCheckPointDeduct;
        this.context = context;
        this.reportParams = hashMap;
        this.reportFlag = reportFlag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ThemeItem themeItem = this.themeItem;
        // Any exception from dismiss is swallowed, so the error toast still appears.
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            try {
                dialogInterface.dismiss();
            } catch (Exception ignored) {
            }
            ToastUtils.showNetworkErrorToast();
        } else {
            try {
                boolean needDeduct = this.needCheckPointDeduct;
                Context context = this.context;
                PaymentManager paymentManager = this.payPresenter;
                // getIsInBuyDialogBuy overrides the deduction flag; such items go straight to
                // order creation even when needCheckPointDeduct is true.
                if (!needDeduct || themeItem.getIsInBuyDialogBuy()) {
                    paymentManager.showCreatingOrderDialog(context);
                    // Reported before startLoadPayOrder, so the click is recorded even if loading
                    // the order throws.
                    VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|001|01|064", this.themeItem, this.reportParams, true, this.reportFlag);
                    paymentManager.startLoadPayOrder(themeItem);
                    return;
                }
                paymentManager.startCheckPointDeductInfo(context, themeItem);
                DataGatherUtils.reportResRebuy(paymentManager.themeApp, themeItem, true);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
