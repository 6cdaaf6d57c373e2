/*
 * Connects a FooterView's one-, two- or three-button layouts to a FooterClickCallback. Three
 * shared listeners forward left, center and right clicks to the callback, and the setup methods
 * choose a layout from which labels are non-empty. A SaleCountdownLayout given to the constructor
 * gets a TagClickDispatcher as its click listener. In most branches the setup methods check the
 * footer's button state and skip setState and listener wiring when it already equals 10.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.widget.FooterView;
import com.evmerel.theme.widget.SaleCountdownLayout;

public class FooterController {
    public FooterView footerView = null;
    public FooterClickCallback callback = null;

    /**
     * The countdown view is optional; when it is null no click dispatcher is attached.
     */
    public FooterController(FooterView footerView, SaleCountdownLayout view, FooterClickCallback callback) {
        this.footerView = footerView;
        this.callback = callback;
        if (view != null) {
            view.setOnClickListener(new TagClickDispatcher(this));
        }
    }

    /**
     * The callback field is read at click time, so it may be null or replaced after construction
     * without breaking the listeners.
     */
    public View.OnClickListener leftBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.leftBtnClick();
            }
        }
    };

    public View.OnClickListener rightBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.rightBtnClick();
            }
        }
    };

    public View.OnClickListener centerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.centerBtnClick();
            }
        }
    };

    public interface FooterClickCallback {
        void leftBtnClick();

        void centerBtnClick();

        void rightBtnClick();
    }

    /**
     * Returns true when the footer's current state differs from btnState; footerView must be
     * non-null.
     */
    public final boolean isNotBtnState(int btnState) {
        return footerView.getBtnState() != btnState;
    }

    /**
     * Both labels non-empty gives two buttons, only strLeft gives one; otherwise a single button
     * shows strRight with the left listener and no state check or change.
     */
    public void setAllUnUpdateView(String strLeft, String strRight, boolean isfromsetting) {
        footerView.setFromSetting(isfromsetting);
        if (!TextUtils.isEmpty(strLeft) && !TextUtils.isEmpty(strRight)) {
            footerView.setTwoButtonLayout(strLeft, strRight);
            // When the state is already 10 the labels are still updated, but setState and listener
            // wiring are skipped.
            if (!isNotBtnState(10)) {
                return;
            }
            footerView.setState(10, 0, 0);
            footerView.setLeftBtnClickListener(leftBtnListener);
            footerView.setRightBtnClickListener(rightBtnListener);
        } else if (!TextUtils.isEmpty(strLeft)) {
            footerView.setOneButtonLayout(strLeft);
            if (!isNotBtnState(10)) {
                return;
            }
            footerView.setState(10, 0, 0);
            footerView.setLeftBtnClickListener(leftBtnListener);
        } else {
            // Also reached when both labels are empty, so the lone button then gets an empty
            // label.
            footerView.setOneButtonLayout(strRight);
            footerView.setLeftBtnClickListener(leftBtnListener);
        }
    }

    /**
     * A non-empty strLeft selects three buttons; otherwise the online switch preference picks
     * center plus right as two buttons, or right alone.
     */
    public void setRecommend(String strLeft, String strCenter, String strRight) {
        if (!TextUtils.isEmpty(strLeft)) {
            footerView.setThreeButtonLayout(strLeft, strCenter, strRight);
            if (!isNotBtnState(10)) {
                return;
            }
            footerView.setState(10, 0, 0);
            footerView.setLeftBtnClickListener(leftBtnListener);
            footerView.setCenterBtnClickListener(centerBtnListener);
            footerView.setRightBtnClickListener(rightBtnListener);
        } else {
            if (PreferenceUtils.getOnlineSwitchState()) {
                footerView.setTwoButtonLayout(strCenter, strRight);
                // The left slot shows strCenter here, so it reports a center click.
                footerView.setLeftBtnClickListener(centerBtnListener);
                footerView.setRightBtnClickListener(rightBtnListener);
            } else {
                footerView.setOneButtonLayout(strRight);
                // The lone button shows strRight, so it reports a right click.
                footerView.setLeftBtnClickListener(rightBtnListener);
            }
        }
    }
}
