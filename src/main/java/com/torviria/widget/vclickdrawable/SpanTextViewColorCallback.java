/*
 * Receives system-color callbacks from VThemeIconUtils.setSystemColorOS4, which
 * ClickableSpanTextView.getSystemColor calls, and stores the chosen color in the view's spanColor
 * field; getSystemColor returns that field and onVisibilityChanged applies it through
 * setSpanColor.
 */
package com.torviria.widget.vclickdrawable;

import com.torviria.core.utils.VThemeIconUtils;

public final class SpanTextViewColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView textView;

    public SpanTextViewColorCallback(ClickableSpanTextView clickableSpanTextView) {
        this.textView = clickableSpanTextView;
    }

    @Override
    public final void setSystemColorRom13AndLess(float pxWidth) {
        this.textView.spanColor = VThemeIconUtils.getSystemPrimaryColor();
    }

    @Override
    public final void setMyDynamicColor() {
        this.textView.spanColor = VThemeIconUtils.getMyDynamicColorByType(this.textView.context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] color) {
        ClickableSpanTextView clickableSpanTextView = this.textView;
        int i = color[2];
        // When isBlackSystemColor accepts the palette, entry 3 is used instead of entry 2.
        if (VThemeIconUtils.isBlackSystemColor(color)) {
            i = color[3];
        }
        clickableSpanTextView.spanColor = i;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] color) {
        this.textView.spanColor = color[2];
    }

    @Override
    public final void setViewDefaultColor() {
        ClickableSpanTextView clickableSpanTextView = this.textView;
        // defaultColor is seeded with the theme main color in the constructor and can be replaced
        // by setDefaultColor.
        clickableSpanTextView.spanColor = clickableSpanTextView.defaultColor;
    }
}
