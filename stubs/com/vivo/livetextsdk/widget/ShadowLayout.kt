// Stands in for the live-text SDK's ShadowLayout: a frame that paints a rounded background in one
// colour, with a soft shadow on its left and right sides while those are switched on.
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Corner radius of the background, in pixels. */
    @JvmField
    var mCornerRadius: Float = 12 * resources.displayMetrics.density

    private val shadowSize = 6 * resources.displayMetrics.density
    private var leftShow = true
    private var rightShow = true
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        updateShadow()
    }

    fun setMBackGroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setMCornerRadius(radius: Int) {
        mCornerRadius = radius.toFloat()
        invalidate()
    }

    fun setLeftShow(show: Boolean) {
        leftShow = show
        updateShadow()
    }

    fun setRightShow(show: Boolean) {
        rightShow = show
        updateShadow()
    }

    private fun updateShadow() {
        val shown = leftShow || rightShow
        paint.setShadowLayer(if (shown) shadowSize else 0f, 0f, 0f, Color.argb(0x1F, 0, 0, 0))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(
            if (leftShow) shadowSize else 0f, 0f,
            width - if (rightShow) shadowSize else 0f, height.toFloat()
        )
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint)
        super.onDraw(canvas)
    }
}
