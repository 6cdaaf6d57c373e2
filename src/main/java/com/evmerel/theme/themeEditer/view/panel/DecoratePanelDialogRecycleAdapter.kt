/*
 * Feeds a RecyclerView of decoration choices for a theme editor panel, where one integer type
 * fixed at construction decides which part of EditItemInfo supplies the items: photo frame or
 * sticker thumbnails, colour options, or graphic icons with a leading "none" entry. The init block
 * copies the item list and the selected index once, and getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on that stored type. onBindViewHolder works out an item width from
 * the RecyclerView width and the side space set through setLeftRightSpaceSize, then passes
 * everything to the view holder. The holder sizes the frame, loads the preview from basePath plus
 * the item path and shows the selection ring on the selected position. Frame clicks go to
 * OnItemClickListener with the type and position, and TalkBack descriptions are set again on every
 * bind.
 */
package com.evmerel.theme.themeEditer.view.panel

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.format.ColorUtils
import app.fold.FoldScreenUtils

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torviria.core.utils.VRoundedCornerDrawable

import androidx.core.content.ContextCompat

// View types: 100 photo frame, 101 color, 102 word, 103 graphic, 104 sticker
class DecoratePanelDialogRecycleAdapter(
    private var mContext: Context,
    viewType: Int,
    editItemInfo: EditItemInfo,
    recyclerView: RecyclerView?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source of all item data; its basePath is prefixed to every thumbnail path when previews are
     * loaded.
     */
    private var mEditItemInfo: EditItemInfo
    /**
     * Adapter-wide type, not the per-item RecyclerView view type; every branch in this adapter
     * reads this value.
     */
    private var mViewType: Int? = null
    /**
     * Thumbnail paths relative to basePath, used by the photo frame, graphic and sticker types;
     * for colour and word it keeps this empty default.
     */
    private var mImageList: MutableList<String>? = ArrayList()
    /**
     * Colour options; only the colour type replaces this empty default.
     */
    private var mOptions: MutableList<EditItemInfo.OptionsBean>? = ArrayList()
    private var mRecyclerView: RecyclerView? = null
    /**
     * Horizontal space excluded from the RecyclerView width before the photo frame width is split
     * among items; zero until setLeftRightSpaceSize is called.
     */
    private var mSpaceSize = 0
    /**
     * Adapter position of the selected item, compared against position in both bindData and
     * adaptTalkback; -1 or null means nothing matches.
     */
    var mSelectedPosition: Int? = -1
    var onItemClickListener: OnItemClickListener? = null

    init {
        mEditItemInfo = editItemInfo
        mViewType = viewType
        mRecyclerView = recyclerView
        // Photo frame (100) and sticker (104) read the same path: thumbs of the first option of
        // the first editImage entry, plus that entry's select index.
        if (mViewType != null && mViewType == 100) {
            mImageList = mEditItemInfo.editImage?.get(0)?.editOptions?.options?.get(0)?.thumbs
            mSelectedPosition = mEditItemInfo.editImage?.get(0)?.editOptions?.select
        } else if (mViewType != null && mViewType == 101) {
            mSelectedPosition = mEditItemInfo.editColor?.editOptions?.select
            // The colour options come from the first optionColor group; a null anywhere in the
            // chain leaves mOptions null, which getItemCount treats as zero items.
            mOptions = mEditItemInfo.editColor?.editOptions?.optionColor?.get(0)?.options as MutableList<EditItemInfo.OptionsBean>?
        } else if (mViewType != null && mViewType == 102) {
        } else if (mViewType != null && mViewType == 103) {
            // The stored graphic index is shifted by one because adapter position 0 is the "none"
            // entry; for example select 2 becomes position 3, which is imageList[2]. A null select
            // stays null, so no item shows as selected.
            mSelectedPosition = mEditItemInfo.editIcons?.select?.plus(1)
            mImageList = mEditItemInfo.editIcons?.options?.get(0)?.thumbs
        } else if (mViewType != null && mViewType == 104) {
            mImageList = mEditItemInfo.editImage?.get(0)?.editOptions?.options?.get(0)?.thumbs
            mSelectedPosition = mEditItemInfo.editImage?.get(0)?.editOptions?.select
        }
    }

    // 无障碍描述适配
    private fun adaptTalkback(holder: RecyclerView.ViewHolder, type: Int, position: Int) {
        // Only rlFrame is meant to be the TalkBack target, so long-click actions are removed and
        // the item view and RecyclerView are made non-accessible to keep focus from landing on the
        // containers.
        if (holder is DecoratePanelDialogRecycleViewHolder) {
            AccessibilityUtils2.removeLongClickAction(holder.rlFrame)
            AccessibilityUtils2.removeLongClickAction(holder.itemView)
            AccessibilityUtils2.setViewNoAccessibility(holder.itemView)
            AccessibilityUtils2.removeLongClickAction(mRecyclerView)
            AccessibilityUtils2.setViewNoAccessibility(mRecyclerView)
            // Keeps the selected state that TalkBack announces in step with the visible selection
            // ring.
            holder.rlFrame.isSelected = mSelectedPosition != null && mSelectedPosition == position
            // The spoken label is the tab name for the type; unknown types fall back to the photo
            // frame name.
            val stringBuilder = when (type) {
                100 -> mContext.getString(R.string.decorate_panel_photo_frame_tab)
                101 -> mContext.getString(R.string.decorate_panel_color_tab)
                102 -> mContext.getString(R.string.decorate_panel_word_tab)
                103 -> mContext.getString(R.string.decorate_panel_graphic_tab)
                104 -> mContext.getString(R.string.decorate_panel_sticker_tab)
                else -> mContext.getString(R.string.decorate_panel_photo_frame_tab)
            }
            // Position is announced 1-based, so adapter position 0 is read as the tab name
            // followed by 1, together with an activate hint for the tap action.
            AccessibilityDescUtils.setTapCustomDesc(
                holder.rlFrame,
                AccessibilityUtils2.stringAppend(
                    stringBuilder,
                    (position + 1).toString()
                ),
                StringResUtils.getString(R.string.speech_text_activate)
            )
        }
    }

    /**
     * Counts per type: photo frame and sticker return the thumbnail count, colour returns the
     * option count, graphic returns thumbnails plus one, and word or any other type returns 0. A
     * null list gives 0 in each case.
     */
    override fun getItemCount(): Int {
        val size: Int
        when {
            mViewType == null || mViewType != 100 -> {
                when {
                    mViewType == null || mViewType != 101 -> {
                        when {
                            mViewType == null || mViewType != 102 -> {
                                when {
                                    mViewType == null || mViewType != 103 -> {
                                        size = if (mViewType != null && mViewType == 104) {
                                                if (mImageList != null) {
                                                    mImageList!!.size
                                                } else {
                                                    0
                                                }
                                        } else {
                                            0
                                        }
                                    }

                                    // Reached only for the graphic type (103); for example 5 icon
                                    // paths give 6 items.
                                    mImageList != null -> {
                                        // the first item is the "none" option
                                        size = mImageList!!.size + 1
                                    }
                                    else -> {
                                        size = 0
                                    }
                                }
                            }

                            else -> {
                                size = 0
                            }
                        }
                    }

                    // Reached only for the colour type (101).
                    mOptions != null -> {
                        size = mOptions!!.size
                    }
                    else -> {
                        size = 0
                    }
                }
            }
            // Reached only for the photo frame type (100).
            mImageList != null -> {
                size = mImageList!!.size
            }
            else -> {
                size = 0
            }
        }
        return size
    }

    /**
     * Sets the space subtracted from the RecyclerView width in onBindViewHolder; it takes effect
     * on the next bind, not on views already bound.
     */
    fun setLeftRightSpaceSize(space: Int) {
        mSpaceSize = space
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DecoratePanelDialogRecycleViewHolder) {
            // Default item width is the margin_96 dimension, or 96dp if resources are unavailable.
            val content: Int = mContext.resources?.getDimensionPixelSize(R.dimen.margin_96)
                ?: ScreenUtils.dp2pxWithDefaultDensity(mContext, 96f)
            var space = content
            // When there are at least two items and the RecyclerView has been laid out, the width
            // is split evenly after removing the side space and an 8dp gap between each pair of
            // neighbours. Example: width 1000px, side space 40px, 5 items, 8dp = 24px gives (1000
            // - 40 - 4*24) / 5 = 172px. Only the photo frame type uses this width.
            if (getItemCount() > 1 && mRecyclerView != null && mRecyclerView!!.width > 0) {
                space =
                    (mRecyclerView!!.width - mSpaceSize - (getItemCount() - 1) * ScreenUtils.dp2pxWithDefaultDensity(
                        mContext,
                        8f
                    )) / getItemCount()
            }

            // Both lists are passed for every type; the holder reads only the one matching the
            // type.
            holder.bindData(
                mContext,
                mViewType!!,
                position,
                mSelectedPosition,
                mImageList!!,
                mOptions!!,
                mEditItemInfo,
                space
            )
            adaptTalkback(holder, mViewType!!, position)
            // The click is attached to rlFrame, not to itemView, so only taps on the frame reach
            // the listener.
            holder.rlFrame.setOnClickListener {
                onItemClickListener?.onItemClicked(mViewType!!, position)
            }
        }
    }

    /**
     * The RecyclerView viewType argument is ignored; the sticker type gets its own layout and all
     * other types share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mViewType != null && mViewType == 104) {
            DecoratePanelDialogRecycleViewHolder(
                DecoratePanelDialogRecycleViewHolder.inflateStickerHolderView(
                    parent
                )
            )
        } else {
            DecoratePanelDialogRecycleViewHolder(
                DecoratePanelDialogRecycleViewHolder.inflateHolderView(
                    parent
                )
            )
        }
    }

    /**
     * Holds the preview image, the selection ring overlay and the frame that receives clicks;
     * bindData sets the size, background and image of all three on each bind.
     */
    class DecoratePanelDialogRecycleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val ivPreview: ImageView = itemView.findViewById(R.id.iv_preview)!!
        private val ivSelect: ImageView = itemView.findViewById(R.id.iv_select)!!
        val rlFrame: RelativeLayout = itemView.findViewById(R.id.rl_frame)!!

        /**
         * Shared steps run first: the selection ring colour, the corner radius and the ring
         * drawable. Then one branch per type sets sizes and the preview, and finally the ring is
         * shown only at selectPosition.
         */
        fun bindData(
            mContext: Context,
            viewType: Int?,
            position: Int,
            selectPosition: Int?,
            imageList: MutableList<String>,
            optionList: MutableList<EditItemInfo.OptionsBean>?,
            editInfo: EditItemInfo?,
            resultScreenImageSize: Int
        ) {
            val basePath = editInfo?.basePath

            ThemeLog.d(
                TAG, "viewType is $viewType " +
                        ", position is $position, selectPosition is $selectPosition"
            )

            // The ring colour comes from ThemeIconUtils, falling back to theme_blue_color; on
            // overseas devices with Material You enabled it is replaced by the dynamic colour.
            var defaultColor =
                ThemeIconUtils.getOS4SysColor(
                    2,
                    1,
                    ThemeApp.getInstance().getColor(R.color.theme_blue_color)
                )
            if (DeviceTypeUtils.isOverseas()) {
                if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                    defaultColor = mContext.getColor(R.color.material_dynamic_color_p40)
                }
            }

            // The corner radius comes from the current icon style with a 12dp base, so rings and
            // frames follow the icon shape.
            val radius = ThemeAppIconManager.getInstance()
                .getFilletByStyle(ThemeApp.getInstance(), DensityUtil.dp2px(12f), 100)

            // A transparent fill with a 3dp stroke in the ring colour forms the selection ring.
            val drawable = VRoundedCornerDrawable(
                radius.toFloat(),
                Color.TRANSPARENT, defaultColor, DensityUtil.dp2px(3f)
            )
            drawable.setDrawG2RoundRectRadii(true)
            ivSelect.background = drawable

            // Replaces the frame background with a rounded drawable of the same radius only while
            // the current background is a GradientDrawable; the graphic and colour branches later
            // set the frame background to null.
            if (rlFrame.background is GradientDrawable) {
                val vdrawable = VRoundedCornerDrawable()
                vdrawable.setColor(ThemeApp.getInstance().getColor(R.color.decorate_round_normal_bg_color))
                vdrawable.setCornerRadius(radius.toFloat())
                vdrawable.setDrawG2RoundRectRadii(true)
                rlFrame.background = vdrawable
            }

            if (viewType == null || viewType != 100) {
                if (viewType == null || viewType != 104) {
                    if (viewType == null || viewType != 101) {
                        if (viewType != null && viewType == 102) {

                        } else if (viewType != null && viewType == 103) {
                            // Graphic items are square: 52 on tablets, 60 otherwise, with a fixed
                            // top margin and a 52 preview inside.
                            if (CommonUtils2.getInstance().isPad) {
                                rlFrame.layoutParams.width =
                                    mContext.resources.getDimensionPixelSize(R.dimen.margin_52)
                                rlFrame.layoutParams.height =
                                    mContext.resources.getDimensionPixelSize(R.dimen.margin_52)
                            } else {
                                rlFrame.layoutParams.width =
                                    mContext.resources.getDimensionPixelSize(R.dimen.margin_60)
                                rlFrame.layoutParams.height =
                                    mContext.resources.getDimensionPixelSize(R.dimen.margin_60)
                            }
                            if (rlFrame.layoutParams is ViewGroup.MarginLayoutParams) {
                                (rlFrame.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                                    mContext.resources.getDimensionPixelSize(R.dimen.margin_32)
                            }
                            ivPreview.layoutParams.width =
                                mContext.resources.getDimensionPixelSize(R.dimen.margin_52)
                            ivPreview.layoutParams.height =
                                mContext.resources.getDimensionPixelSize(R.dimen.margin_52)

                            // The ring is taken from the selected background resource, with its
                            // stroke set to 3dp in the ring colour, replacing the rounded ring set
                            // above.
                            val selectDrawable = ContextCompat.getDrawable(
                                mContext,
                                R.drawable.decorate_round_selected_bg
                            )
                            (selectDrawable as GradientDrawable).setStroke(
                                DensityUtil.dp2px(3f),
                                defaultColor
                            )
                            ivSelect.background = selectDrawable
                            ivPreview.background = ContextCompat.getDrawable(
                                mContext,
                                R.drawable.decorate_round_normal_bg
                            )
                            rlFrame.background = null
                            ThemeUtils.setNightMode(ivPreview, 0)

                            // position 0 is the "none" option, icons start at 1
                            val drawable: Drawable? = if (position == 0) {
                                mContext.getDrawable(R.drawable.ic_none_icon)
                            } else {
                                Drawable.createFromPath(
                                    basePath + imageList[position - 1]
                                )
                            }
                            // SRC_IN keeps the icon's shape and replaces its colours with white at
                            // night or item_title_light by day, so icons from any file follow the
                            // text colour.
                            val mode = PorterDuff.Mode.SRC_IN
                            if (ThemeUtils.isNightMode()) {
                                val filter = PorterDuffColorFilter(
                                    ColorUtils.getColor(
                                        mContext,
                                        R.color.white
                                    ), mode
                                )
                                drawable?.colorFilter = filter
                            } else {
                                val filter = PorterDuffColorFilter(
                                    ColorUtils.getColor(
                                        mContext,
                                        R.color.item_title_light
                                    ), mode
                                )
                                drawable?.colorFilter = filter
                            }
                            ivPreview.setImageDrawable(drawable)
                        }
                    } else {
                        // Colour items use a 42 frame with a 32 preview and their own top margin.
                        rlFrame.layoutParams.width =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_42)
                        rlFrame.layoutParams.height =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_42)
                        if (rlFrame.layoutParams is ViewGroup.MarginLayoutParams) {
                            (rlFrame.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                                mContext.resources.getDimensionPixelSize(R.dimen.margin_38)
                        }
                        ivPreview.layoutParams.width =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_32)
                        ivPreview.layoutParams.height =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_32)

                        val selectDrawable = ContextCompat
                            .getDrawable(ThemeApp.getInstance(), R.drawable.decorate_round_selected_bg)
                        (selectDrawable as GradientDrawable).setStroke(
                            DensityUtil.dp2px(3f),
                            defaultColor
                        )
                        ivSelect.background = selectDrawable
                        rlFrame.background = null
                        ThemeUtils.setNightMode(ivPreview, 11)

                        // Glide loads the colour thumbnail from basePath plus the option's thumb;
                        // RESOURCE disk caching stores the decoded result and the memory cache
                        // stays on.
                        if (optionList != null) {
                            Glide.with(mContext)
                                .load(
                                    basePath + optionList[position].thumb
                                )
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false)
                                .into(ivPreview)

                        }
                    }
                }else{
                    // Sticker items are wider on a fold's inner screen or on tablets; only the
                    // width is set, and the image is shown untinted.
                    if (FoldScreenUtils.isInnerScreen() || CommonUtils2.getInstance().isPad) {
                        rlFrame.layoutParams.width =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_88)
                    } else {
                        rlFrame.layoutParams.width =
                            mContext.resources.getDimensionPixelSize(R.dimen.margin_70)
                    }
                    ThemeUtils.setNightMode(rlFrame, 0)
                    ThemeUtils.setNightMode(ivPreview, 0)

                    // Drawable.createFromPath gives null when the file cannot be decoded, which
                    // leaves the preview empty.
                    val drawable =
                        Drawable.createFromPath(basePath + imageList[position])
                    ivPreview.setImageDrawable(drawable)
                }
            } else {
                // Photo frame width comes from onBindViewHolder, so all frames together fill the
                // RecyclerView width.
                rlFrame.layoutParams.width = resultScreenImageSize
                ThemeUtils.setNightMode(rlFrame, 0)
                ThemeUtils.setNightMode(ivPreview, 0)
                var drawable: Drawable? = null
                // Every photo frame except position 2 is tinted like the graphic icons; position 2
                // keeps its own colours.
                if (position != 2) {
                    drawable = Drawable.createFromPath(basePath + imageList[position])
                    val mode = PorterDuff.Mode.SRC_IN
                    if (ThemeUtils.isNightMode()) {
                        val filter = PorterDuffColorFilter(
                            ColorUtils.getColor(
                                mContext,
                                R.color.white
                            ), mode
                        )
                        drawable?.colorFilter = filter
                    } else {
                        val filter = PorterDuffColorFilter(
                            ColorUtils.getColor(
                                mContext,
                                R.color.item_title_light
                            ), mode
                        )
                        drawable?.colorFilter = filter
                    }
                } else {
                    if (ThemeUtils.isNightMode()) {
                        // At night, position 2 first tries the fixed night image under basePath;
                        // if that fails to load, or by day, the list entry is used.
                        drawable = Drawable.createFromPath(basePath + "style/3/res/frame_icon_night_3.png")
                    }
                    ThemeLog.d(TAG, "drawable = $drawable")
                    if (drawable == null) {
                        drawable = Drawable.createFromPath(basePath + imageList[position])
                    }
                }
                ivPreview.setImageDrawable(drawable)
            }
            // Only the item at selectPosition shows the ring; a null or -1 selection hides every
            // ring.
            ivSelect.visibility = if (selectPosition != null && position == selectPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun onClick(v: View) {

        }

        companion object {
            private const val TAG = "DecoratePanelDialogRecycleViewHolder"
            /**
             * Both layouts are inflated without a parent view; the parent is used only to obtain a
             * LayoutInflater from its context.
             */
            fun inflateHolderView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dialog_decorate_panel_recycle_item, null
                    )
            }

            fun inflateStickerHolderView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.dialog_decorate_panel_recycle_sticker_item, null
                    )
            }
        }
    }


    /**
     * Receives the adapter-wide type and the raw adapter position; for the graphic type position 0
     * is the "none" entry, and position p > 0 is imageList[p - 1].
     */
    interface OnItemClickListener {
        fun onItemClicked(viewType: Int, position: Int)
    }
}
