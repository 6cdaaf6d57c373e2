/*
 * Receives the outcome of a GetVoucherCollectionTask. On error it closes the dialog, stops the
 * shared voucher timer, shows the server message and opens the target page. On success it stops
 * the timer and schedules VoucherCollectedRunnable, built from this object, 1.5 seconds later on
 * the app handler. Cancelling DialogUtils.voucherTimer in both paths stops CouponTimerTask from
 * also reporting sold out.
 */
package com.evmerel.theme.rich.payment.utils;

import android.app.Dialog;
import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.DiscountCollectionVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.task.GetVoucherCollectionTask;
import com.evmerel.theme.utils.ToastUtils;

import promotion.card.PromCardData;

public final class VoucherCollectionCallback implements GetVoucherCollectionTask.Callbacks {

    public final Dialog dialog;
    public final int position;
    public final Context context;
    public final int count;
    public final PromCardData voucherInfo;
    public final BannerItem banner;
    public final int type;
    public final ThemeItem themeItem;
    public final boolean flagI;
    public final boolean flagJ;
    public final int index;
    public final ViewItemVo viewItem;
    public final boolean flagM;
    public final int number;
    /**
     * The task whose callback is released after an error has been handled.
     */
    public final GetVoucherCollectionTask task;

    public VoucherCollectionCallback(Dialog dialog, int position, Context context, int count, PromCardData voucherInfo,
                                     BannerItem banner, int type, ThemeItem themeItem, boolean flagI,
                                     boolean flagJ, int index, ViewItemVo viewItem, boolean flagM,
                                     int number, GetVoucherCollectionTask task) {
        this.dialog = dialog;
        this.position = position;
        this.context = context;
        this.count = count;
        this.voucherInfo = voucherInfo;
        this.banner = banner;
        this.type = type;
        this.themeItem = themeItem;
        this.flagI = flagI;
        this.flagJ = flagJ;
        this.index = index;
        this.viewItem = viewItem;
        this.flagM = flagM;
        this.number = number;
        this.task = task;
    }

    @Override
    public void updateDiscountError(DiscountCollectionVo discountInfo) {
        // Any exception while closing, toasting or navigating is printed and swallowed, so the
        // callback is still released below.
        try {
            DialogUtils.showOrDismiss(dialog, 2);
            if (DialogUtils.voucherTimer != null) {
                DialogUtils.voucherTimer.cancel();
                DialogUtils.voucherTimer = null;
            }
            if (context != null) {
                // discountInfo is dereferenced here, so a null value lands in the catch block and
                // skips the page jump.
                ToastUtils.showToast(context, discountInfo.getMsg());
                // jumpPage gets count in the slot CouponTimerTask fills with position, and type in
                // the slot it fills with count.
                DialogUtils.jumpPage(context, count, voucherInfo, banner, type, themeItem, flagI, flagJ, index, viewItem, flagM, number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        task.realeaseCallBack();
    }

    @Override
    public void updateDiscountInfo(DiscountCollectionVo discountInfo) {
        // The delay is 1500 ms; the timer is cancelled right away, before the runnable runs.
        ThemeApp.getInstance().getHandler().postDelayed(new VoucherCollectedRunnable(this), 1500L);
        if (DialogUtils.voucherTimer != null) {
            DialogUtils.voucherTimer.cancel();
            DialogUtils.voucherTimer = null;
        }
    }
}
