/*
 * Moves only the two edges it was given toward the touch point within the bounds, skipping either
 * edge when it is null.
 */
package app.util2

import android.graphics.RectF
import com.vivo.livetextsdk.utils.Edge

open class CropEdgeUpdater(val startEdge: Edge?, val endEdge: Edge?) {
    open fun applyBounds(x: Float, y: Float, rectF: RectF) {
        startEdge?.updateCoordinate(x, y, rectF)
        endEdge?.updateCoordinate(x, y, rectF)
    }
}
