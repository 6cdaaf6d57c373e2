/*
 * Adds horizontal gaps between list items. Each item after the first gets spacing on its start
 * side, and the last item also gets edgeSpacing on its end side. Start and end are taken from the
 * locale in ThemeUtils.sLocale, not from the view's own layout direction.
 */
package app.attendance2

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.utils.ThemeUtils

class SpacingItemDecoration2(
    private val spacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) ==
            View.LAYOUT_DIRECTION_RTL
        var itemCount = 0
        if (adapter != null) {
            itemCount = adapter.getItemCount()
        }
        // Example, left to right, with spacing 8, edgeSpacing 16 and three items: item 0 gets no
        // offset, item 1 gets left 8, and item 2 gets left 8 and right 16. A view without an
        // adapter position (-1) gets no offset.
        if (position > 0) {
            if (isRtl) {
                outRect.right = spacing
            } else {
                outRect.left = spacing
            }
        }
        if (itemCount > 0 && position == itemCount - 1) {
            if (isRtl) {
                outRect.left = edgeSpacing
            } else {
                outRect.right = edgeSpacing
            }
        }
    }
}
