/*
 * Runs on the app handler 1.5 s after a coupon claim succeeds, reading all state from its
 * VoucherCallbacks. It closes the loading dialog when a drawable exists, and jumps through
 * jumpPageAt for type 1 or 2 with a non-null context. It then releases the task's callback whether
 * or not a jump happened.
 */
package account2;

/**
 * 领券成功后关闭加载框并跳转页面
 */
public class DiscountInfoRunnable implements Runnable {
    public final VoucherCallbacks outer;

    public DiscountInfoRunnable(VoucherCallbacks voucherCallbacks) {
        this.outer = voucherCallbacks;
    }

    @Override
    public void run() {
        if (outer.drawable != null) {
            DialogUtils.toggleLoadingAnim(outer.dialog, outer.drawable, 2);
        }
        if (outer.type == 1 && outer.context != null) {
            DialogUtils.jumpPageAt(outer.context, 0, outer.componentsType, outer.promoCard, outer.item, outer.pos, outer.themeItem, outer.flag1, outer.flag2, outer.clickType, outer.vo, outer.flag3, outer.extra);
        } else if (outer.type == 2) {
            if (outer.context != null) {
                DialogUtils.jumpPageAt(outer.context, 1, outer.componentsType, outer.promoCard, outer.item, outer.pos, outer.themeItem, outer.flag1, outer.flag2, outer.clickType, outer.vo, outer.flag3, outer.extra);
            }
        }
        outer.task.realeaseCallBack();
    }
}
