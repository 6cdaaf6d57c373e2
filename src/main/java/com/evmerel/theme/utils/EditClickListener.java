/*
 * Forwards a view click to the FooterStateController's action callback as editBtnClick. The
 * callback is read at click time, so a null callback makes the click do nothing.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    public final FooterStateController holder;

    public EditClickListener(FooterStateController holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FooterStateController.FooterActionListener listener = this.holder.callback;
        if (listener != null) {
            listener.editBtnClick();
        }
    }
}
