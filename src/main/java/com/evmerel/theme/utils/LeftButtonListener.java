/*
 * Click handler that calls leftBtnClick on the FooterViewHelper's callback, which is read at click
 * time and skipped when null, with no fast-click filtering.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class LeftButtonListener implements View.OnClickListener {
    public final FooterViewHelper owner;

    public LeftButtonListener(FooterViewHelper helper) {
        this.owner = helper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThreeButtonClickListener leftButtonCallback = this.owner.callback;
        if (leftButtonCallback != null) {
            leftButtonCallback.leftBtnClick();
        }
    }
}
