/*
 * Dialog button listener for the member trial dialog: whatever dialog and button index arrive, it
 * calls onPositiveClick on the callback if one was supplied.
 */
package app.tryuse.dialog;

import android.content.DialogInterface;

import com.evmerel.theme.apply.tryuse.VipUseEndState;

/**
 * 会员试用弹窗点击肯定按钮时的监听器
 */
public final class VipUsePositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final VipUseEndState.VipUseDialogCallBack callBack;

    public VipUsePositiveDialogClickListener(VipUseEndState.VipUseDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callBack != null) {
            callBack.onPositiveClick();
        }
    }
}
