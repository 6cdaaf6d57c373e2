/*
 * Callback for a preview slid to the centre, left or right.
 */
package com.evmerel.theme;

public interface PreviewSlideListener {
    void onCenterSlide();

    void onLeftSlide();

    void onRightSlide();
}
