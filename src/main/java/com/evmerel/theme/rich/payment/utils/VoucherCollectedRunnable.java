package com.evmerel.theme.rich.payment.utils;

/**
 * Runs 1.5 s after a voucher is collected: closes the waiting dialog, jumps to the page for
 * voucher types 1 and 2, then releases the task callback.
 */
public final class VoucherCollectedRunnable implements Runnable {
    public final VoucherCollectionCallback callback;

    public VoucherCollectedRunnable(VoucherCollectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VoucherCollectionCallback cb = callback;
        DialogUtils.showOrDismiss(cb.dialog, 2);
        if ((cb.position == 1 || cb.position == 2) && cb.context != null) {
            DialogUtils.jumpPage(cb.context, cb.count, cb.voucherInfo, cb.banner, cb.type, cb.themeItem, cb.flagI, cb.flagJ, cb.index, cb.viewItem, cb.flagM, cb.number);
        }
        cb.task.realeaseCallBack();
    }
}
