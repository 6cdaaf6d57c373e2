/*
 * Watches a view's layout and, when its laid-out size differs from its visible on-screen
 * rectangle, sets its layout params to the visible width and to a height scaled by the laid-out
 * aspect ratio.
 */
package com.evmerel.theme.utils;

import android.graphics.Rect;
import android.view.View;

public final class AspectRatioLayoutListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int w = right - left;
        int h = bottom - top;
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        if (w != rect.width() || h != rect.height()) {
            v.getLayoutParams().width = rect.width();
            // Example: a laid-out size of 200x100 with a visible width of 150 gives 150 / 200 *
            // 100 = 75 as the new height.
            v.getLayoutParams().height = (int) (1.0f * rect.width() / w * h);
        }
    }
}
