/*
 * Receives the alpha computed by the scroll blur helper and applies it to the toolbar blur when
 * the blur was set up, otherwise to the title divider. Bottom translation results are ignored, and
 * a null title bar makes the callback a no-op.
 */
package app.settings;

import com.evmerel.theme.os.common.VTitleBarView;

import app.blur.ScrollBlurCallback;

public final class TitleBarAlphaListener3 implements ScrollBlurCallback {
    public final VTitleBarView titleBar;

    public TitleBarAlphaListener3(VTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        if (titleBar != null) {
            if (titleBar.getVToolbarBlurSuccess()) {
                titleBar.setVToolbarBlureAlpha(alpha);
            } else {
                titleBar.setTitleDividerAlpha(alpha);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float translateY) {
    }
}
