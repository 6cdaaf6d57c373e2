/*
 * Drag shadow for a TextView that reports a shadow 67% of the view's size, with the touch point at
 * its centre. It also sets a rounded-rectangle background drawable. That drawable is held in the
 * companion, so it is shared by all instances and replaced each time a builder is made.
 */
package app.analytics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.profileinstaller.c_2
import app.config5.LiveTextEnvironment

class TextDragShadowBuilder(view: TextView) : View.DragShadowBuilder(view) {
    init {
        shadowBackground = GradientDrawable()  //Background shadow(Rounded rectangle.)
        (shadowBackground as GradientDrawable).setColor(-0x1) //shadow background color
        (shadowBackground as GradientDrawable).gradientType =
                GradientDrawable.RECTANGLE
        val appContext: Context = LiveTextEnvironment.instance.application!!
        val scale = appContext.resources?.displayMetrics?.density

        (shadowBackground as GradientDrawable).cornerRadius = (scale!! * 4.0f + 0.5f).toInt().toFloat()
    }

    /**
     * Only delegates to the platform drawing; the background drawable is not drawn here.
     */
    override fun onDrawShadow(canvas: Canvas) {
        super.onDrawShadow(canvas)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        // For a 300x90 view the shadow is 201x60, with the touch point at (100, 30).
        val height = (view.height * 0.67).toInt()
        val width = (view.width * 0.67).toInt()
        outShadowSize!!.set(width, height)
        outShadowTouchPoint!!.set(width / 2, height / 2)
        // The bounds cover the full view even though the reported shadow size is smaller.
        shadowBackground!!.setBounds(0, 0,
                view.width, view.height)
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint)
    }

    companion object {
        private var shadowBackground: GradientDrawable? = null
    }
}
