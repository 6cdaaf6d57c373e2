// Stands in for the UI core's VTextUtils (vendor library that no registry serves): shrinks text so that it fits.
package com.torviria.core.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.widget.TextView;

public class VTextUtils {

    /** Sizes (px) between which the text may shrink, and the width it must fit. */
    public static class AutoTextChangeRule {
        public final float step;
        public final float maxSize;
        public final float minSize;
        public final boolean singleLine;
        public int fontLimit;
        public int maxWidth;

        public AutoTextChangeRule(float step, float maxSize, float minSize, boolean singleLine) {
            this.step = step;
            this.maxSize = maxSize;
            this.minSize = minSize;
            this.singleLine = singleLine;
        }

        public void setFontLimit(int fontLimit) {
            this.fontLimit = fontLimit;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }
    }

    /** Lowers the text size from maxSize towards minSize (sp) until the text takes at most maxLines lines. */
    public static void adjustMultiLineTextSize(TextView view, float minSize, float maxSize, int maxLines, boolean keepSize) {
        if (view == null || keepSize) {
            return;
        }
        float scaled = view.getResources().getDisplayMetrics().scaledDensity;
        AutoTextChangeRule rule = new AutoTextChangeRule(1.0f, maxSize * scaled, minSize * scaled, maxLines <= 1);
        rule.setMaxWidth(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        fit(view, rule, maxLines);
    }

    public static void adjustMultiLineTextSize(TextView view, AutoTextChangeRule rule) {
        if (view != null && rule != null) {
            fit(view, rule, rule.singleLine ? 1 : 2);
        }
    }

    private static void fit(TextView view, AutoTextChangeRule rule, int maxLines) {
        CharSequence text = view.getText();
        int width = rule.maxWidth;
        float size = rule.maxSize;
        if (text == null || width <= 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return;
        }
        android.text.TextPaint paint = new android.text.TextPaint(view.getPaint());
        while (size > rule.minSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getLineCount() <= maxLines) {
                break;
            }
            size -= Math.max(rule.step, 0.5f);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, rule.minSize));
    }

    /** Adds extra line spacing in dp. */
    public static void adjustLineSpace(Context context, TextView view, float extraDp) {
        if (view != null) {
            view.setLineSpacing(VPixelUtils.dp2Px(context, extraDp), 1.0f);
        }
    }
}
