package com.evmerel.theme.themeEditer.widget;

/**
 * Told when the user switches the live photo button of the bottom bar.
 */
public interface BottomButtonCallback {
    void onLivePhotoStateChanged(boolean isSelected);
}
