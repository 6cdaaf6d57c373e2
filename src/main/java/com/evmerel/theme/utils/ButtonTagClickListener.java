/*
 * Routes a click on one of the three footer buttons to the controller's callback, picking the
 * button by the Integer tag stored on the clicked view.
 */
package com.evmerel.theme.utils;

import android.view.View;

public class ButtonTagClickListener implements View.OnClickListener {

    public final FooterStateController holder;

    public ButtonTagClickListener(FooterStateController holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A null view, or a callback that is not set, turns the click into a no-op.
        if (null == view || null == holder.callback) {
            return;
        }
        Object obj = view.getTag();
        if (obj instanceof Integer) {
            int positon = (int) obj;
            // Tag 0 is left, 1 is centre and 2 is right; a non-Integer tag or any other number
            // does nothing.
            if (positon == 0) {
                holder.callback.leftBtnClick();
            } else if (positon == 1) {
                holder.callback.centerBtnClick();
            } else if (positon == 2) {
                holder.callback.rightBtnClick();
            }
        }
    }
}
