/*
 * Forwards a click on the member trial dialog's positive view to the callback's onPositiveClick; a
 * null callback makes the click a no-op.
 */
package app.tryuse.dialog;

import android.view.View;

import com.evmerel.theme.apply.tryuse.VipUseEndState;

/**
 * 会员试用弹窗中肯定按钮的点击监听器
 */
public final class VipUsePositiveViewClickListener implements View.OnClickListener {
    public final VipUseEndState.VipUseDialogCallBack callBack;

    public VipUsePositiveViewClickListener(VipUseEndState.VipUseDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            callBack.onPositiveClick();
        }
    }
}
