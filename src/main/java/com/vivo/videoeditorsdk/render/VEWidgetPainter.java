/*
 * Paints widgets onto an Android Canvas. Only a widget whose mType is 4098 is drawn, as its
 * mDrawData bitmap at its display point converted by VE.transPosition against the canvas width and
 * height. Other types draw nothing and return 0.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.base.VE;

public class VEWidgetPainter implements Widget.WidgetPainter {
    public Paint mPaint;

    /**
     * Bitmap filtering smooths the bitmap when the canvas transform scales it.
     */
    public VEWidgetPainter() { mPaint = new Paint(Paint.ANTI_ALIAS_FLAG); mPaint.setFilterBitmap(true); }

    @Override
    public void setPaintArea(RectF area, int width, int height) {}

    @Override
    public int resetAnimation(Widget widget, int nAnimationType) { return 0; }

    @Override
    public int paint(WidgetRender render, Canvas canvas, Widget widget) {
        int err = 0;
        if(widget.mType == 4098) {
            err = paintBitmap(canvas, widget);
        }
        return err;
    }

    private int paintBitmap(Canvas canvas, Widget widget) {
        float offsetX = VE.transPosition(canvas.getWidth(), widget.mDisplayPoint.x, 8);
        float offsetY = VE.transPosition(canvas.getHeight(), widget.mDisplayPoint.y, 9);
        canvas.drawBitmap(widget.mDrawData, offsetX, offsetY, mPaint);
        return 0;
    }
}
