/*
 * Declares the operations a page indicator must offer: view-style width, position and visibility
 * calls, plus calls that set a current level and a total level.
 */
package com.evmerel.theme.os.indicator;

public interface PageIndicator {
    int getMeasuredWidth();

    float getTranslationY();

    boolean isIndicatorScrolling();

    void setLevel(int offset);

    boolean setLevel(int i, int level);

    void setTotalLevel(int totalLevel);

    void setTranslationY(float translationY);

    void setVisibility(int gone);

    void setX(float x);

    void updateIndicator(int level, int totalLevel);
}
