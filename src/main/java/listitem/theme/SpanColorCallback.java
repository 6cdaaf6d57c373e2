package listitem.theme;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.listitem.ClickableSpanTextView;

/**
 * Sets the span colour s for each theme mode. setViewDefaultColor copies it back from r.
 */
public final class SpanColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public SpanColorCallback(ClickableSpanTextView clickableSpanTextView) {
        this.view = clickableSpanTextView;
    }

    public final ClickableSpanTextView view;

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        this.view.s = colors[2];
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        // Night mode uses colors[3] only for a black system colour, otherwise colors[2] as in day
        // mode.
        this.view.s = VThemeIconUtils.isBlackSystemColor(colors) ? colors[3] : colors[2];
    }

    @Override
    public final void setSystemColorRom13AndLess(float value) {
        this.view.s = VThemeIconUtils.getSystemPrimaryColor();
    }

    @Override
    public final void setViewDefaultColor() {
        var view = this.view;
        view.s = view.r;
    }
}
