// Stands in for the UI core's VRoundedCornerDrawable (vendor library that no registry serves): a filled,
// optionally stroked, rounded rectangle.
package com.torviria.core.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VRoundedCornerDrawable extends GradientDrawable {

    /** Which stroke sides are hidden (flags). */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StrokeHideFlag {
    }

    public VRoundedCornerDrawable() {
        setShape(RECTANGLE);
    }

    public VRoundedCornerDrawable(float radius, int color) {
        this();
        setCornerRadius(radius);
        setColor(color);
    }

    private int strokeWidth;

    public VRoundedCornerDrawable(float radius, int color, int strokeColor, int strokeWidth) {
        this(radius, color);
        setStroke(strokeWidth, strokeColor);
    }

    private ColorStateList strokeColor = ColorStateList.valueOf(0);

    @Override
    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = ColorStateList.valueOf(color);
        super.setStroke(width, color);
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    /** The fill colour; transparent when none is set. */
    public ColorStateList getSolidColor() {
        ColorStateList color = getColor();
        return color != null ? color : ColorStateList.valueOf(0);
    }

    /*
     * The stroke sides to hide (StrokeHideFlag bits) and the alpha factors of the stroke and the
     * fill. This stand-in keeps them for the callers that read them back; it draws the stroke
     * all round.
     */
    private int hideStrokeFlag;
    private float strokeAlphaPlus = 1f;
    private float solidAlphaPlus = 1f;

    public void setHideStrokeFlag(int flag) {
        hideStrokeFlag = flag;
        invalidateSelf();
    }

    public int getHideStrokeFlag() {
        return hideStrokeFlag;
    }

    public void setStrokeAlphaPlus(float alpha) {
        strokeAlphaPlus = alpha;
        invalidateSelf();
    }

    public float getStrokeAlphaPlus() {
        return strokeAlphaPlus;
    }

    public void setSolidAlphaPlus(float alpha) {
        solidAlphaPlus = alpha;
        invalidateSelf();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /** Rounds all four corners with this radius. */
    public void setCornerRadii(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    /** Rounds the flagged corners with this radius; the others stay square. */
    public void setCornerRadii(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        setCornerRadii(topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0);
    }

    private float radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomRight = true;
    private boolean bottomLeft = true;

    public void setRadius(int radius) {
        this.radius = radius;
        applyCorners();
    }

    /** Which corners are rounded (the others stay square). */
    public void setCorner(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        applyCorners();
    }

    private boolean g2RoundRect;

    /** Whether the corners follow the continuous (G2) curve rather than circular arcs. */
    public void setG2RoundRect(boolean g2RoundRect) {
        this.g2RoundRect = g2RoundRect;
        invalidateSelf();
    }

    /** Whether the corner radii are drawn on the continuous (G2) curve; the same switch as setG2RoundRect. */
    public void setDrawG2RoundRectRadii(boolean draw) {
        setG2RoundRect(draw);
    }

    private void applyCorners() {
        setCornerRadii(topLeft ? radius : 0, topRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0);
    }
}
