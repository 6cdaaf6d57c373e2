/*
 * Draws a translucent mask over the whole view with a rectangular hole for the crop area, then
 * outlines that hole. onSizeChanged keeps viewRect matched to the view bounds, and
 * setCropAreaRectF supplies the hole. Each property setter redraws only when its value actually
 * changes.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.format.ColorUtils
import com.evmerel.theme.crop.R

/**
 * 裁剪区域视图
 * 绘制裁剪蒙层
 */
class CropAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 裁剪蒙层颜色
     */
    var cropMaskColor = ColorUtils.getColor(context, R.color.space_system_wallpaper_apply_color)
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 裁剪区域的描边色值
     */
    @ColorInt
    var cropStrokeColor = -1
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * 裁剪区域的描边宽度
     */
    var cropStrokeWidth = 0
        set(value) {
            // A width of 0 makes the stroke paint draw a hairline rather than nothing.
            if (field == value) return
            field = value
            invalidate()
        }

    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    internal val viewRect = RectF()
    internal val cropAreaRect = RectF()
    internal val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0F, 0F, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When the crop area covers the whole view there is no mask to show, so neither the mask
        // nor the outline is drawn.
        if (viewRect == cropAreaRect) return
        val maskPaint = maskPaint
        // The offscreen layer confines CLEAR to the mask, so the hole reveals the content below
        // instead of erasing it to transparent.
        val layerCount = canvas.saveLayer(viewRect, maskPaint)
        maskPaint.color = cropMaskColor
        maskPaint.style = Paint.Style.FILL
        canvas.drawRect(viewRect, maskPaint)
        maskPaint.xfermode = clearXfermode
        canvas.drawRect(cropAreaRect, maskPaint)
        // Reset the xfermode so the outline pass below draws normally with the same shared paint.
        maskPaint.xfermode = null
        canvas.restoreToCount(layerCount)

        maskPaint.color = cropStrokeColor
        maskPaint.style = Paint.Style.STROKE
        maskPaint.strokeWidth = cropStrokeWidth.toFloat()
        canvas.drawRect(cropAreaRect, maskPaint)
    }

    /**
     * 设置裁剪区域
     * @param rectF 在屏幕中的裁剪区域
     */
    fun setCropAreaRectF(rectF: RectF) {
        cropAreaRect.set(rectF)
        invalidate()
    }

}
