/*
 * View click counterpart of the dialog-button listener: a click on the retain dialog's positive
 * view calls the callback's onPositiveClick, unless the callback is null.
 */
package app.tryuse.dialog;

import android.view.View;

import com.evmerel.theme.apply.tryuse.VipRetainState;

/**
 * 挽留弹窗中肯定按钮的点击监听器
 */
public final class VipRetainPositiveViewClickListener implements View.OnClickListener {
    public final VipRetainState.VipRetainDialogCallBack callBack;

    public VipRetainPositiveViewClickListener(VipRetainState.VipRetainDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onPositiveClick();
        }
    }
}
