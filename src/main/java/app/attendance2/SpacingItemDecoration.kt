/*
 * Spaces a horizontal list: every item but the first gets innerSpacing on its leading side, and
 * the last item gets endSpacing on its trailing side, mirrored for right-to-left locales.
 */
package app.attendance2

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.utils.ThemeUtils

class SpacingItemDecoration(private val innerSpacing: Int, private val endSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // 1 is the right-to-left direction, taken from the theme's locale rather than from the
        // view.
        val isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == 1

        if (position > 0) {
            if (isRtl) {
                outRect.right = innerSpacing
            } else {
                outRect.left = innerSpacing
            }
        }

        // With three items left to right, item 0 gets no inset, item 1 a left inset, and item 2 a
        // left inset plus endSpacing on the right.
        if (itemCount > 0 && position == itemCount - 1) {
            if (isRtl) {
                outRect.left = endSpacing
            } else {
                outRect.right = endSpacing
            }
        }
    }
}
