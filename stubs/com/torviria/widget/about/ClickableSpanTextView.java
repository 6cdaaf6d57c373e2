// Stands in for the UI library's about-page ClickableSpanTextView (vendor code that no registry serves):
// a text view whose clickable spans fade their colour.
package com.torviria.widget.about;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClickableSpanTextView extends TextView {

    /** A foreground colour span whose colour can change while it is set. */
    public static class CustomForegroundColorSpan extends ForegroundColorSpan {
        public int color;

        public CustomForegroundColorSpan(int color) {
            super(color);
            this.color = color;
        }

        @Override
        public int getForegroundColor() {
            return color;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(color);
        }
    }

    public CustomForegroundColorSpan colorSpan;
    public int textColor;
    public boolean animating;

    public ClickableSpanTextView(Context context) {
        super(context);
        textColor = getCurrentTextColor();
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getCurrentTextColor();
    }

    /** The colour with its alpha scaled by alpha (0 to 1). */
    public static int calculateColor(int color, Float alpha) {
        float a = alpha != null ? alpha : 1.0f;
        return Color.argb((int) (Color.alpha(color) * a), Color.red(color), Color.green(color), Color.blue(color));
    }

    private int defaultColor;

    /** The colour of the clickable spans. */
    public void setDefaultColor(int color) {
        defaultColor = color;
        textColor = color;
        invalidate();
    }
}
