package app.util2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines a view as a width x height rectangle with corners of the given radius, so clipping to
 * the outline rounds the view's corners.
 */
class RoundOutlineProvider(private val width: Int, private val height: Int, private val radius: Float) :
    ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, width, height, radius)
    }
}
