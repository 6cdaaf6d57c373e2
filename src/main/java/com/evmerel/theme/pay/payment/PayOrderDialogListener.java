/*
 * Confirm-button handler for a pay-order dialog tied to the trial-end flow. When offline, it
 * dismisses the dialog and then, depending on finishActivity, either finishes the hosting activity
 * or reopens the trial-end dialog; a network error toast follows. When online, it shows the
 * manager's creating-order dialog, reports the click with flag -1 and starts loading the pay order
 * for the item.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

import java.util.HashMap;

public final class PayOrderDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final boolean finishActivity;
    public final PaymentManager payPresenter;
    public final HashMap reportParams;
    public final ThemeItem themeItem;
    public final ResTryUseEndDialogManager tryUseEndDialogManager;

    public PayOrderDialogListener(PaymentManager paymentManager, ThemeItem themeItem, boolean finishActivity, Context context, ResTryUseEndDialogManager resTryUseEndDialogManager, HashMap hashMap) {
        this.payPresenter = paymentManager;
        this.themeItem = themeItem;
        this.finishActivity = finishActivity;
        this.context = context;
        this.tryUseEndDialogManager = resTryUseEndDialogManager;
        this.reportParams = hashMap;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PaymentManager paymentManager = this.payPresenter;
        ThemeItem themeItem = this.themeItem;
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            dialogInterface.dismiss();
            if (this.finishActivity) {
                Context context = this.context;
                // If finishActivity is set but the context is not an Activity, nothing is finished
                // and the trial-end dialog is not reopened; the user sees only the toast.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                // tryUseEndDialogManager must be non-null whenever finishActivity is false.
                this.tryUseEndDialogManager.showTryuseEndDialog();
            }
            ToastUtils.showNetworkErrorToast();
        } else {
            try {
                paymentManager.showCreatingOrderDialog(this.context);
                // Reported before startLoadPayOrder, so the click is logged even if loading
                // throws.
                VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|001|01|064", this.themeItem, this.reportParams, true, -1);
                paymentManager.startLoadPayOrder(themeItem);
            } catch (Exception e) {
                // Failures are printed and swallowed; a creating-order dialog that is already
                // shown is not closed here.
                e.printStackTrace();
            }
        }
    }
}
