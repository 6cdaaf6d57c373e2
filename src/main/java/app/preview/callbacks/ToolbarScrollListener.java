/*
 * Maps the top scroll percentage from the blur calculation onto the preview toolbar, and only logs
 * the bottom percentage.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;

import app.blur.ScrollBlurCallback;

public final class ToolbarScrollListener implements ScrollBlurCallback {

    public final ResBasePreview preview;

    public ToolbarScrollListener(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onScrollTopCalculated(float topPercent) {
        ResBasePreview preview = this.preview;
        if (preview.toolbar != null) {
            // If the toolbar's blur succeeded, the percentage sets the blur alpha; otherwise it
            // sets the title divider alpha, so exactly one of the two follows the scroll. Nothing
            // happens while the toolbar is null.
            if (preview.toolbar.isBlurSuccess()) {
                preview.toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                preview.toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomPercent) {
        ThemeLog.d("ResBasePreview", "onScrollBottomCalculated: bottomPercent is " + bottomPercent);
    }
}
