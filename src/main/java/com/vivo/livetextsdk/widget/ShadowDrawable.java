/*
 * Draws a filled rounded rectangle or circle with a blurred shadow, erases part of it plus the
 * blur margin for some shadow types, and redraws the shape on top, adding a filled divider in mode
 * 3. applyShadow builds one in mode 3 from two colour strings and installs it as a view's
 * background. setBounds must run before draw, since only it sets the bounds field, which it insets
 * by shadowRadius on the sides shadowType selects.
 */
package com.vivo.livetextsdk.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util2.ScreenUtils;

public final class ShadowDrawable extends Drawable {
    public RectF bounds;
    public Paint clearPaint;
    public int cornerRadius;
    public Paint dividerPaint;
    public int[] gradientColors;
    public int shadowMode;
    public Paint shadowPaint;
    public int shadowRadius;
    public ShadowDrawableUtil.TypeEnum shadowType;
    public Paint strokePaint;

    public static void applyShadow(View view, ShadowDrawableUtil.TypeEnum type, String leftColor, String rightColor) {
        ShadowDrawableUtil.TypeEnum allType = ShadowDrawableUtil.TypeEnum.All;
        Color.parseColor("#FF0000");
        // One slot, filled from leftColor, so draw takes its single-colour branch and never builds
        // a gradient for a drawable made here.
        int[] colors = {-16711936};
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // colour aborts before the view is changed.
        colors[0] = Color.parseColor(leftColor);
        int shadowColor = Color.parseColor(rightColor);
        int cornerRadius = ScreenUtils.INSTANCE.dpToPx(4);
        int shadowRadius = ScreenUtils.INSTANCE.dpToPx(10);
        ShadowDrawable shadowDrawable = new ShadowDrawable();
        shadowDrawable.shadowMode = 3;
        shadowDrawable.shadowType = type;
        shadowDrawable.gradientColors = colors;
        shadowDrawable.cornerRadius = cornerRadius;
        shadowDrawable.shadowRadius = shadowRadius;
        Paint shadowPaint = new Paint();
        shadowDrawable.shadowPaint = shadowPaint;
        shadowPaint.setAntiAlias(true);
        shadowDrawable.shadowPaint.setShadowLayer(shadowRadius, 0.0f, 0.0f, shadowColor);
        Paint clearPaint = new Paint();
        shadowDrawable.clearPaint = clearPaint;
        clearPaint.setAntiAlias(true);
        // DST_OUT makes clearPaint erase whatever lies under the rectangle it draws instead of
        // painting colour.
        shadowDrawable.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Paint strokePaint = new Paint();
        shadowDrawable.strokePaint = strokePaint;
        strokePaint.setAntiAlias(true);
        Paint dividerPaint = new Paint();
        shadowDrawable.dividerPaint = dividerPaint;
        dividerPaint.setAntiAlias(true);
        // Type 1 is LAYER_TYPE_SOFTWARE; the view then renders its background, shadow layer
        // included, into a software layer.
        view.setLayerType(1, null);
        view.setBackground(shadowDrawable);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint dividerPaint = this.dividerPaint;
        Paint shadowPaint = this.shadowPaint;
        Paint strokePaint = this.strokePaint;
        int[] colors = this.gradientColors;
        // With no colours every paint keeps its default, and one colour sets stroke, shadow and
        // divider alike. Two or more give only strokePaint a horizontal gradient, leaving the
        // shadow and divider paints as they were.
        if (colors != null) {
            if (colors.length == 1) {
                strokePaint.setColor(colors[0]);
                shadowPaint.setColor(colors[0]);
                dividerPaint.setColor(colors[0]);
            } else {
                strokePaint.setShader(new LinearGradient(this.bounds.left, this.bounds.height() / 2.0f, this.bounds.right, this.bounds.height() / 2.0f, this.gradientColors, null, Shader.TileMode.CLAMP));
            }
        }
        // Area cleared out of the shadow and area covered by the divider paint, per shadow side
        RectF clearRect = new RectF();
        RectF dividerRect = new RectF();
        // Ordinal 0 leaves the clear rectangle empty, so nothing is erased. Ordinals 1 to 4 erase
        // from coordinate width / 2 or height / 2 to shadowRadius beyond the right, bottom, left
        // or top edge respectively, and the divider spans the same range without that margin.
        // Higher ordinals leave both rectangles empty.
        switch (this.shadowType.ordinal()) {
            case 0:
                clearRect.left = 0.0f;
                clearRect.right = 0.0f;
                clearRect.top = 0.0f;
                clearRect.bottom = 0.0f;
                break;
            case 1:
                // Example: bounds 30 to 270 across with shadowRadius 30 give width 240, so the
                // clear spans 120 to 300 and the divider 120 to 270.
                clearRect.left = this.bounds.width() / 2.0f;
                clearRect.right = this.bounds.right + this.shadowRadius;
                clearRect.top = this.bounds.top;
                clearRect.bottom = this.bounds.bottom;
                dividerRect.left = this.bounds.width() / 2.0f;
                dividerRect.right = this.bounds.right;
                dividerRect.top = this.bounds.top;
                dividerRect.bottom = this.bounds.bottom;
                break;
            case 2:
                clearRect.left = this.bounds.left;
                clearRect.right = this.bounds.right;
                clearRect.top = this.bounds.height() / 2.0f;
                clearRect.bottom = this.bounds.bottom + this.shadowRadius;
                dividerRect.left = this.bounds.left;
                dividerRect.right = this.bounds.right;
                dividerRect.top = this.bounds.height() / 2.0f;
                dividerRect.bottom = this.bounds.bottom;
                break;
            case 3:
                clearRect.left = this.bounds.left - this.shadowRadius;
                clearRect.right = this.bounds.width() / 2.0f;
                clearRect.top = this.bounds.top;
                clearRect.bottom = this.bounds.bottom;
                dividerRect.left = this.bounds.left;
                dividerRect.right = this.bounds.width() / 2.0f;
                dividerRect.top = this.bounds.top;
                dividerRect.bottom = this.bounds.bottom;
                break;
            case 4:
                clearRect.left = this.bounds.left;
                clearRect.right = this.bounds.right;
                clearRect.top = this.bounds.top - this.shadowRadius;
                clearRect.bottom = this.bounds.height() / 2.0f;
                dividerRect.left = this.bounds.left;
                dividerRect.right = this.bounds.right;
                dividerRect.top = this.bounds.top;
                dividerRect.bottom = this.bounds.height() / 2.0f;
                break;
        }
        Paint clearPaint = this.clearPaint;
        int radius = this.cornerRadius;
        int mode = this.shadowMode;
        // Shadow first, then the erase, then the shape again with strokePaint: the erase strips
        // shadow and shape from the cleared area, and the redraw restores only the shape, so the
        // shadow stays on the untouched sides. Modes 1 and 3 use the rounded rectangle, and any
        // other mode uses a circle of half the shorter side.
        if (mode == 1) {
            canvas.drawRoundRect(this.bounds, radius, radius, shadowPaint);
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawRoundRect(this.bounds, radius, radius, strokePaint);
        } else if (mode != 3) {
            canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, shadowPaint);
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), Math.min(this.bounds.width(), this.bounds.height()) / 2.0f, strokePaint);
        } else {
            canvas.drawRoundRect(this.bounds, radius, radius, shadowPaint);
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawRoundRect(this.bounds, radius, radius, strokePaint);
            canvas.drawRect(dividerRect, dividerPaint);
        }
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the blurred shadow leaves partly transparent
        // pixels.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        this.shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        ShadowDrawableUtil.TypeEnum typeEnum = this.shadowType;
        // Ordinal 0 insets all sides, 1 left, 2 top, 3 right, 4 bottom, 5 falls into 3 and insets
        // left and right, and 6 insets top and bottom; e.g. 0,0,300,120 with shadowRadius 30 and
        // ordinal 0 becomes 30,30,270,90.
        switch (typeEnum.ordinal()) {
            case 6:
                top += this.shadowRadius;
                bottom -= this.shadowRadius;
                break;
            case 5:
                left += this.shadowRadius;
            case 3:
                right -= this.shadowRadius;
                break;
            case 2:
                top += this.shadowRadius;
                break;
            case 1:
                left += this.shadowRadius;
                break;
            case 4:
                bottom -= this.shadowRadius;
                break;
            case 0:
                left += this.shadowRadius;
                top += this.shadowRadius;
                right -= this.shadowRadius;
                bottom -= this.shadowRadius;
                break;
        }
        this.bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.shadowPaint.setColorFilter(colorFilter);
    }
}
