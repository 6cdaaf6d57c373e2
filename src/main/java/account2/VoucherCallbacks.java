/*
 * Receives the result of the GetVoucherCollectionTask started in DialogUtils.getVoucherCollection.
 * It holds the loading dialog, the drawable, type and every jump argument. On success it posts
 * DiscountInfoRunnable to the app handler with a 1.5 s delay and cancels voucherTimer at once. On
 * error it closes the loading dialog, cancels the timer, toasts the server message and jumps. task
 * is kept so each path can release the task's callback.
 */
package account2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.DiscountCollectionVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.task.GetVoucherCollectionTask;
import com.evmerel.theme.utils.ToastUtils;

import promotion.card.PromCardData;

public class VoucherCallbacks implements GetVoucherCollectionTask.Callbacks {
    public final Drawable drawable;
    public final AlertDialog dialog;
    /**
     * type decides whether DiscountInfoRunnable jumps: only 1 and 2 do, while the error path jumps
     * for any type.
     */
    public final int type;
    public final Context context;
    public final int componentsType;
    public final PromCardData promoCard;
    public final BannerItem item;
    public final int pos;
    public final ThemeItem themeItem;
    public final boolean flag1;
    public final boolean flag2;
    public final int clickType;
    public final ViewItemVo vo;
    public final boolean flag3;
    public final int extra;
    /**
     * Its callback is released at the end of the error path here and at the end of
     * DiscountInfoRunnable.
     */
    public final GetVoucherCollectionTask task;


    public VoucherCallbacks(Drawable drawable, AlertDialog dialog, int type, Context context, int componentsType, PromCardData promoCard, BannerItem item, int pos, ThemeItem themeItem, boolean flag1, boolean flag2, int clickType, ViewItemVo vo, boolean flag3, int extra, GetVoucherCollectionTask task) {
        this.drawable = drawable;
        this.dialog = dialog;
        this.type = type;
        this.context = context;
        this.componentsType = componentsType;
        this.promoCard = promoCard;
        this.item = item;
        this.pos = pos;
        this.themeItem = themeItem;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.clickType = clickType;
        this.vo = vo;
        this.flag3 = flag3;
        this.extra = extra;
        this.task = task;
    }

    @Override
    public void updateDiscountInfo(DiscountCollectionVo info) {
        Handler mHandler = ThemeApp.getInstance().getHandler();
        mHandler.postDelayed(new DiscountInfoRunnable(this), 1500);// 延迟1.5s跳转
        // The timer is cancelled now, not after the delay, so a timeout that hasn't run yet is
        // dropped and can't also close the dialog and jump.
        if (DialogUtils.voucherTimer != null) {
            DialogUtils.voucherTimer.cancel();
            DialogUtils.voucherTimer = null;
        }
    }

    @Override
    public void updateDiscountError(DiscountCollectionVo info) {
        try {
            if (drawable != null) {
                DialogUtils.toggleLoadingAnim(dialog, drawable, 2);
            }
            if (DialogUtils.voucherTimer != null) {
                DialogUtils.voucherTimer.cancel();
                DialogUtils.voucherTimer = null;
            }
            // Without a context neither the toast nor the jump happens, yet the dialog is still
            // closed and the timer cancelled.
            if (context != null) {
                ToastUtils.showToast(context, info.getMsg());
                DialogUtils.jumpPageAt(context, 1, componentsType, promoCard, item, pos, themeItem, flag1, flag2, clickType, vo, flag3, extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the callback is released even when closing, toasting or jumping
        // throws.
        task.realeaseCallBack();
    }
}
