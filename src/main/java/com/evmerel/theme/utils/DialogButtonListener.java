/*
 * Adds left, right, center and edit button callbacks to
 * FooterStateController.FooterActionListener.
 */
package com.evmerel.theme.utils;

public interface DialogButtonListener extends FooterStateController.FooterActionListener {
    void leftBtnClick();

    void rightBtnClick();

    void centerBtnClick();

    void editBtnClick();
}
