/*
 * A LinearLayout that carries the settings and painting routine for a soft drop shadow under a
 * rounded rectangle. The public setters change the corner radius, blur radius and vertical offset,
 * then call invalidate. drawShadow reads these values together with the current width, height and
 * bottom padding.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowLayout extends LinearLayout {

    /**
     * Corner radius of the shadowed rect, in px.
     */
    private int cornerRadius = 12;
    /** Blur radius of the shadow, in px. */
    private int shadowLimit = 20;
    /** Downward shadow offset in px; -1 derives it from the height. */
    private int shadowOffsetY = -1;

    public ShadowLayout(Context context) {
        this(context,null);
    }

    public ShadowLayout(Context context,  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShadowLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawShadow(Canvas canvas) {
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        // The fill is white at alpha 40 of 255, so the blurred shadow layer is mostly what shows.
        shadowPaint.setAlpha(40);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // Unless setShadowOffsetY gave one, the shadow drop is height/16 capped at 28px: height 320
        // gives 20, height 640 gives 28 rather than 40.
        int verticalOffset = this.getHeight() / 16 <= 28 ? this.getHeight() / 16 : 28;
        // shadowLimit is the blur radius and there is no horizontal shift. The shadow colour is
        // #ececec darkened by getDarkerColor.
        shadowPaint.setShadowLayer(shadowLimit, 0, shadowOffsetY >= 0 ? shadowOffsetY : verticalOffset, getDarkerColor(Color.parseColor("#ececec")));
        // The rect is inset 20px on the left and right and ends at the bottom padding, keeping it
        // clear of those edges.
        canvas.drawRoundRect(new RectF(20, 0,
                this.getWidth() - 20, this.getHeight() - this.getPaddingBottom()),cornerRadius,cornerRadius,shadowPaint);
        canvas.save();
    }

    /** Corner radius of the shadowed rounded rect, in px. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setShadowLimit(int shadowLimit) {
        this.shadowLimit = shadowLimit;
        invalidate();
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
        invalidate();
    }

    /**
     * Adds 0.1 to HSV saturation and subtracts 0.1 from value. For #ececec, value drops from about
     * 0.93 to about 0.83 and saturation rises from 0 to 0.1. HSVToColor pins anything pushed
     * outside 0..1.
     */
    public int getDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] += 0.1f;
        hsv[2] -= 0.1f;
        return Color.HSVToColor(hsv);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
