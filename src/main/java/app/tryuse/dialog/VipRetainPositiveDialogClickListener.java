/*
 * DialogInterface button listener for the retain dialog: it ignores the dialog and the button
 * index and calls onPositiveClick on the callback, if one was given.
 */
package app.tryuse.dialog;

import android.content.DialogInterface;

import com.evmerel.theme.apply.tryuse.VipRetainState;

/**
 * 挽留弹窗点击肯定按钮时的监听器
 */
public final class VipRetainPositiveDialogClickListener implements DialogInterface.OnClickListener {
    public final VipRetainState.VipRetainDialogCallBack callBack;

    public VipRetainPositiveDialogClickListener(VipRetainState.VipRetainDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callBack != null) {
            callBack.onPositiveClick();
        }
    }
}
