/*
 * Moves the whole crop window instead of single edges, working on the coordinates held by the
 * shared Edge entries, so every reader of those entries sees the change.
 */
package app.util2

import android.graphics.RectF
import com.vivo.livetextsdk.utils.Edge

class CropEdgeConstraint(startEdge: Edge?, endEdge: Edge?) :
    CropEdgeUpdater(startEdge, endEdge) {
    // Moves the whole crop window so its center follows (x, y), then pushes it back inside the image
    override fun applyBounds(x: Float, y: Float, rectF: RectF) {
        // The window keeps its size: with left 100 and right 300 the center is 200, so a touch at
        // x 150 gives dx -50 and the edges become 50 and 250.
        val dx = x - ((Edge.LEFT.coordinate + Edge.RIGHT.coordinate) / 2.0f)
        val dy = y - ((Edge.TOP.coordinate + Edge.BOTTOM.coordinate) / 2.0f)
        Edge.LEFT.offset(dx)
        Edge.TOP.offset(dy)
        Edge.RIGHT.offset(dx)
        Edge.BOTTOM.offset(dy)
        // Each clamp snaps one edge back and shifts the opposite edge by the same amount, so width
        // and height are kept; the right edge is checked only when the left one is inside.
        if (Edge.LEFT.isOutsideMargin(rectF)) {
            val coordinate = Edge.LEFT.coordinate
            Edge.LEFT.initCoordinate(rectF.left)
            Edge.RIGHT.offset(Edge.LEFT.coordinate - coordinate)
        } else if (Edge.RIGHT.isOutsideMargin(rectF)) {
            val coordinate2 = Edge.RIGHT.coordinate
            Edge.RIGHT.initCoordinate(rectF.right)
            Edge.LEFT.offset(Edge.RIGHT.coordinate - coordinate2)
        }
        if (Edge.TOP.isOutsideMargin(rectF) || Edge.TOP.coordinate < Edge.sMinCropTopPx) {
            val coordinate3 = Edge.TOP.coordinate
            Edge.TOP.initCoordinate(
                Math.max(
                    rectF.top,
                    Edge.sMinCropTopPx
                )
            )
            Edge.BOTTOM.offset(Edge.TOP.coordinate - coordinate3)
            // Returning here means the bottom edge is not checked once the top has been moved.
            return
        }
        if (Edge.BOTTOM.isOutsideMargin(rectF) || Edge.BOTTOM.coordinate > rectF.bottom) {
            val coordinate4 = Edge.BOTTOM.coordinate
            Edge.BOTTOM.initCoordinate(Math.min(rectF.bottom, rectF.bottom))
            Edge.TOP.offset(Edge.BOTTOM.coordinate - coordinate4)
        }
    }
}
