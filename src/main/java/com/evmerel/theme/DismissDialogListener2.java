/*
 * Click listener that dismisses its dialog for any button, with no further effect.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

// 通用取消弹窗监听器
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
