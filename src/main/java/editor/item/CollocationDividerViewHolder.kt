/*
 * Sets up the divider row of a RecyclerView once, at construction: it gives the divider the common
 * divider height and, in day mode only, recolours the subtitle text. Both views may be absent from
 * the layout, and each step is skipped when its view is missing.
 */
package editor.item

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.widget.VThemeDivider

class CollocationDividerViewHolder(itemView: View, isNightMode: Boolean) : RecyclerView.ViewHolder(itemView) {
    val mCollocationTipDivider: VThemeDivider?
    
    init {
        mCollocationTipDivider = itemView.findViewById(R.id.collocation_tip_divider)
        if (mCollocationTipDivider != null) {
            mCollocationTipDivider!!.setDividerHeight(itemView.context.resources.getDimensionPixelSize(R.dimen.common_divider_height))
        }

        val tvSubtitleText = itemView.findViewById<TextView>(R.id.tvTipSubtitleText)
        if (!isNightMode && tvSubtitleText != null) {
            tvSubtitleText.setTextColor(itemView.resources.getColor(R.color.color_transparency_day_47_black_50))
        }
    }

}
