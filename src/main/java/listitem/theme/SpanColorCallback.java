/*
 * Its writes to view.spanColor are what SpanAlphaUpdater picks up on the next animation frame; the
 * two dynamic-colour modes are not overridden here.
 */
package listitem.theme;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

/**
 * Sets the span colour for each theme mode. setViewDefaultColor copies it back from defaultColor.
 */
public final class SpanColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public SpanColorCallback(ClickableSpanTextView clickableSpanTextView) {
        this.view = clickableSpanTextView;
    }

    public final ClickableSpanTextView view;

    @Override
    public final void setSystemColorByDayModeRom14(int[] colors) {
        this.view.spanColor = colors[2];
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] colors) {
        // Night mode switches to colors[3] only when isBlackSystemColor holds for the array;
        // otherwise it uses colors[2], as day mode does.
        this.view.spanColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[3] : colors[2];
    }

    @Override
    public final void setSystemColorRom13AndLess(float value) {
        // The float argument is ignored.
        this.view.spanColor = VThemeIconUtils.getSystemPrimaryColor();
    }

    @Override
    public final void setViewDefaultColor() {
        var view = this.view;
        view.spanColor = view.defaultColor;
    }
}
