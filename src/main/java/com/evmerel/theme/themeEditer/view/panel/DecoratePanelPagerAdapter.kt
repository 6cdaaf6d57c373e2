/*
 * Supplies the decorate panel's pager pages, one per title, and chooses each page's holder type by
 * matching the title against four tab string resources. onCreateViewHolder caches one holder per
 * view type in viewHolderList and returns the cached holder on later calls, so each type has a
 * single holder instance. onGalleryResult, updateNightMode and changeEditRoundNormal reach the
 * pages through this cache. Every page binds the same EditItemInfo and shares one click callback.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import java.util.concurrent.ConcurrentHashMap

class DecoratePanelPagerAdapter(
    context: Context,
    private val mTitleList: List<String>?,
    editItemInfo: EditItemInfo,
    decoratePanelClickCallBack: DecoratePanelClickCallBack
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * This map is created on the first onCreateViewHolder call and keyed by view type. Until then
     * it is null, so the public refresh methods do nothing.
     */
    private var viewHolderList: ConcurrentHashMap<Int, ViewHolder>? = null
    private val mContext: Context = context
    private val mEditItemInfo: EditItemInfo = editItemInfo
    private val mDecoratePanelClickCallBack: DecoratePanelClickCallBack = decoratePanelClickCallBack
    override fun getItemCount(): Int {
        // A null title list yields zero pages, so getItemViewType is never reached with a null
        // list.
        return mTitleList?.size ?: 0
    }

    // 100: photo frame, 101: colour, 102: word, 103: graphic
    private fun getItemViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder? {
        // Only types 100 to 103 produce a holder; getItemViewType returns no other value, so the
        // null result never reaches onCreateViewHolder.
        var viewHolder: ViewHolder? = null
        when (viewType) {
            100 -> {
                val inflateHolderView = DecoratePanelPhotoViewHolder.inflateHolderView(parent, viewType)
                viewHolder = DecoratePanelPhotoViewHolder(mContext, inflateHolderView, viewType)
                viewHolder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
            }
            101 -> {
                val inflateHolderView = DecoratePanelColorIconViewHolder.inflateHolderView(parent)
                viewHolder = DecoratePanelColorIconViewHolder(mContext, inflateHolderView, viewType)
                viewHolder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
            }
            102 -> {
                val inflateHolderView = DecoratePanelWordViewHolder.inflateHolderView(parent)
                viewHolder = DecoratePanelWordViewHolder(mContext, inflateHolderView, viewType)
                viewHolder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
            }
            103 -> {
                val inflateHolderView = DecoratePanelColorIconViewHolder.inflateHolderView(parent)
                viewHolder = DecoratePanelColorIconViewHolder(mContext, inflateHolderView, viewType)
                viewHolder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
            }
        }
        return viewHolder
    }

    /**
     * The four tab strings are resolved on every call. A title that matches none of them falls
     * back to the photo-frame type 100.
     */
    override fun getItemViewType(position: Int): Int {
        val photoFrameTab = mContext.resources.getString(R.string.decorate_panel_photo_frame_tab)
        val colorTab = mContext.resources.getString(R.string.decorate_panel_color_tab)
        val wordTab = mContext.resources.getString(R.string.decorate_panel_word_tab)
        val graphicTab = mContext.resources.getString(R.string.decorate_panel_graphic_tab)
        return when (mTitleList!![position]) {
            photoFrameTab -> {
                100
            }
            colorTab -> {
                101;
            }
            wordTab -> {
                102;
            }
            graphicTab -> {
                103;
            }
            else -> {
                100
            }
        }
    }

    /**
     * All holder kinds bind the same mEditItemInfo; a holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DecoratePanelPhotoViewHolder) {
            holder.bindData(mEditItemInfo);
        } else if (holder is DecoratePanelWordViewHolder) {
            holder.bindData(mEditItemInfo)
        } else if (holder is DecoratePanelColorIconViewHolder) {
            holder.bindData(mEditItemInfo)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var itemViewHolder: ViewHolder? = null
        if (viewHolderList != null) {
            // Cached by type, so two titles mapping to the same type both get the same holder
            // instance; for example, two colour titles both receive the one 101 holder.
            itemViewHolder = viewHolderList!![viewType]
        } else {
            viewHolderList = ConcurrentHashMap<Int, ViewHolder>()
        }

        if (itemViewHolder == null) {
            itemViewHolder = getItemViewHolder(parent, viewType)
            // The !! throws if getItemViewHolder returned null for the type.
            viewHolderList!![viewType] = itemViewHolder!!
        }
        return itemViewHolder
    }

    fun onGalleryResult(requestCode: Int) {
        // Only request code 1004 triggers a reload, and only on the photo-frame page, and only if
        // that page has been created.
        if (requestCode == 1004) {
            var holder = viewHolderList?.get(100)
            if (holder != null) {
                (holder as DecoratePanelPhotoViewHolder).loadWallpaperImage()
            }
        }
    }

    fun updateNightMode() {
        // Each cast relies on the cache key matching the holder class that getItemViewHolder
        // creates for that type; the 101 and 103 keys both hold DecoratePanelColorIconViewHolder.
        var holder = viewHolderList?.get(100)
        if (holder != null) {
            (holder as DecoratePanelPhotoViewHolder).updateColor()
        }
        holder = viewHolderList?.get(102)
        if (holder != null) {
            (holder as DecoratePanelWordViewHolder).updateColor()
        }
        holder = viewHolderList?.get(101)
        if (holder != null) {
            (holder as DecoratePanelColorIconViewHolder).updateColor()
        }
        holder = viewHolderList?.get(103)
        if (holder != null) {
            (holder as DecoratePanelColorIconViewHolder).updateColor()
        }
    }

    fun changeEditRoundNormal() {
        // Only the word page (102) responds, and only after it has been created.
        var holder = viewHolderList?.get(102)
        if (holder != null) {
            (holder as DecoratePanelWordViewHolder).changeEditRoundNormal();
        }
    }
}
