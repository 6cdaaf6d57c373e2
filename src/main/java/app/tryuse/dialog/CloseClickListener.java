/*
 * Forwards the trial-end dialog's close-button click to the callback's onCloseClick, doing nothing
 * when the callback is null.
 */
package app.tryuse.dialog;

import android.view.View;

import com.evmerel.theme.apply.tryuse.TryUseEndState;

/**
 * 试用结束弹窗点击关闭按钮时的监听器
 */
public final class CloseClickListener implements View.OnClickListener {
    public final TryUseEndState.VipPurchaseDialogCallBack callBack;

    public CloseClickListener(TryUseEndState.VipPurchaseDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onCloseClick();
        }
    }
}
