/*
 * Binds one image item. It sizes the image by the widget cell count and the row, draws or clears
 * the selection ring as the container's foreground, sets the title, and then chooses the image. A
 * "custom_picture" item gets one of three local drawables, picked from the custom flags. Any other
 * URL is read as bytes from the widget zip at widgetViewPath and loaded with Glide.
 */
package app.attendance2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attendance.WidgetResourceUtils
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.DensityUtil
import com.bumptech.glide.Glide

class HorizontalImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private companion object {
        private const val ZERO_VALUE = 0
    }

    private val imageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.image_view) }
    private val titleView: TextView? by lazy { itemView.findViewById<TextView>(R.id.title_view) }
    private val imageContainer: View by lazy { itemView.findViewById<View>(R.id.image_container) }

    val mImageView: ImageView
        get() = imageView

    val mTitle: TextView?
        get() = titleView

    val mImageContainer: View
        get() = imageContainer

    fun bindData(
        bean: HorizontalListItemBean?,
        widgetViewPath: String,
        selected: Boolean,
        customApplied: Boolean,
        customExists: Boolean,
        widthCellNum: Int,
        heightCellNum: Int,
        position: Int
    ) {
        // A 4x2 widget shows every item except the first one wider
        val imageWidth = if (widthCellNum == 4 &&
            heightCellNum == 2 && position != ZERO_VALUE
        ) {
            // Example: at 4 by 2 cells, row 0 is 76dp wide and rows 1 onward are 163dp wide. Any
            // other cell size gives 76dp for every row.
            DensityUtil.dp2px(itemView.context, 163f)
        } else {
            DensityUtil.dp2px(itemView.context, 76f)
        }
        mImageView.layoutParams.width = imageWidth
        bindSelected(selected)
        mImageView.setBackgroundResource(R.drawable.imag_list_background)
        bean?.title?.let {
            mTitle?.text = it
        }

        // With no bean or no imageUrl, the width, ring and background are still set, but no image
        // is loaded, so the view keeps whatever image it showed before.
        val imageUrl = bean?.imageUrl ?: return
        if (imageUrl == "custom_picture") {
            val icon = if (customApplied) {
                R.drawable.custom_picture
            } else if (customExists) {
                R.drawable.custom_icon_unused
            } else {
                R.drawable.no_resource_custom_icon
            }
            mImageView.setImageResource(icon)
            return
        }

        // An empty path gives no zip to read from, so nothing is loaded.
        if (widgetViewPath.length <= ZERO_VALUE) {
            return
        }
        // When the zip lookup returns null, the image view is left unchanged.
        WidgetResourceUtils.getImageBytesFromZip(widgetViewPath, imageUrl)?.let {
            Glide.with(itemView.context).load(it).into(mImageView)
        }
    }

    fun bindSelected(selected: Boolean) {
        mImageContainer.foreground = if (selected) {
            itemView.context.getDrawable(R.drawable.selector_image_ring_shape)
        } else {
            null
        }
    }
}
