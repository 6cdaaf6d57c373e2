/*
 * Receives the top-edge alpha computed by the scroll blur helper and applies it to the fragment's
 * toolbar. It sets the blur alpha when the toolbar's blur succeeded, and the title-divider alpha
 * otherwise. Bottom-edge values are ignored, and nothing happens while the toolbar is null.
 */
package app.font.handwriting;

import app.blur.ScrollBlurCallback;
import com.evmerel.theme.makefont.CreateFontFragment;

public final class ToolbarScrollCallback implements ScrollBlurCallback {

    public final CreateFontFragment fragment;

    public ToolbarScrollCallback(CreateFontFragment createFontFragment) {
        this.fragment = createFontFragment;
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        if (fragment.toolbar != null) {
            // The blur result is re-checked on every call, so the target switches if the blur
            // state changes.
            if (fragment.toolbar.isBlurSuccess()) {
                fragment.toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                fragment.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float alpha) {
        //no action
    }
}
