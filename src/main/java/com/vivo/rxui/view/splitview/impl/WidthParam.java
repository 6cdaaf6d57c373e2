/*
 * Splits an available width, minus padding, into primary and secondary parts so that the secondary
 * part is proportion times the primary part. It also converts a dragged primary width back into
 * that proportion.
 */
package com.vivo.rxui.view.splitview.impl;

import app.lorrabex.RxuiLog;
import app.format.TextHelper;

public final class WidthParam {
    public final int width;
    public final int padding;
    public final float proportion;

    public final int primaryWidth;
    public final int secondaryWidth;

    public WidthParam(int widthPara, int padding, float proportion) {
        this.width = widthPara;
        this.padding = padding;
        this.proportion = proportion;

        // Truncates to int and gives the rounding remainder to the secondary side: width 1000,
        // padding 10 and proportion 0.5 give 990 / 1.5 = 660 and 330.
        primaryWidth = (int) ((widthPara - padding) / ((1 + proportion)));
        secondaryWidth = widthPara - padding - primaryWidth;
    }

    public final float computeWidthRatio(float dragFactor, int devMax) {
        // The primary width is dragFactor plus devMax, e.g. 40 + 620 = 660; with width 1000 and
        // padding 10 this returns 330 / 660 = 0.5. On any exception the configured proportion is
        // returned.
        float primaryWidth = dragFactor + devMax;
        try {
            return Float.valueOf(Double.valueOf(Double.valueOf(Float.toString(width - padding - primaryWidth)) / Double.valueOf(Float.toString(primaryWidth))).toString());
        } catch (Throwable throwable) {
            RxuiLog.logError("WidthParam", throwable.getMessage());
            return proportion;
        }
    }

    @Override
    public final String toString() {
        return TextHelper.appendIntChar(new StringBuilder("{w=").append(width).append(", p=").append(proportion).append(", l=").append(padding).append(", m=").append(primaryWidth).append(", c="), secondaryWidth, '}');
    }
}
