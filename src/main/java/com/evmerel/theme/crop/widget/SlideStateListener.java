/*
 * Reports a view's slide state changes and its slide progress as an offset with two int values.
 */
package com.evmerel.theme.crop.widget;

import android.view.View;

public interface SlideStateListener {
    void onStateChanged(View view, int state);

    void onSlide(View view, float offset, int startValue, int endValue);
}
