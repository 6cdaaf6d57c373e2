/*
 * Receives the result of the target-user lookup for PaymentManager and continues the payment. It
 * cancels the pending timeout runnable on the manager's handler. It sets the manager's isPending
 * flag to whether the result is exactly "true", then starts the plugin payment with that flag.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.task.GetTargetUserTask;
import com.evmerel.theme.utils.ThemeLog;

public final class TargetUserCallback implements GetTargetUserTask.Callback {
    public final ThemeItem item;
    public final PaymentManager manager;
    public final CreateOrderEntry orderEntry;
    public final Activity activity;
    public final Runnable timeoutTask;

    public TargetUserCallback(PaymentManager manager, ThemeItem item, Runnable timeoutTask, Activity activity, CreateOrderEntry createOrderEntry) {
        this.manager = manager;
        this.item = item;
        this.timeoutTask = timeoutTask;
        this.activity = activity;
        this.orderEntry = createOrderEntry;
    }

    @Override
    public final void updateResult(String result) {
        PaymentManager paymentManager = this.manager;
        ThemeItem themeItem = this.item;
        ThemeLog.d("PaymentManager", "getTargetUserData-pkgId=" + themeItem.getPackageId() + ",result=" + result);
        // Removing the timeout keeps it from firing after a result has arrived. If it has already
        // run, this does nothing and the payment still starts below.
        paymentManager.handler.removeCallbacks(this.timeoutTask);
        // Any result other than "true", including null or "TRUE", sets isPending to false.
        paymentManager.isPending = "true".equals(result);
        paymentManager.startPlayPluginPayment(this.activity, this.orderEntry, this.item, paymentManager.isPending);
    }
}
