/*
 * Drives the search panel's open and close transitions from an animator's 0-to-1 value, with mode
 * choosing what to animate. Modes 0 and 1 fade the side function buttons and the back and search
 * buttons, slide the back and search buttons along the row, and change the content margins. Any
 * other mode fades the result list.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.View;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class SearchAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SearchViewImpl2 panel;

    public SearchAnimUpdateListener(SearchViewImpl2 panel, int type) {
        this.mode = type;
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        SearchViewImpl2 panel = this.panel;
        float openValue;

        switch (mode) {
            // Worked example for mode 0 at openValue 0.5: a visible start function button fades to
            // 0.3, the back button shows at 0.7, and with startSpanDelta 40 the start margin
            // becomes startFuncSpace plus 20.
            case 0:
                openValue = ((Float) animator.getAnimatedValue()).floatValue();
                if (panel.startFuncVisible) {
                    panel.startFuncButton.setAlpha(Math.max(0.0f, 1.0f - openValue - 0.2f));
                } else {
                    float startOffset = (1.0f - openValue) * ((float) panel.startPaddingTotal);
                    // The sign flips in right-to-left layouts so the button always slides in from
                    // the start edge.
                    panel.backButton.setTranslationX(panel.rtl ? startOffset : -startOffset);
                    panel.setSearchContentMarginStart(panel.startFuncSpace + ((int) (panel.startSpanDelta * openValue)));
                }
                panel.backButton.setAlpha(Math.min(1.0f, openValue + 0.2f));

                if (panel.endFuncVisible) {
                    panel.endFuncButton.setAlpha(Math.max(0.0f, (1.0f - openValue) - 0.2f));
                } else {
                    float endOffset = (1.0f - openValue) * ((float) panel.endPaddingTotal);
                    // The search button moves opposite to the back button, sliding in from the end
                    // edge.
                    panel.searchButton.setTranslationX(panel.rtl ? -endOffset : endOffset);
                }
                panel.setSearchContentMarginEnd(panel.endFuncSpace + ((int) (panel.endSpanDelta * openValue)));
                panel.searchButton.setAlpha(Math.min(1.0f, openValue + 0.2f));
                break;

            // Mode 1 uses the same offsets as mode 0 but measures the start margin back from
            // searchContentStart and computes the end margin through
            // PluginUtils.computeSlideOffset with searchButtonEnd.
            case 1:
                openValue = ((Float) animator.getAnimatedValue()).floatValue();

                if (panel.startFuncVisible) {
                    panel.startFuncButton.setAlpha(Math.max(0.0f, (1.0f - openValue) + 0.2f));
                } else {
                    float startOffset = (1.0f - openValue) * ((float) panel.startPaddingTotal);
                    panel.backButton.setTranslationX(panel.rtl ? startOffset : -startOffset);
                    panel.setSearchContentMarginStart((int) (((float) panel.searchContentStart) - (panel.startSpanDelta * (1.0f - openValue))));
                }
                // At openValue 0.5 this alpha is 0.3.
                panel.backButton.setAlpha(Math.min(1.0f, openValue - 0.2f));

                if (panel.endFuncVisible) {
                    panel.endFuncButton.setAlpha(Math.max(0.0f, (1.0f - openValue) + 0.2f));
                } else {
                    float endOffset = (1.0f - openValue) * ((float) panel.endPaddingTotal);
                    panel.searchButton.setTranslationX(panel.rtl ? -endOffset : endOffset);
                }
                panel.setSearchContentMarginEnd((int) PluginUtils.computeSlideOffset(1.0f, openValue, panel.endSpanDelta, (float) panel.searchButtonEnd));
                panel.searchButton.setAlpha(Math.min(0.0f, openValue - 0.2f));
                break;

            // Mode 2 and every other value set the result list alpha straight from the animated
            // value, and skip the update when no list is set.
            case 2:
                openValue = ((Float) animator.getAnimatedValue()).floatValue();
                View searchList = panel.searchList;
                if (searchList != null) {
                    searchList.setAlpha(openValue);
                }
                break;

            default:
                openValue = ((Float) animator.getAnimatedValue()).floatValue();
                View list = panel.searchList;
                if (list != null) {
                    list.setAlpha(openValue);
                }
                break;
        }
    }
}
