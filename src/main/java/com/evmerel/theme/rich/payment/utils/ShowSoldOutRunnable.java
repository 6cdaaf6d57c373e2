/*
 * Runs on the UI thread when a CouponTimerTask fires. It passes the task's dialog to
 * DialogUtils.showOrDismiss with 2, toasts sold out, cancels the collection task if running, opens
 * the page via jumpPage, then cancels and clears the shared voucher timer.
 */
package com.evmerel.theme.rich.payment.utils;

import android.os.AsyncTask;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ToastUtils;

public final class ShowSoldOutRunnable implements Runnable {
    public final CouponTimerTask task;

    public ShowSoldOutRunnable(CouponTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.showOrDismiss(task.dialog, 2);
        ToastUtils.showToast(task.context, R.string.coupons_are_sold_out);
        if ((task.task != null) && (task.task.getStatus() == AsyncTask.Status.RUNNING)) {
            task.task.cancel(true);
        }
        DialogUtils.jumpPage(task.context, task.position, task.voucherInfo, task.banner, task.count, task.themeItem, task.flagZ, task.flagA, task.index, task.viewItem, task.flagD, task.number);
        if (DialogUtils.voucherTimer != null) {
            DialogUtils.voucherTimer.cancel();
            DialogUtils.voucherTimer = null;
        }
    }
}
