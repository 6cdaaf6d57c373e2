/*
 * Routes footer button clicks to host.callback by the clicked view's Integer tag: 0 is left, 1
 * center, 2 right. A null view, a null callback, a non-Integer tag or any other number does
 * nothing.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class ButtonClickListener2 implements View.OnClickListener {
    public ButtonClickListener2(FooterViewHelper host) {
        this.host = host;
    }

    public final FooterViewHelper host;

    @Override
    public void onClick(View view) {
        if (view != null && host.callback != null) {
            Object o = view.getTag();
            if (o instanceof Integer) {
                if ((int) o == 0) {
                    host.callback.leftBtnClick();
                } else if ((int) o == 1) {
                    host.callback.centerBtnClick();
                } else if ((int) o == 2) {
                    host.callback.rightBtnClick();
                }
            }
        }
    }
}
