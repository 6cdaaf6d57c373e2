/*
 * Routes a click to the holder's callback by the view's Integer tag: 0 goes to left, 1 to center
 * and 2 to right. Any other tag, a null view or a null callback does nothing, and the callback is
 * read at click time.
 */
package com.evmerel.theme.utils;

import android.view.View;

public class TagClickDispatcher implements View.OnClickListener {
    public final FooterController holder;

    public TagClickDispatcher(final FooterController holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (null == v || null == this.holder.callback) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            final int clickId = (int) tag;
            if (0 == clickId) {
                this.holder.callback.leftBtnClick();
            } else if (1 == clickId) {
                this.holder.callback.centerBtnClick();
            } else if (2 == clickId) {
                this.holder.callback.rightBtnClick();
            }
        }
    }
}
