/*
 * Lays out a single quick-access entry. The constructor sets the image to a fixed square, centred
 * horizontally, and applies the item width through refreshLayout. It also sets the title's top
 * margin by region and applies its typeface. refreshLayout can be called again later to follow
 * width changes.
 */
package editor.item

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.TypefaceUtils
import com.evmerel.theme.widget.ImageView2
import com.torviria.core.utils.VViewUtils
import java.util.function.BooleanSupplier
import kotlin.math.roundToInt

/**
 * 快捷入口列表中的单个item
 */
class QuickAccessItemViewHolder(
    itemView: View,
    private val context: Context,
    isEmbedded: BooleanSupplier
) : RecyclerView.ViewHolder(itemView) {
    val mQuickAccessImage: ImageView2?
    val mQuickAccessTitle: TextView?
    private val imageSize: Int

    /**
     * Starts at 0, so the first refreshLayout writes a width unless the computed width is also 0.
     */
    private var itemWidth = 0

    init {
        imageSize = context.resources
            .getDimension(R.dimen.edit_theme_quick_access_child_view_holder_imageview_width)
            .roundToInt()
        mQuickAccessImage = itemView.findViewById(R.id.quick_access_item_imageview)

        // 设置item内图片的宽高并水平居中
        if (null != mQuickAccessImage && mQuickAccessImage.layoutParams is LinearLayout.LayoutParams) {
            val lp = mQuickAccessImage.layoutParams as LinearLayout.LayoutParams
            lp.width = imageSize
            lp.height = imageSize
            lp.gravity = Gravity.CENTER_HORIZONTAL
            mQuickAccessImage.layoutParams = lp
        }
        // Runs before the title lookup because it only touches itemView.
        refreshLayout()

        mQuickAccessTitle = itemView.findViewById(R.id.quick_access_item_title_name)
        // Overseas devices use margin_5 for the title's top margin, all others margin_4.
        val overseas = DeviceTypeUtils.isOverseas()
        VViewUtils.setMarginTop(
            mQuickAccessTitle,
            context.resources.getDimensionPixelSize(if (overseas) R.dimen.margin_5 else R.dimen.margin_4)
        )
        TypefaceUtils.setTypeface(mQuickAccessTitle, 65)
        DensityUtil.reverDensityScale(mQuickAccessImage)
    }


    /**
     * Layout params are written only when the width changed, for example from 0 to the computed
     * width on first call. This avoids needless relayouts. It requires itemView to already have
     * layout params, and the height is always set back to wrap content.
     */
    fun refreshLayout() {
        val oldItemWidth = itemWidth
        if (null != context) {
            itemWidth = CuteResLayoutUtils.getQuickAccessItemWidth(context)
        }
        if (oldItemWidth != itemWidth) {
            // item宽度变化时更新布局参数
            val itemLayoutParams = itemView.layoutParams
            itemLayoutParams.width = itemWidth
            itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = itemLayoutParams
        }
    }
}
