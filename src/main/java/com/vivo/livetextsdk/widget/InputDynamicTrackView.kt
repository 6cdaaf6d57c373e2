/*
 * Draws the input box background. On tablets and on foldables in the folded state it draws a
 * rounded rectangle over the whole view with the background paint. On other devices it fills the
 * entire canvas with the same background color. The corner radius is computed once when the view
 * is built.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import app.config5.LiveTextEnvironment
import app.format.ColorUtils
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils2
import androidx.profileinstaller.c_2
import com.vivo.livetextsdk.R

/**
 * 输入框的背景视图
 *
 */
class InputDynamicTrackView(context: Context, attrs: AttributeSet?) : DynamicTrackView(context, attrs) {
    // 带模糊的蒙层画笔
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ColorUtils.getColor(LiveTextEnvironment.instance.application!!, R.color.input_dynamic_view_mantle)
        maskFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }
    protected val maskPath = Path()
    // 背景画笔
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = ColorUtils.getColor(LiveTextEnvironment.instance.application!!, R.color.input_dynamic_view_background)
    }

    /**
     * Computed once from the display density and the theme radius for 30, then truncated to a
     * whole number with toInt.
     */
    private val cornerRadius: Float = c_2.b(LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density, ScreenUtils2.getThemeCustomRadius(30f), 0.5f).toInt().toFloat()
    protected override fun onDraw(canvas: Canvas) {
        LiveTextLog.error("InputDynamicTrackView", "onDraw error")
        // The flat fill is used unless the device is a tablet or a foldable in its folded state;
        // the fold state is read again on every draw.
        if (!LiveTextUtils2.isTabletProduct() && (!LiveTextUtils2.isFoldableProduct() || !ScreenUtils2.isFoldedState())) {
            canvas.drawColor(ColorUtils.getColor(LiveTextEnvironment.instance.application!!, R.color.input_dynamic_view_background))
            return
        }
        canvas.drawRoundRect(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), cornerRadius, cornerRadius, backgroundPaint)
    }
}
