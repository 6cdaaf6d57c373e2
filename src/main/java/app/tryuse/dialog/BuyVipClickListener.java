/*
 * Forwards a click on the trial-end dialog's buy-membership button to the callback's
 * onBuyVipClick; with a null callback the click does nothing.
 */
package app.tryuse.dialog;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * 试用结束弹窗中购买会员按钮的点击监听器
 */
public final class BuyVipClickListener implements View.OnClickListener {
    public final TryUseEndState.VipPurchaseDialogCallBack callBack;

    public BuyVipClickListener(TryUseEndState.VipPurchaseDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onBuyVipClick();
        }
    }
}
