/*
 * Binds a collocation tip row. The constructor looks up the divider, an aggregation container and
 * the title and subtitle views once. It sizes the divider and, in day mode, applies day colours.
 * updateUI is called on each bind: it chooses the texts from the EditThemeSideslipVo and then
 * re-applies the horizontal margins to the container.
 */
package editor.item

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.widget.VThemeDivider
import com.torviria.core.utils.VViewUtils

class CollocationTipViewHolder(itemView: View, isNightMode: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Null when the inflated layout has no collocation_tip_divider; the height is then not set.
     */
    val mCollocationTipDivider: VThemeDivider?

    private val aggregationView: View


    private var titleText: TextView? = null
    private var subtitleText: TextView? = null


    init {
        mCollocationTipDivider = itemView.findViewById(R.id.collocation_tip_divider)
        // Container whose start and end margins updateUI resets on every bind.
        this.aggregationView = itemView.findViewById(R.id.collocation_tip_aggregation)
        if (mCollocationTipDivider != null) {
            mCollocationTipDivider!!.setDividerHeight(itemView.context.resources.getDimensionPixelSize(R.dimen.common_divider_height))
        }
        titleText = itemView.findViewById(R.id.collocation_tip_title_text)
        subtitleText = itemView.findViewById(R.id.collocation_tip_subtitle_text)

        // In night mode no colour is set here, so the colours from the layout stay.
        if (!isNightMode) {
            titleText?.setTextColor(itemView.resources.getColor(R.color.free_pick_text_all_color))
            subtitleText?.setTextColor(itemView.resources.getColor(R.color.color_transparency_day_47_black_50))
        }
    }

    /**
     * listType 0 sets only the subtitle and leaves the title's text and visibility as they were.
     * On a recycled holder, a title shown for an earlier listType 1 item therefore stays visible.
     * listType 1 shows the title, and isOverTheme picks between the official-wallpaper texts and
     * the recommended-combination texts. Any other listType changes no text, but the margins are
     * still refreshed.
     */
    fun updateUI(newListVo: EditThemeSideslipVo) {

        if (newListVo.listType == 0) {
            subtitleText?.text =
                itemView.context.resources.getString(R.string.apply_replace_official_clock_and_wallpaper_effect)
        } else if (newListVo.listType == 1) {
            titleText?.visibility = View.VISIBLE
            if (newListVo.isOverTheme) {
                titleText?.text = itemView.context.resources.getString(R.string.official_wallpaper_matching)
                subtitleText?.text =
                    itemView.context.resources.getString(R.string.apply_replace_official_clock_and_wallpaper_effect)
            } else {
                titleText?.text = itemView.context.resources.getString(R.string.recommended_combinations)
                subtitleText?.text =
                    itemView.context.resources.getString(R.string.apply_preserve_current_selected_static_wallpaper)
            }
        }

        // The margin depends on the Activity, so when the view's context does not resolve to one,
        // the margins are left as they were.
        val activity = ContextUtils2.findActivity(itemView.context)
        if (activity != null) {
            val horizontalMargin = CuteResLayoutUtils.getHorizontalMargin(activity)
            //  刷新一下左右边距
            VViewUtils.setMarginStartEnd(aggregationView, horizontalMargin)
        }
    }

}
