/*
 * Shows theme items in a horizontal RecyclerView list and sizes every item view to a shared screen
 * width times an aspect ratio. onCreateViewHolder picks the holder type from the single
 * adapter-wide viewType and resets aspectRatio from fold, pad or phone screen metrics. Both bind
 * paths reread screenWidth and then resize views through adjustUpdateLayout, so they depend on the
 * ratio the most recent create left behind. The two bind paths also load thumbnails and set click
 * listeners, and thumbnail bindings additionally set talkback text. Every thumbnail holder shares
 * thumbTaskMap, and releaseRes cancels its tasks and empties it.
 */
package com.evmerel.theme.list.adapter

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ripple.n_2
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.editTheme.EditThemeClickListener
import app.fold.FoldScreenUtils
import app.format.TextHelper
import app.shadow.ThemeItemCallback
import app.shadow.accessibilityNoFocusable
import app.shadow.viewAccessibility
import cachekey.ObjectSignature
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.adapter.LayoutChangeListener
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.list.view.AdaptiveScreenView
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.task.GetThumbTask
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.FocusScreenUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.CuteResItemLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.recyclerview.VRecyclerView
import editor.item.EditThemeChildViewHolder
import editor.item.ThumbItemViewHolder
import java.io.File
import java.util.function.BooleanSupplier
import androidx.core.content.ContextCompat
import wallpaper2.MiscHelpers

class EditThemeChildAdapter(
    private val context: Context,
    val isSpecialMode: Boolean,
    val isEmbeddedMode: Boolean,
    isEmbedded: BooleanSupplier
) : ListAdapter<ThemeItem, RecyclerView.ViewHolder>(ThemeItemCallback()) {

    companion object {
        private const val TAG = "EditThemeChildAdapter"
        const val NO_OP_VIEW_TYPE: Int = 0

        /**
         * Loads a thumbnail file into the view with Glide, using the bitmap already shown as the
         * placeholder so the old picture stays visible until the new one arrives. A recycled
         * bitmap can't be drawn, so that case, a null bitmap and a non-bitmap drawable all fall
         * back to the default no-preview drawable.
         */
        @JvmStatic
        fun loadLocalThumbnail(itemImageView: AdaptiveScreenView?, path: String?) {
            if (path == null || itemImageView == null) {
                return
            }

            val context = itemImageView.context
            val placeholderDrawable: Drawable?
            val itemDrawable = itemImageView.drawable
            if (itemDrawable is BitmapDrawable) {
                val bitmap = itemDrawable.bitmap
                if (bitmap != null) {
                    if (bitmap.isRecycled) {
                        ThemeLog.i(TAG, "loadLocalEditThemeImg bitmap.isRecycled() = true")
                        placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.cute_no_preview_default)
                    } else {
                        ThemeLog.i(TAG, "loadLocalEditThemeImg bitmap.isRecycled() = false")
                        placeholderDrawable = BitmapDrawable(
                            ThemeApp.getInstance().getResources(), bitmap.config?.let { bitmap.copy(it, true) })
                    }
                } else {
                    placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.cute_no_preview_default)
                }
            } else {
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.cute_no_preview_default)
            }

            val margin = ThemeApp.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.margin_10)
            ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), margin, 100)

            Glide.with(context)
                .load(path)
                .placeholder(placeholderDrawable)
                .transform(CenterCrop())
                .signature(ObjectSignature(File(path).lastModified()))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.IMMEDIATE)
                .into(itemImageView)
        }

        /**
         * Builds the spoken label from an optional in-use prefix, a style word and the one-based
         * position. For example, position 2 of an applied item gives the applying text, then the
         * style text, a space and 3.
         */
        @JvmStatic
        fun setItemAccessibilityText(
            view: AdaptiveScreenView?,
            holder: RecyclerView.ViewHolder,
            item: ThemeItem
        ) {
            if (view == null) {
                return
            }

            val sb = StringBuilder()
            if (item.usage) {
                sb.append(view.getContext().getString(R.string.theme_applying))
            }
            sb.append(view.getContext().getString(R.string.speech_text_style))
                .append(" ").append(holder.getAdapterPosition() + 1)
            view.viewAccessibility(sb.toString())
        }
    }

    @JvmField
    var onImageClickListener: EditThemeClickListener? = null

    var screenWidth: Int = 0

    /**
     * Every position reports this same view type. The setter only ever clears the 8-item limit and
     * never turns it back on. The initializer skips the setter, so the limit stays active until
     * 10002 is assigned explicitly.
     */
    var viewType: Int = 10002
        set(value) {
            field = value
            if (value == 10002) {
                limitItemCount = false
            }
        }

    /**
     * Holds thumbnail tasks by key and is handed to each ThumbItemViewHolder at bind. Because all
     * holders share it, releaseRes can cancel every pending task in one place.
     */
    private val thumbTaskMap: HashMap<String, GetThumbTask> = HashMap()

    private var limitItemCount = true
    /**
     * Height-to-width multiplier applied in adjustUpdateLayout. It is overwritten in
     * onCreateViewHolder, so a bind uses whatever value the last create set.
     */
    private var aspectRatio = if (OsVersionUtils.isSystemRom16Version()) 2.1111112f else 1.7777778f
    private val portraitAspectRatio = 0.5625f
    private val landscapeAspectRatio = 1.7777778f

    private val isPad: Boolean

    /**
     * Defaults used until refreshResListItemWidth reads real pad metrics. With these values the
     * pad ratio is 3096 / 2064 = 1.5.
     */
    private var padScreenHeight = 3096
    private var padScreenWidth = 2064

    var title: String = ""
    private var downloadingText = ""
    private var waitWifiText = ""
    private var waitNetworkText = ""
    private var pausedText = ""
    private var notDownloadedText = ""
    private var downloadedText = ""
    var isLastGroup = false

    private val layoutChangeListener = LayoutChangeListener(1)
    @JvmField
    var isLandscape: Boolean = false

    /**
     * refreshResListItemWidth must run before any holder is created, because onCreateViewHolder
     * reads padScreenWidth, padScreenHeight and isLandscape. initTalkDesc must fill the cached
     * strings before updateDoubleTapDesc uses them.
     */
    init {
        isPad = CommonUtils2.getInstance().isPad()
        refreshResListItemWidth()
        initTalkDesc()
    }

    fun setOnImageClick(onImageClick: EditThemeClickListener?) {
        onImageClickListener = onImageClick
    }

    /**
     * Gives the card and each of its preview layers the same width and height, so the preview, its
     * stroke and the clock overlay line up. A null holder is passed on as nulls, which
     * adjustUpdateLayout ignores.
     */
    fun adjustUpdateLayout(holder: ThumbItemViewHolder?) {
        adjustUpdateLayout(holder?.mResItemLayout)
        adjustUpdateLayout(holder?.mItemPreview)
        adjustUpdateLayout(holder?.mItemPreviewStroke)
        adjustUpdateLayout(holder?.mDarkModeClock)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Read again on every bind so a changed window or setting width reaches the next resize.
        screenWidth = CuteResLayoutUtils.getScreenWidthBySettingResList(context)
        if (holder is ThumbItemViewHolder) {
            val itemLayout = holder.mResItemLayout
            updateDoubleTapDesc(itemLayout, holder, item)
            holder.setThemeItem(item)
            holder.taskMap = thumbTaskMap
            itemLayout?.updateLayout(item, 16, holder.getAdapterPosition(), -1, -1)

            adjustUpdateLayout(holder)
            holder.loadImg(item)

            // Each bind path passes its own integer to ItemClickListener: 0 and 1 here, 2 and 3 in
            // the payload bind.
            itemLayout?.setOnClickListener(ItemClickListener(this, holder, 0))
            // Bottom margin: non-inner items of category 1 get 9dp, the embedded last group gets
            // dimen_40, and everything else gets 16dp.
            if (!item.isInnerRes && item.category == 1) {
                VViewUtils.setMarginBottom(itemLayout, DensityUtil.dp2px(9f))
            } else if (isEmbeddedMode && isLastGroup && itemLayout != null) {
                VViewUtils.setMarginBottom(itemLayout, itemLayout.getResources().getDimensionPixelSize(R.dimen.dimen_40))
            } else {
                VViewUtils.setMarginBottom(itemLayout, DensityUtil.dp2px(16f))
            }
        } else if (holder is EditThemeChildViewHolder) {
            val itemImageView = holder.mItemImageView
            setItemAccessibilityText(itemImageView, holder, item)
            adjustUpdateLayout(itemImageView)
            loadItemThumbnail(item, itemImageView)
            itemImageView?.setOnClickListener(ItemClickListener(this, holder, 1))
            holder.updateFlagView(item)
        }
    }

    /**
     * Width is screenWidth and height is width times aspectRatio, truncated. For example, 1000 px
     * at 1.7777778 gives 1777 px.
     */
    fun adjustUpdateLayout(view: View?) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        val newWidth = screenWidth
        val newHeight = (newWidth * aspectRatio).toInt()
        layoutParams.width = newWidth
        layoutParams.height = newHeight
        view.layoutParams = layoutParams
    }

    /**
     * An empty payload list means a full rebind, which super routes to the two-argument
     * onBindViewHolder. A payload that isn't a ThemeItem leaves the holder unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        screenWidth = CuteResLayoutUtils.getScreenWidthBySettingResList(context)
        // Only the most recent payload is applied
        val item = payloads.lastOrNull() as? ThemeItem ?: return
        if (holder is ThumbItemViewHolder) {
            val itemLayout = holder.mResItemLayout
            itemLayout?.updateLayout(item, 16, position, -1, -1)
            itemLayout?.setOnClickListener(ItemClickListener(this, holder, 2))
            updateDoubleTapDesc(itemLayout, holder, item)
            adjustUpdateLayout(holder)

            // On a fold device the image is reloaded because the thumbnail depends on the current
            // screen. Elsewhere the partial bind keeps the image already loaded.
            if (CommonUtils2.getInstance().isFold()) {
                holder.loadImg(item, true)
            }
        } else if (holder is EditThemeChildViewHolder) {
            val imageView = holder.mItemImageView
            setItemAccessibilityText(imageView, holder, item)
            adjustUpdateLayout(imageView)

            loadItemThumbnail(item, imageView)

            holder.updateFlagView(item)
            imageView?.setOnClickListener(ItemClickListener(this, holder, 3))
        }
    }

    /**
     * Chooses a thumbnail path for the device. Fold devices prefer the thumb_0_second file, and
     * pads in landscape prefer thumb_0_land. If the preferred file doesn't exist, or no variant
     * applies, getThumbnail is used. The variant name is appended straight to filePath, so
     * filePath has to end with a separator.
     */
    fun loadItemThumbnail(item: ThemeItem, imageView: AdaptiveScreenView?) {
        if (imageView == null) {
            return
        }
        if (CommonUtils2.getInstance().isFold()) {
            val thumbSecond = item.filePath + "thumb/thumb_0_second"
            val filePath = if (!MiscHelpers.fileExists(thumbSecond)) {
                item.getThumbnail()
            } else {
                thumbSecond
            }
            loadLocalThumbnail(imageView, filePath)
        } else if (isPad) {
            if (PadPreviewUtils.isScreenLandscape(imageView.getContext())) {
                val thumbLand = item.filePath + "thumb/thumb_0_land"
                val filePath = if (!MiscHelpers.fileExists(thumbLand)) {
                    item.getThumbnail()
                } else {
                    thumbLand
                }
                loadLocalThumbnail(imageView, filePath)
            } else {
                loadLocalThumbnail(imageView, item.getThumbnail())
            }
        } else {
            loadLocalThumbnail(imageView, item.getThumbnail())
        }
    }

    /**
     * Builds the talkback description from the list title, the one-based position and the download
     * state.
     */
    fun updateDoubleTapDesc(
        itemLayout: CuteResItemLayout?,
        holder: RecyclerView.ViewHolder,
        themeItem: ThemeItem
    ) {
        val downloadState = themeItem.downloadState
        val isDownloading = themeItem.getFlagDownloading()
        val isDownloaded = themeItem.getFlagDownload()
        val netChangedType = themeItem.downloadNetChangedType

        if (title != null) {
            var downloadDesc: String?
            if (isDownloading) {
                // While downloading, state 0 reads as downloading. State 1 reads as waiting for
                // Wi‑Fi when offline with netChangedType -1, waiting for network when offline
                // otherwise, and paused when online. Any other state gives an empty string.
                downloadDesc = when (downloadState) {
                    0 -> downloadingText
                    1 -> if (NetworkUtilities.isNetworkDisConnect()) {
                        if (netChangedType == -1) {
                            waitWifiText
                        } else {
                            waitNetworkText
                        }
                    } else {
                        pausedText
                    }
                    else -> ""
                }
            } else {
                downloadDesc = if (isDownloaded) downloadedText else notDownloadedText
            }

            // A positive progress adds the formatted progress text after the state text.
            if (isDownloading && themeItem.getDownloadingProgress() > 0) {
                downloadDesc = TextHelper.newBuilderTwo(downloadDesc, " - ")
                    .append(itemLayout?.context?.getString(R.string.speech_text_res_list_downloading_text, themeItem.getDownloadingProgress()))
                    .toString()
            }

            // For example, title T at position 0 gives "T - 1". The suffix is empty when the title
            // equals the downloaded text and the item is downloaded. Otherwise the suffix is built
            // from " - " and downloadDesc.
            val desc = title + " - " + (holder.getAdapterPosition() + 1) +
                ((if (TextUtils.equals(title, downloadedText) && isDownloaded) "" else n_2.j(" - ", downloadDesc)))
            ThemeLog.d(TAG, "themeItem.downloadState = " + themeItem.downloadState +
                " , desc = " + desc +
                " , flagDownloading " + themeItem.getFlagDownloading() +
                " , downloadNetChange " + netChangedType +
                " , downloadState = " + downloadState +
                " , resId = " + themeItem.getResId())
            AccessibilityUtils2.setDoubleTapDesc(itemLayout, desc)
        }
    }

    /**
     * Ids come from hashCode, so equal items, or different items whose hashes collide, get the
     * same id.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    override fun getItemViewType(position: Int) = viewType

    /**
     * Returns null for an out-of-range position instead of throwing the way getItem does.
     */
    @JvmName("getRealItem")
    fun getRealItem(position: Int): ThemeItem? {
        if (position < 0 || position >= currentList.size) {
            return null
        }
        return currentList[position]
    }

    fun initTalkDesc() {
        downloadingText = context.getString(R.string.downloading)
        waitWifiText = context.getString(R.string.downloading_wait_wifi)
        pausedText = context.getString(R.string.talkback_paused)
        waitNetworkText = context.getString(R.string.wait_network)
        downloadedText = context.getString(R.string.downloaded)
        notDownloadedText = context.getString(R.string.description_text_not_downloaded)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast throws if the adapter is attached to any RecyclerView other than a
        // VRecyclerView.
        val vRecyclerView = recyclerView as VRecyclerView
        vRecyclerView.accessibilityNoFocusable()
        // With no item animator, payload rebinds and list diffs update in place instead of
        // animating.
        vRecyclerView.setItemAnimator(null)
        // Added here and removed in onDetachedFromRecyclerView, so each attach is paired with one
        // removal.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val isSpecialMode = this.isSpecialMode
        val isPadLayout = isPad

        // 10001 builds the local-item holder. On a fold device the ratio is the inverse of the
        // fold aspect, flipped when below 1 so height is never less than width: an aspect of 2
        // gives 0.5, which is flipped to 2. Phones use real height over width.
        if (viewType == 10001) {
            if (CommonUtils2.getInstance().isFold()) {
                aspectRatio = 1f / if (FoldScreenUtils.isInnerScreen()) {
                    ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), false)
                } else {
                    ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(), true)
                }

                if (aspectRatio < 1) {
                    aspectRatio = 1 / aspectRatio
                }
            } else if (isPadLayout) {
                // A zero width would make the float ratio infinite, so the previous value is kept
                // instead.
                if (padScreenWidth != 0) {
                    aspectRatio = padScreenHeight.toFloat() / padScreenWidth
                }
            } else {
                aspectRatio = ScreenUtils.realScreenHeight(ThemeApp.getInstance()).toFloat() / ScreenUtils.screenWidth(ThemeApp.getInstance())
            }

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.horizontal_edittheme_local_list_item, parent, false)
            return EditThemeChildViewHolder(view, isSpecialMode)
        }

        if (isPadLayout && viewType == 10002) {
            if (padScreenWidth != 0) {
                aspectRatio = padScreenHeight.toFloat() / padScreenWidth
            }
        }
        // 10003 uses 0.5625 in landscape and 1.7777778 otherwise. On a fold device 0.5625 is
        // flipped to 1.7777778, so both orientations end up the same.
        if (viewType == 10003) {
            aspectRatio = if (isLandscape) portraitAspectRatio else landscapeAspectRatio
            if (CommonUtils2.getInstance().isFold()) {
                if (aspectRatio < 1) {
                    aspectRatio = 1 / aspectRatio
                }
            }
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.horizontal_edittheme_list_item, parent, false)
        return ThumbItemViewHolder(view, isSpecialMode, isEmbeddedMode)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Refreshes screenWidth and, on pads, the orientation and the real size of the focused screen.
     * Call it before new holders are created after a screen change, so onCreateViewHolder computes
     * the new ratio.
     */
    fun refreshResListItemWidth() {
        screenWidth = CuteResLayoutUtils.getScreenWidthBySettingResList(context)
        if (isPad) {
            isLandscape = PadPreviewUtils.isScreenLandscape(context)
            val screenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())
            padScreenHeight = ScreenUtils.realScreenHeightInPad(context, screenId)
            padScreenWidth = ScreenUtils.realScreenWidthInPad(context, screenId)
        }
        n_2.x(StringBuilder("constructor width : "), screenWidth, TAG)
    }

    @JvmName("releaseRes")
    fun releaseRes() {
        // Callbacks are cleared before cancelling so cancelled tasks can't report back to holders.
        // A task already cancelled is only detached. Holders share the map, so clearing it removes
        // their tasks too. If an exception is thrown partway, it is logged and the map is not
        // cleared.
        thumbTaskMap?.let {
            try {
                for ((_, task) in thumbTaskMap) {
                    if (task != null) {
                        task.setCallBacks(null)
                        if (!task.isCancelled) {
                            task.cancel(true)
                        }
                    }
                }
                thumbTaskMap.clear()
            } catch (e: Exception) {
                TextHelper.logError(e, StringBuilder("releaseRes error: "), TAG)
            }
        }
    }

    /**
     * Always submits a fresh list, and a null input gives an empty list. With the limit active, 12
     * items are cut to the first 8. The runnable is passed to submitList as its commit callback.
     */
    fun setData(items: List<ThemeItem>?, runnable: Runnable?) {
        val limitItems = mutableListOf<ThemeItem>()
        items?.let {
            ThemeLog.longLog(TAG, "setData currentList = " + (currentList?.toString() ?: " "))
            val size = it.size
            // At most 8 items are shown while the limit is active
            if (limitItemCount && size > 8) {
                limitItems.addAll(items.subList(0, 8))
            } else {
                limitItems.addAll(items)
            }
            submitList(limitItems, runnable)
        } ?: run {
            submitList(limitItems, runnable)
        }
    }
}
