/*
 * Forwards a click on the dialog's left button to the owner's callback, dropping clicks that
 * CommonUtils2 judges too fast. With no callback set, the click is ignored before any fast-click
 * check.
 */
package com.evmerel.theme.utils;

import android.view.View;

/**
 * 左边按钮点击监听
 */
public final class LeftBtnClickListener implements android.view.View.OnClickListener {
    public final ThemeDialog owner;
    public LeftBtnClickListener(ThemeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.callback != null) {
            if (CommonUtils2.isFastClick()) {
                ThemeLog.d("v2", "== LeftBtnClick fast click ==");
                return;
            }
            owner.callback.leftBtnClick();
        }
    }
}
