/*
 * Scroll callback for the lite preview. The top percent sets the toolbar's blur alpha when its
 * blur succeeded, or the title-divider alpha otherwise. Without a toolbar nothing happens. The
 * bottom percent is only passed to n_2.s together with a message and a tag.
 */
package app.dispatch2;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.preview.ResLitePreviewBase;
import app.blur.ScrollBlurCallback;

public final class ScrollProgressListener implements ScrollBlurCallback {
    public final ResLitePreviewBase preview;

    public ScrollProgressListener(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onScrollBottomCalculated(float percent) {
        n_2.s("onScrollBottomCalculated: bottomPercent is ", percent, "ResLitePreviewBase ");
    }

    @Override
    public void onScrollTopCalculated(float percent) {
        if (preview.toolbar != null) {
            if (preview.toolbar.isBlurSuccess()) {
                preview.toolbar.setVToolbarBlureAlpha(percent);
            } else {
                preview.toolbar.setTitleDividerAlpha(percent);
            }
        }
    }
}
