/*
 * Holds colours and an alpha copied from a MetricsInfo, plus a static helper that blends two ARGB
 * colours channel by channel.
 */
package com.vivo.livetextsdk.widget;

import android.graphics.Color;

import metrics.MetricsInfo;

public final class ColorTheme {
    public float alpha;
    public int bgColor;
    public int cursorColor;
    public int highlightColor;
    public Object json;
    public int linkColor;
    public int strokeColor;
    public int textColor;

    public ColorTheme(MetricsInfo metricsInfo, float scale) {
        // textColor receives textSize times scale, rounded by adding 0.5 before truncation: 14 ×
        // 1.25 = 17.5, plus 0.5 gives 18.
        this.textColor = (int) ((metricsInfo.textSize * scale) + 0.5f);
        this.highlightColor = metricsInfo.highlightColor;
        this.cursorColor = metricsInfo.cursorColor;
        this.linkColor = metricsInfo.linkColor;
        this.bgColor = metricsInfo.bgColor;
        this.strokeColor = metricsInfo.strokeColor;
        this.alpha = metricsInfo.alpha;
    }

    public static int blendColor(float fraction, int startColor, int endColor) {
        int alpha = Color.alpha(startColor);
        int red = Color.red(startColor);
        int green = Color.green(startColor);
        int blue = Color.blue(startColor);
        // Each channel moves linearly from start toward end by fraction and is truncated; fraction
        // 0.5 from alpha 0 to 255 gives 127.
        return Color.argb((int) (((Color.alpha(endColor) - alpha) * fraction) + alpha), (int) (((Color.red(endColor) - red) * fraction) + red), (int) (((Color.green(endColor) - green) * fraction) + green), (int) (((Color.blue(endColor) - blue) * fraction) + blue));
    }

    public ColorTheme() {
    }
}
