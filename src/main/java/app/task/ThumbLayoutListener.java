/*
 * Positions the standard-weight marker above the weight seek bar once the bar has been measured,
 * because its width is unknown before layout.
 */
package app.task;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.evmerel.theme.font.FontSizeBase;
import com.evmerel.theme.utils.ThemeLog;

public final class ThumbLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FontSizeBase fontSizeBase;
    public final int showThumb;

    public ThumbLayoutListener(FontSizeBase fontSizeBase, int i) {
        this.fontSizeBase = fontSizeBase;
        this.showThumb = i;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        ThemeLog.debug("FontSizeBase", "onGlobalLayout: ");
        FontSizeBase fontSizeBase = this.fontSizeBase;
        // Removing itself first makes this a one-shot callback, so later layouts do not move the
        // marker again.
        fontSizeBase.weightSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The marker sits at the default weight's fraction of the 500 to 800 range. For example,
        // width 600 and default weight 650 give 600 × 150 / 300 = 300 px, and the margin then adds
        // half the thumb offset.
        int measuredWidth = (int) (fontSizeBase.weightSeekBar.getMeasuredWidth() * (((FontSizeBase.defaultFontWeight - 500) * 1.0d) / 300.0d));
        if (fontSizeBase.weightStandardIcon != null) {
            fontSizeBase.getClass();
            if (showThumb != 0) {
                // The cast requires the icon's parent to be a RelativeLayout; a showThumb of 0
                // leaves the icon's layout untouched.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fontSizeBase.weightStandardIcon.getLayoutParams();
                layoutParams.setMarginStart((int) ((fontSizeBase.weightSeekBar.getThumbOffset() / 2.0d) + measuredWidth));
                fontSizeBase.weightStandardIcon.setLayoutParams(layoutParams);
            }
        }
    }
}
