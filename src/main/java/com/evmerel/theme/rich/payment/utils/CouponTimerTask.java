/*
 * Timer task that, when it fires, moves to the given Activity's UI thread and runs
 * ShowSoldOutRunnable, which reports the voucher as sold out. It holds only what that runnable
 * needs: the dialog to close, the collection task to cancel, and the page arguments it forwards
 * unchanged.
 */
package com.evmerel.theme.rich.payment.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.task.GetVoucherCollectionTask;

import java.util.TimerTask;

import promotion.card.PromCardData;

public final class CouponTimerTask extends TimerTask {

    public final Context context;
    public final Dialog dialog;
    public final GetVoucherCollectionTask task;
    /**
     * Together with the fields from voucherInfo through number, this is passed in declaration
     * order to DialogUtils.jumpPage, with position in the second slot after context.
     */
    public final int position;
    public final PromCardData voucherInfo;
    public final BannerItem banner;
    public final int count;
    public final ThemeItem themeItem;
    public final boolean flagZ;
    public final boolean flagA;
    public final int index;
    public final ViewItemVo viewItem;
    public final boolean flagD;
    public final int number;

    public CouponTimerTask(Context context, Dialog dialog, GetVoucherCollectionTask task, int position, PromCardData voucherInfo, BannerItem banner,
                           int count, ThemeItem themeItem, boolean flagZ, boolean flagA, int index, ViewItemVo viewItem, boolean flagD, int number) {
        this.context = context;
        this.dialog = dialog;
        this.task = task;
        this.position = position;
        this.voucherInfo = voucherInfo;
        this.banner = banner;
        this.count = count;
        this.themeItem = themeItem;
        this.flagZ = flagZ;
        this.flagA = flagA;
        this.index = index;
        this.viewItem = viewItem;
        this.flagD = flagD;
        this.number = number;
    }

    @Override
    public void run() {
        // run executes on the Timer's background thread, so UI work must be posted; a context that
        // is not an Activity has no UI thread to post to, and the timeout is dropped.
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(new ShowSoldOutRunnable(this));
        }
    }
}
