/*
 * Callback for a three-button bar; only the left click passes a state flag.
 */
package com.evmerel.theme.utils;

public interface ButtonClickListener {
    void leftBtnClick(boolean state);

    void rightBtnClick();

    void centerBtnClick();
}
