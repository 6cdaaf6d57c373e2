package app.util2

import android.graphics.RectF
import com.evmerel.theme.BooleanCallback

/**
 * Returns the RectF side chosen by edge. Values outside 0 to 4 give left.
 */
class RectFEdgeGetter(private val edge: Int) : BooleanCallback {
    override fun invoke(edgeId: Any?): Any? {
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
