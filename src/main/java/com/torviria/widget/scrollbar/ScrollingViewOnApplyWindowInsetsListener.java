/*
 * A window-insets listener that pads a scrolling view so its content clears the system bars on the
 * left, right and bottom, while the top padding stays at its original value. The view's own
 * padding is captured once at construction, and each inset pass adds to that base, so repeated
 * passes do not stack. The same side and bottom insets, with a zero top, are forwarded to an
 * optional fast-scroll controller.
 */
package com.torviria.widget.scrollbar;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.scrollbar.FastScrollController;

public class ScrollingViewOnApplyWindowInsetsListener implements
        OnApplyWindowInsetsListener {

    public final Rect padding;
    public final FastScrollController callback;

    public ScrollingViewOnApplyWindowInsetsListener() {
        this(null, null);
    }

    public ScrollingViewOnApplyWindowInsetsListener(View view,
            FastScrollController callback) {
        padding = new Rect();
        if (view != null) {
            padding.set(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        this.callback = callback;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view,
            WindowInsetsCompat insets) {
        view.setPadding(
                padding.left + insets.getSystemWindowInsetLeft(),
                padding.top,
                padding.right + insets.getSystemWindowInsetRight(),
                padding.bottom + insets.getSystemWindowInsetBottom());
        if (callback != null) {
            callback.updatePadding(insets.getSystemWindowInsetLeft(), 0,
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }

        // Returned unchanged, so dispatch continues with the full insets.
        return insets;
    }
}
