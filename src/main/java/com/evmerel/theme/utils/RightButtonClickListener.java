/*
 * Click handler that logs a right-button click and forwards it to the FooterStateController's
 * callback through rightBtnClick.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class RightButtonClickListener implements View.OnClickListener {
    public final FooterStateController dialog;

    public RightButtonClickListener(FooterStateController dialogController) {
        this.dialog = dialogController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FooterStateController dialogController = this.dialog;
        // The callback is read at click time, so one set after construction still receives clicks;
        // while it is null, clicks do nothing.
        if (dialogController.callback != null) {
            ThemeLog.d("v2", "mRightButtonListener--rightBtnClick");
            dialogController.callback.rightBtnClick();
        }
    }
}
