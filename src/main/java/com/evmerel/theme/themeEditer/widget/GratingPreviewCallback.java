package com.evmerel.theme.themeEditer.widget;

/**
 * Told of the grating preview's size changes and of clicks on its buttons.
 */
public interface GratingPreviewCallback {
    void onLayoutChange(int w, int h);

    void onCancleClick();

    void onCloseClick();

    void onPreviewClick();

    void onExperienceClick();
}
