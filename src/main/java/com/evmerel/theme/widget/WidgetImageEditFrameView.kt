package com.evmerel.theme.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * The frame drawn around the image being edited in a widget. The border is drawn inside the view's
 * bounds, so the view is made larger than the image region by [getFrameBorderOutsetPx] on each
 * side to keep the border outside the image.
 */
class WidgetImageEditFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val borderWidthPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
    )

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = borderWidthPx
    }

    init {
        setWillNotDraw(false)
    }

    /** How far the frame reaches beyond the image region on each side, in pixels. */
    fun getFrameBorderOutsetPx(): Float = borderWidthPx

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = borderWidthPx / 2f
        canvas.drawRect(half, half, width - half, height - half, borderPaint)
    }
}
