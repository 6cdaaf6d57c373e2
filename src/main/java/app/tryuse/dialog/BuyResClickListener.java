/*
 * Forwards a click on the trial-end dialog's buy-resource button to the callback's onBuyResClick;
 * with a null callback the click does nothing.
 */
package app.tryuse.dialog;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * 试用结束弹窗中购买资源按钮的点击监听器
 */
public final class BuyResClickListener implements View.OnClickListener {
    public final TryUseEndState.VipPurchaseDialogCallBack callBack;

    public BuyResClickListener(TryUseEndState.VipPurchaseDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onBuyResClick();
        }
    }
}
