/*
 * Reads one side of a RectF chosen by the edge number: 0 gives top, 1 bottom, 2 left, 3 and 4
 * right, and any other value left.
 */
package app.util2

import android.graphics.RectF

class RectFEdgeGetter(private val edge: Int) : (RectF) -> Float {
    override fun invoke(edgeId: RectF): Float {
        val rectF = edgeId as RectF
        return when (edge) {
            0 -> rectF.top
            1 -> rectF.bottom
            2 -> rectF.left
            3 -> rectF.right
            4 -> rectF.right
            else -> rectF.left
        }
    }
}
