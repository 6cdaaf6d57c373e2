/*
 * Hover view whose only working drawing path is drawHover, which records an outer shape from the
 * hovered rect, lays the view over it and applies that shape's alpha. canShow reports the hovering
 * flag. The other drawing and animation methods throw a NullPointerException, and reset, onMove
 * and setInnerShape do nothing.
 */
package com.vivo.widget.hover.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.vivo.widget.hover.base.AbsHoverView;
import com.vivo.widget.hover.core.ShadowConfig;

public class ShadowView extends AbsHoverView {
    public ShadowConfig outerShape;
    public boolean hovering;

    @Override
    public void updateSize(int width, int height) {
        throw null;
    }

    @Override
    public void updatePosition(int toX, int toY) {
        throw null;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean canShow() {
        return hovering;
    }

    @Override
    public void onMove(int x, int y) {

    }

    @Override
    public void drawShadow(int x, int y, int radius, Rect originalRect, Rect innerRect) {
        ContextCompat.getColor(null, backgroundColor);
        throw null;
    }

    @Override
    public void drawPointer(int x, int y, Rect pointerRect) {
        ContextCompat.getColor(null, backgroundColor);
        throw null;
    }

    @Override
    public void drawHover(Rect hoverRect, int radius, Bitmap icon) {
        // The radius fills the corner-radius field, and the fixed alpha is read back below through
        // outerShape.scale.
        ShadowConfig shape = new ShadowConfig(hoverRect.width(), hoverRect.height(), radius, 0.5546577f);
        setOuterShape(shape);
        // Places the view exactly over the hovered rect.
        layout(hoverRect.left, hoverRect.top, hoverRect.right, hoverRect.bottom);
        setAlpha(outerShape.scale);
    }

    @Override
    public void invalidateShadow() {
        ContextCompat.getColor(null, backgroundColor);
        throw null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        throw null;
    }

    @Override
    public void setPointerPosition(int x, int y) {
        throw null;
    }

    public void setInnerShape(ShadowConfig innerShape) {

    }

    public void setOuterShape(ShadowConfig outerShape) {
        this.outerShape = outerShape;
    }

    protected ShadowView() {
        super(null);
    }
}
