/*
 * Forwards right-button clicks to the FooterViewHelper's callback when one is set, without the
 * fast-click filtering that GuardedRightButtonClickListener applies.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class RightButtonClickListener2 implements View.OnClickListener {
    public final FooterViewHelper dialog;

    public RightButtonClickListener2(FooterViewHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.rightBtnClick();
        }
    }

}
