/*
 * Shows quick-access entries as images with titles, using a ListAdapter whose diff callback
 * compares GalleBexQuickAccessVo items. setData copies the incoming list, using an empty one for
 * null, and submits it with an optional callback for when the list is committed. Full and payload
 * binds both go through bindQuickAccessItem, which sets up the click dispatch, the accessibility
 * label, the image and the title. An item without a picture path gets a fixed drawable chosen by
 * its content type, while an item with a path loads an oval image over a placeholder.
 */
package com.evmerel.theme.list.adapter

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.common.GalleBexQuickAccessVo
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.QuickAccessNameUtils
import com.evmerel.theme.utils.ImageLoadUtils
import app.editTheme.EditThemeClickListener
import editor.item.QuickAccessItemViewHolder
import app.relate.EditThemeConstants
import app.shadow.GalleBexQuickAccessDiffCallback
import app.shadow.accessibilityFocusable
import app.shadow.accessibilityNoFocusable
import app.shadow.buttonAccessibility
import app.shadow.clearRecAccessibility
import java.util.function.BooleanSupplier

/**
 * The constructor context supplies the colours, while drawables come from each holder's own
 * context.
 */
class QuickAccessAdapter(private val context: Context,
                         private val isEmbedded: BooleanSupplier,
                         isCompact: Boolean,
                         private val isNightMode: Boolean): ListAdapter<GalleBexQuickAccessVo, QuickAccessItemViewHolder>(
    GalleBexQuickAccessDiffCallback()
) {
    /**
     * Set by setOnImageClick; clicks go through DispatchingClickListener, which is given this
     * adapter and not the listener.
     */
    var onImageClickListener: EditThemeClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickAccessItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_edittheme_quick_access_list_item, parent, false)
        val holder = QuickAccessItemViewHolder(view, parent.context, isEmbedded)
        return holder
    }

    override fun onViewRecycled(holder: QuickAccessItemViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(viewHolder: QuickAccessItemViewHolder, i: Int) {
        val vo = getItem(i)
        bindQuickAccessItem(viewHolder, vo)
    }

    override fun onBindViewHolder(
        viewHolder: QuickAccessItemViewHolder,
        i: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super falls through to the full bind. Otherwise only the last payload
        // is used, and one that is not a GalleBexQuickAccessVo leaves the holder unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, payloads)
            return
        }
        val vo = payloads.lastOrNull()
        if (vo !is GalleBexQuickAccessVo) {
            return
        }
        bindQuickAccessItem(viewHolder, vo)
    }

    fun bindQuickAccessItem(holder: QuickAccessItemViewHolder, vo: GalleBexQuickAccessVo) {
        holder.refreshLayout()
        holder.itemView.setOnClickListener(DispatchingClickListener(9, this, holder))
        // The image and title are hidden from accessibility focus, so a screen reader meets one
        // button per entry, labelled with the item's name.
        holder.mQuickAccessImage?.accessibilityNoFocusable()
        holder.mQuickAccessTitle?.accessibilityNoFocusable()
        holder.itemView.accessibilityFocusable()
        holder.itemView.buttonAccessibility(QuickAccessNameUtils.getQuickAccessName(vo))
        // A null or empty path counts as missing. For content types other than the two handled
        // here, the image view is left as it was.
        if (TextUtils.isEmpty(vo.picPath)) {
            if (vo.contentType == EditThemeConstants.typeTwo) {
                holder.mQuickAccessImage?.setImageResource(R.drawable.quick_access_photo_album)
            } else if (vo.contentType == EditThemeConstants.typeThree) {
                holder.mQuickAccessImage?.setImageResource(R.drawable.quick_access_live_photos)
            }
        } else {
            val context = holder.itemView.context
            val placeholderDrawable: Drawable
            if (vo.contentType == EditThemeConstants.typeTwo) {
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.quick_access_photo_album)!!
            }else if (vo.contentType == EditThemeConstants.typeThree) {
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.quick_access_live_photos)!!
            } else {
                // Placeholder for other content types: a plain oval whose fill colour follows
                // isNightMode.
                placeholderDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(this@QuickAccessAdapter.context.getColor(if (isNightMode) R.color.no_oval_preview_default_color_night else
                        R.color.no_oval_preview_default_color))
                }
            }
            // Unlike the ?. calls elsewhere, this throws if the holder has no image view.
            ImageLoadUtils.loadOvalImage(holder.mQuickAccessImage!!, vo.picPath, placeholderDrawable)
        }
        holder.mQuickAccessTitle?.text = QuickAccessNameUtils.getQuickAccessName(vo)
        // Only night mode sets a title colour; otherwise the colour already on the view stays.
        if (isNightMode) {
            holder.mQuickAccessTitle?.setTextColor(ContextCompat.getColor(
                    context,
                    R.color.edit_theme_collocation_tip_text_color
                ))
        }
    }

    override fun getItemId(position: Int): Long {
        val vo = getItem(position)
        // Items that have the same hashCode get the same id; RecyclerView uses ids only when
        // stable ids are turned on.
        return vo.hashCode().toLong()
    }

    // 获取指定位置的实际数据项
    fun getRealItem(position: Int): GalleBexQuickAccessVo? {
        // Positions outside 0 to itemCount - 1 give null; with 3 items, position 3 returns null.
        return if (position in 0..<itemCount) getItem(position) else null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Applies clearRecAccessibility to the RecyclerView as soon as this adapter is attached to
        // it.
        recyclerView.clearRecAccessibility()
    }

    /**
     * A fresh ArrayList each time means later changes to the caller's list don't reach the
     * adapter, and ListAdapter never gets the same list instance twice, which it would skip. A
     * null list clears the adapter.
     */
    fun setData(list: List<GalleBexQuickAccessVo>?, runnable: Runnable?) {
        val arrayList: ArrayList<GalleBexQuickAccessVo> = ArrayList<GalleBexQuickAccessVo>()
        if (list == null) {
            submitList(arrayList, runnable)
        } else {
            arrayList.addAll(list)
            submitList(arrayList, runnable)
        }
    }

    fun setOnImageClick(clickListener: EditThemeClickListener?) {
        this.onImageClickListener = clickListener
    }

}
