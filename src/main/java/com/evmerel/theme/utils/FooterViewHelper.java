/*
 * Sets up a FooterView's buttons from two label strings and wires click listeners that report back
 * through a ThreeButtonClickListener. The left and right listeners are created once per helper and
 * reused on every call. When a sale countdown layout is given, it gets its own listener.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.SaleCountdownLayout;

/**
 * 处理FooterView相关逻辑
 */
public final class FooterViewHelper {
    public final FooterView footerView;
    public final LeftButtonListener leftClickListener = new LeftButtonListener(this);
    public final RightButtonClickListener2 rightClickListener = new RightButtonClickListener2(this);
    public final ThreeButtonClickListener callback;

    public FooterViewHelper(FooterView footerView, SaleCountdownLayout saleCountLayout,
                            ThreeButtonClickListener callback) {
        this.footerView = footerView;
        this.callback = callback;
        if (saleCountLayout != null) {
            saleCountLayout.setOnClickListener(new ButtonClickListener2(this));
        }
    }

    /**
     * The layout depends on which labels are set. Both labels give two buttons, only str1 gives
     * one button, and only str2 or neither gives the download-more layout. In the one-button and
     * two-button cases, state 10 and the listeners are applied only if the footer is not already
     * in state 10. The download-more layout always sets the left listener.
     */
    public void setAllUnUpdateView(String str1, String str2, boolean fromSetting, boolean fromLocal) {
        footerView.setFromSetting(fromSetting);
        footerView.setFromLocal(fromLocal);
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            if (!TextUtils.isEmpty(str1)) {
                footerView.setOneButtonLayout(str1);
                if (footerView.getBtnState() != 10) {
                    footerView.setState(10, 0, "0");
                    footerView.setLeftBtnClickListener(leftClickListener);
                }
            } else {
                footerView.setDownloadMoreLayout(str2, fromLocal);
                footerView.setLeftBtnClickListener(leftClickListener);
            }
            return;
        }
        footerView.setTwoButtonLayout(str1, str2);
        if (footerView.getBtnState() != 10) {
            footerView.setState(10, 0, "0");
            footerView.setLeftBtnClickListener(leftClickListener);
            footerView.setRightBtnClickListener(rightClickListener);
        }
    }
}
