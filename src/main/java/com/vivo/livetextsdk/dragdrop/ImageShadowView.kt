/*
 * An ImageView that clips its drawing to a rounded rectangle. On every draw, onDraw resets
 * clipPath, sets bounds to the view's current size, adds a rounded rect with cornerRadius, clips
 * the canvas and then lets ImageView draw the image.
 */
package com.vivo.livetextsdk.dragdrop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.profileinstaller.c_2
import app.config5.LiveTextEnvironment

/**
 * 图片圆角
 */
open class ImageShadowView : ImageView {

    @JvmField
    var clipPath: Path? = null
    @JvmField
    var bounds: RectF? = null
    @JvmField
    var cornerRadius: Int = 0

    /**
     * Only this constructor allocates the path and rect and sets cornerRadius. With the other two
     * constructors, these stay null and onDraw draws unclipped. LiveTextEnvironment's application
     * must already be set, or the !! throws.
     */
    constructor(context: Context?) : super(context) {
        clipPath = Path()
        bounds = RectF()
        val displayMetrics = LiveTextEnvironment.instance.application!!.resources?.displayMetrics
        val density = displayMetrics?.density
        cornerRadius = c_2.b(density, 4.0f, 0.5f).toInt()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    final override fun onDraw(canvas: Canvas) {
        val cp = clipPath
        val bs = bounds
        if (cp != null && bs != null){
            cp.reset()
            bs.set(0f, 0f, width.toFloat(), height.toFloat())
            cp.addRoundRect(bs, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
            canvas.clipPath(cp)
        }
        super.onDraw(canvas)
    }
}
