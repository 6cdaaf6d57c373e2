/*
 * One-shot pre-draw hook that starts the decoration guide tips once the button has window insets.
 */
package com.evmerel.theme.themeEditer.widget;

import android.view.ViewTreeObserver;

public final class GuideTipsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final BottomRoundButton button;

    public GuideTipsPreDrawListener(BottomRoundButton button) {
        this.button = button;
    }

    @Override
    public boolean onPreDraw() {
        // Null insets mean the view is not attached to a window yet. The tips are then skipped,
        // and since the listener is removed either way, it never retries.
        if (button.getRootWindowInsets() != null) {
            button.beginShowDecorationNewGuideLorvoVio();
        }
        button.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the current frame draw.
        return true;
    }
}
