/*
 * Callback for a three-button layout, one method per left, right and center button.
 */
package com.evmerel.theme.utils;

public interface ThreeButtonClickListener {
    void leftBtnClick();

    void rightBtnClick();

    void centerBtnClick();
}
