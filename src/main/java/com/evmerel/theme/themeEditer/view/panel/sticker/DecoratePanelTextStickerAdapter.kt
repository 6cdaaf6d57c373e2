/*
 * Supplies the pages of the text-sticker decoration panel by mapping each title to one of three
 * view types: 104 for photo, 102 for word and 101 for colour. At most one holder per view type is
 * created and kept in viewHolderList. The panel's callbacks reach the holders through that map by
 * type key, so changeEditRoundNormal, onGalleryResult and updateNightMode act only on holders
 * already created and do nothing before the first onCreateViewHolder call.
 */
package com.evmerel.theme.themeEditer.view.panel.sticker

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelColorIconViewHolder
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelPhotoViewHolder
import com.torviria.widget.edittext.VEditText

import java.util.concurrent.ConcurrentHashMap

class DecoratePanelTextStickerAdapter(
    private val mContext: Context,
    private val mTitleList: List<String?>?,
    private val mEditItemInfo: EditItemInfo,
    private val mDecoratePanelClickCallBack: DecoratePanelClickCallBack

) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Keyed by view type and created lazily on the first onCreateViewHolder call, so it stays null
     * until the pager builds a page.
     */
    private var viewHolderList: ConcurrentHashMap<Int, ViewHolder?>? = null

    /**
     * Builds a holder for the given type and hands it the shared click callback; any other type
     * gives null.
     */
    private fun getItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            101 -> {
                val itemView = DecoratePanelColorIconViewHolder.inflateHolderView(parent)
                val holder = DecoratePanelColorIconViewHolder(mContext, itemView, viewType)
                holder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
                holder
            }
            102 -> {
                val itemView = DecoratePanelWordInStickerViewHolder.inflateHolderView(parent)
                val holder = DecoratePanelWordInStickerViewHolder(mContext, itemView, viewType)
                holder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
                holder
            }
            104 -> {
                val itemView = DecoratePanelPhotoViewHolder.inflateHolderView(parent, viewType)
                val holder = DecoratePanelPhotoViewHolder(mContext, itemView, viewType)

                holder.mDecoratePanelClickCallBack = mDecoratePanelClickCallBack
                holder
            }
            else -> null
        }
    }

    /**
     * 编辑模式改变
     */
    fun changeEditRoundNormal(editText: VEditText?) {
        // Only the word page holder (type 102) reacts to the edit-mode change, and nothing happens
        // if that page has not been created yet.
        val holderStrokes =
            viewHolderList?.get(102)
                    as DecoratePanelWordInStickerViewHolder?
        holderStrokes?.changeEditRoundNormal(editText)
    }

    override fun getItemCount(): Int {
        return mTitleList?.size ?: 0
    }

    /**
     * Compares the title against the three tab strings from resources, so mTitleList must hold
     * those same strings; for example, the word tab title yields 102. Unknown titles fall back to
     * the photo page type 104.
     */
    override fun getItemViewType(position: Int): Int {
        val stickerStr = mContext.resources.getString(R.string.decorate_panel_sticker_tab)

        val textStr = mContext.resources.getString(R.string.decorate_panel_word_tab)

        val colorStr = mContext.resources.getString(R.string.decorate_panel_color_tab)
        return when (mTitleList!![position]) {
            stickerStr -> {
                104
            }
            textStr -> {
                102
            }
            colorStr -> {
                101
            }
            // 防御策略，防止配置了装饰项但是没有新增case
            else -> {
                return 104
            }
        }
    }

    /**
     * Every holder type gets the same EditItemInfo, and a holder of any other class is left
     * unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DecoratePanelPhotoViewHolder) {
            holder.bindData(mEditItemInfo)
        } else if (holder is DecoratePanelWordInStickerViewHolder) {
            holder.bindData(mEditItemInfo)
        } else if (holder is DecoratePanelColorIconViewHolder) {
            holder.bindData(mEditItemInfo)
        }
    }

    /**
     * Reuses a holder already stored for this view type instead of inflating a new one, so each
     * type maps to a single holder instance. For a type that getItemViewHolder does not handle, it
     * returns null and the non-null assertion on storing it throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var itemViewHolder: ViewHolder? = null
        viewHolderList?.let {
            itemViewHolder = viewHolderList!![viewType]
        } ?: let {
            viewHolderList = ConcurrentHashMap()
        }
        if (itemViewHolder == null) {
            itemViewHolder = getItemViewHolder(parent, viewType)
            viewHolderList!![viewType] = itemViewHolder!!
        }
        return itemViewHolder!!
    }

    /**
     * 从相册返回
     */
    fun onGalleryResult(requestCode: Int) {
        // Only request code 1004 reloads the photo page's wallpaper image; other codes are
        // ignored.
        if (requestCode == 1004) {
            val holderPhoto = viewHolderList?.get(104) as DecoratePanelPhotoViewHolder?
            holderPhoto?.loadWallpaperImage()
        }
    }

    /**
     * 日夜间变化
     */
    fun updateNightMode() {
        // Each cached page refreshes its own colours, and pages not yet created are skipped by the
        // safe calls.
        val holderPhoto = viewHolderList?.get(104) as DecoratePanelPhotoViewHolder?
        holderPhoto?.updateColor()

        val holderWordSticker =
            viewHolderList?.get(102) as DecoratePanelWordInStickerViewHolder?
        holderWordSticker?.updateColor()

        val holderColor =
            viewHolderList?.get(101) as DecoratePanelColorIconViewHolder?
        holderColor?.updateColor()

    }
}
