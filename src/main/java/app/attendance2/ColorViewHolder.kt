/*
 * Binds one color swatch row by tinting the color view with the given color int and by showing or
 * removing the selection ring (GONE, so it takes no space). Both views are looked up lazily and
 * may be null, and then the matching step is skipped.
 */
package app.attendance2

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.external.R

class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private companion object {
        private const val ZERO_VALUE = 0
    }

    private val colorView: View? by lazy { itemView.findViewById<View>(R.id.color_view) }
    private val selectedRing: View? by lazy { itemView.findViewById<View>(R.id.select_ring) }

    val mColorView: View?
        get() = colorView

    val mSelectedRing: View?
        get() = selectedRing

    fun bindData(color: Int?, selected: Boolean) {
        color?.let { colorView?.backgroundTintList = ColorStateList.valueOf(it) }
        bindSelected(selected)
    }

    fun bindSelected(selected: Boolean) {
        selectedRing?.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
