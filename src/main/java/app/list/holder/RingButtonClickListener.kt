/*
 * Click handler for a ring item's left or right button. It passes the button's integer tag, the
 * item and a new empty data-gather info to RingItemLayout.handleClick, using the holder's context.
 */
package app.list.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.widget.RingItemLayout

public class RingButtonClickListener(viewHolder: RecyclerView.ViewHolder, ringLayout: RingItemLayout, themeItem: ThemeItem, buttonType: Int) : View.OnClickListener {

    private val mViewHolder = viewHolder
    private val mRingLayout = ringLayout
    private val mThemeItem = themeItem
    private val mButtonType = buttonType

    override fun onClick(view: View?) {
        // Only BUTTON_TYPE_RIGHT picks the right button; any other type, including
        // BUTTON_TYPE_LEFT, uses the left one.
        when (mButtonType) {
            BUTTON_TYPE_RIGHT -> {
                // The button is read at click time, and its tag must be an Int or the cast throws.
                RingItemLayout.handleClick(null, mViewHolder.itemView.context,
                        mRingLayout.rightBtn!!.tag as Int, mThemeItem, 3,
                        DataGatherUtils.DataGatherInfo(), false)
            }
            else -> {
                RingItemLayout.handleClick(null, mViewHolder.itemView.context,
                        mRingLayout.leftBtn!!.tag as Int, mThemeItem, 3,
                        DataGatherUtils.DataGatherInfo(), false)
            }
        }
    }

    companion object {
        public const val BUTTON_TYPE_RIGHT: Int = 0
        public const val BUTTON_TYPE_LEFT: Int = 1
    }
}
