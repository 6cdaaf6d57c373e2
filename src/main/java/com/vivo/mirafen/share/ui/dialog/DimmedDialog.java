/*
 * Dialog base class that dims the content behind it to 30% and applies a WindowUtil window style
 * each time it is shown, either derived from the context or taken from a stored style value.
 */
package com.vivo.mirafen.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.vivo.mirafen.share.image.WindowUtil;

/**
 * 描述：   用于显示弹窗时设置背景昏暗度的对话框
 */
class DimmedDialog extends Dialog {

    private int windowStyle = -1;

    public DimmedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (getWindow() != null) {
            this.getWindow().setDimAmount(0.3f);
        }
    }

    @Override
    public void show() {
        super.show();
        // The sentinel -1 means no explicit style is stored, so the style is derived from the
        // context instead.
        if (windowStyle == -1) {
            WindowUtil.applyWindowStyle(getWindow(), getContext());
        } else {
            WindowUtil.applyWindowStyle(getWindow(), windowStyle);
        }
    }

}
