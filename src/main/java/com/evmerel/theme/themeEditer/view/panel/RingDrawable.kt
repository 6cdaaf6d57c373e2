/*
 * Draws a stroked ring centred in its bounds, coloured from the current theme. The colour is
 * resolved once at construction and again on each updateThemeColor call, which invalidates the
 * drawable so the next draw uses the new colour.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils

class RingDrawable(private val context: Context, private val color: Int, private val strokeWidth: Float) : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val boundsRectF: RectF = RectF()

    init {
        paint.color = getCurrentThemeColor()
    }

    /**
     * 获取当前主题色对应的颜色值
     */
    private fun getCurrentThemeColor(): Int {
        // The dynamic-colour resource is used only when both checks hold. Otherwise the
        // constructor colour is passed through ThemeIconUtils.
        val isOverseas = DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)
        return if (isOverseas) {
            context.getColor(R.color.material_dynamic_color_p40)
        } else {
            ThemeIconUtils.getOS4SysColor(2, 1, color)
        }
    }

    override fun draw(canvas: Canvas) {
        // The stroke is centred on the circle path, so the radius is reduced by half the stroke
        // width to keep the ring inside the bounds. For example, 100x80 bounds with stroke 4 give
        // a radius of 40 - 2 = 38.
        boundsRectF.set(bounds)
        //由于要保证描边的宽度一致，所以半径的大小要做适当调节
        val radius = Math.min(boundsRectF.width(), boundsRectF.height()) / 2 - strokeWidth / 2
        paint.strokeWidth = strokeWidth;
        paint.style = Paint.Style.STROKE //设置空心
        canvas.drawCircle(boundsRectF.centerX(), boundsRectF.centerY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return paint.alpha
    }

    /**
     * 更新颜色
     */
    fun updateThemeColor() {
        paint.color = getCurrentThemeColor()
        invalidateSelf()
    }

}
