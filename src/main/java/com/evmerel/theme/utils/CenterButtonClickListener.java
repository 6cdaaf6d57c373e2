/*
 * Passes clicks on the view it is attached to into the owning FooterStateController's callback,
 * reading that field at each click so later changes still take effect.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class CenterButtonClickListener implements View.OnClickListener {
    public final FooterStateController host;

    public CenterButtonClickListener(FooterStateController footerStateController) {
        this.host = footerStateController;
    }

    @Override
    public void onClick(View view) {
        FooterStateController.FooterActionListener dialogButtonListener = this.host.callback;
        // With no callback set, the click is dropped.
        if (dialogButtonListener != null) {
            dialogButtonListener.centerBtnClick();
        }
    }
}
