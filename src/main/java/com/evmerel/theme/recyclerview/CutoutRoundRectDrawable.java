/*
 * Draws a translucent white rounded frame: a rounded rect drawn through G2CornerUtil fills the
 * bounds, and a smaller one inside it is cleared. This leaves a border inset wide on the left, top
 * and right and bottomInset wide at the bottom. Both shapes are drawn in draw inside one offscreen
 * layer, and setAlpha and setColorFilter change only the frame paint.
 */
package com.evmerel.theme.recyclerview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.evmerel.theme.utils.DensityUtil;
import com.torviria.core.utils.G2CornerUtil;

public final class CutoutRoundRectDrawable extends Drawable {
    public final float radius;      // 外圆角
    public final float inset;       // 内缩量（左右上）
    /**
     * White with alpha 61 out of 255 until setAlpha replaces it.
     */
    public final Paint maskPaint;   // 绘制外圆角主体
    public final Paint clearPaint;  // 清除中间区域
    public final RectF boundsRect;  // 整个矩形
    public final RectF innerRect;   // 中间要镂空的部分
    public final float bottomInset; // 底部内缩
    public final float innerRadius; // 中间镂空的圆角

    public CutoutRoundRectDrawable(float radius, float inset, float bottomInset) {
        this.radius = radius;
        this.inset = inset;

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAlpha(61);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        boundsRect = new RectF();
        innerRect = new RectF();

        this.bottomInset = bottomInset;
        // The inner radius is the outer radius less 5 dp, floored at 0, so an outer radius under 5
        // dp gives square inner corners.
        this.innerRadius = Math.max(0.0F, radius - DensityUtil.dp2px(5.0F));
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, bounds (0,0,100,60) with inset 4 and bottomInset 10 give an inner rect of
        // (4,4,96,50).
        Rect bounds = getBounds();
        boundsRect.set(bounds);

        // 计算中间镂空区域
        innerRect.set(bounds.left + inset, bounds.top + inset,
                bounds.right - inset, bounds.bottom - bottomInset);

        // The offscreen layer makes the CLEAR paint erase only the frame just drawn; drawn
        // straight onto the canvas it would also wipe whatever lies under this drawable.
        int checkpoint = canvas.saveLayer(boundsRect, null, Canvas.ALL_SAVE_FLAG);

        // 绘制外圆角矩形
        G2CornerUtil.canvasDrawG2RoundRectF(canvas, boundsRect, radius, radius, maskPaint);

        // 绘制镂空部分（用更小的圆角）
        G2CornerUtil.canvasDrawG2RoundRectF(canvas, innerRect, innerRadius, innerRadius, clearPaint);

        canvas.restoreToCount(checkpoint);
    }

    @Override
    public void setAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        maskPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
