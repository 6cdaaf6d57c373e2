/*
 * Applies the blur callback's top value to the screen-writing toolbar and ignores the footer
 * value.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.ScreenWritingFragment;

import app.blur.ScrollBlurCallback;

public final class ScreenScrollCallback implements ScrollBlurCallback {
    public final ScreenWritingFragment fragment;

    public ScreenScrollCallback(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTopCalculated(float inAnimation) {
        // The toolbar's blur alpha follows the value computed by RecyclerViewScrollBlur.
        fragment.toolbar.setVToolbarBlureAlpha(inAnimation);
    }

    /**
     * The screen-writing page passes no footer to the blur helper, so nothing is done here.
     */
    @Override
    public void onScrollBottomCalculated(float inAnimationFooter) {
    }
}
