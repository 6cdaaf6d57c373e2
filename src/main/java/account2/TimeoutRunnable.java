/*
 * Handles a coupon request that hasn't finished within three seconds, on the UI thread where
 * TimeoutTask posts it. It closes the loading dialog, shows the sold-out toast, cancels the
 * request if it is still running, jumps whatever the type, and cancels the shared voucherTimer.
 */
package account2;

import android.os.AsyncTask;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ToastUtils;

/**
 * 领券超时后关闭加载框、提示并跳转页面
 */
public class TimeoutRunnable implements Runnable {
    public final TimeoutTask outer;

    public TimeoutRunnable(TimeoutTask timeoutTask) {
        this.outer = timeoutTask;
    }

    @Override
    public void run() {
        DialogUtils.toggleLoadingAnim(outer.dialog, outer.drawable, 2);
        ToastUtils.showToast(outer.context, R.string.coupons_are_sold_out);
        if (outer.task != null && outer.task.getStatus() == AsyncTask.Status.RUNNING) {
            outer.task.cancel(true);
        }
        DialogUtils.jumpPageAt(outer.context, 1, outer.componentsType, outer.promoCard, outer.item, outer.pos, outer.themeItem, outer.flag1, outer.flag2, outer.clickType, outer.vo, outer.flag3, outer.extra);
        if (DialogUtils.voucherTimer != null) {
            DialogUtils.voucherTimer.cancel();
            DialogUtils.voucherTimer = null;
        }
    }
}
