/*
 * Dispatches clicks on the sale-countdown buttons to the controller's callback by the view's
 * Integer tag: 0 goes left, 1 center and 2 right. A null view, a null callback, a tag that is not
 * an Integer, or any other index does nothing.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class SaleCountdownClickListener implements View.OnClickListener {
    public final FooterStateController callback;
    public SaleCountdownClickListener(FooterStateController controller) {
        this.callback = controller;
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // The callback is read from the controller on each click, so a callback replaced after
        // construction is used.
        if (callback.callback == null) {
            return;
        }
        Object o = v.getTag();
        if (o instanceof Integer) {
            int index = (int) o;
            if (index == 0) {
                callback.callback.leftBtnClick();
            } else if (index == 1) {
                callback.callback.centerBtnClick();
            } else if (index == 2) {
                ThemeLog.d("v2", "initSaleCountdownLayout--rightBtnClick");
                callback.callback.rightBtnClick();
            }
        }
    }
}
