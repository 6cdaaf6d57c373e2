/*
 * Feeds a RecyclerView grid of icon-style entries mixed with title headers. Each ResItem becomes a
 * sized, rounded thumbnail card with a title, a usage checkbox and a spoken description. The
 * constructor measures the screen once and writes item size, title top margin and checkbox margins
 * into companion fields, which every IconStyleViewHolder reads while binding. Binding converts the
 * ResItem to a ThemeItem, loads its thumbnail through ImageLoadUtils on the supplied coroutine
 * scope and retries once from the thumbnail cache when a load fails. Tapping the image routes to a
 * preview screen, and updateData swaps contents through DiffUtil.
 */
package com.evmerel.theme.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.CuteIconStyleListActivity
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.utils.ImageDownloader
import com.evmerel.theme.utils.GlideLoadListener
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.IconTitleUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThumbCacheUtils
import com.evmerel.theme.widget.ImageView2
import com.torviria.core.utils.G2CornerUtil
import com.torviria.widget.selection.VCheckBox

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.fold.FoldScreenUtils

import ui.callback.DialogCallback

import app.price.MathUtils

import router.ServiceLocator

/**
 * Keeps the list it is given as its own backing list, so updateData and getData act on the
 * caller's list object; headers and content items share one position space.
 */
@Suppress("FileName", "DEPRECATION")
class MultiIconStyleRecyclerViewAdapter(
    context: Context,
    iconStyleItemsList: MutableList<AdapterItem>,
    coroutineScopeMain: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These layout values are shared by every adapter instance and holder. Each new adapter
     * overwrites them in init, and they keep their last values (zero before any measurement) when
     * the screen width is not positive.
     */
    companion object {
        var itemWidth = 0
        var itemHeight = 0
        var checkBoxMarginEnd = 0
        var checkBoxMarginBottom = 0
        var itemTopMargin = 0
        private var clickListener: DialogCallback? = null
        private const val TAG = "MultiIconStyleRecyclerViewAdapter"
        const val HEADER_VIEW_TYPE = 0
        const val CONTENT_VIEW_TYPE = 1
    }
    private val items = iconStyleItemsList
    private val coroutineScopeMain = coroutineScopeMain
    /**
     * Column counts used only to divide the available width: two normally, three on an unembedded
     * fold inner screen.
     */
    private val spanCount = 2
    private val foldSpanCount = 3
    private var context: Context? = context
    /**
     * Measures before any holder is bound, because applySize and applyCheckBoxMargin read the
     * companion values written here.
     */
    init {
        getItemWidthAndHeight()
        getCheckBoxMargin()
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.icon_style_tile)

        fun bind(header: Header) {
            titleView.text = header.title
        }
    }

    /**
     * Not an inner class, so it reads the companion layout values directly and receives the item
     * list and coroutine scope as bind arguments.
     */
    class IconStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Remembers the URL of the first failed thumbnail load so the cache-based retry runs only
         * once per URL; cleared on success or recycling.
         */
        private var cachedThumbUrl:String? = null
        var iconImage: ImageView2? = itemView.findViewById(R.id.icon_style_image)
        var iconStrokeImage: ImageView2? = itemView.findViewById(R.id.icon_style_image_stroke)
        var titleText: TextView? = itemView.findViewById(R.id.icon_style_title)
        var checkBox: VCheckBox? = itemView.findViewById(R.id.icon_selected)
        var itemLayout: RelativeLayout? = itemView.findViewById(R.id.icon_style_item)
        /**
         * Reads the checkbox visibility and title text, so it must run after bind has set both.
         */
        private fun adaptTalkBack() {
            itemLayout?.let { layout ->
                val context = layout.context
                val speechBuilder = StringBuilder()

                // 添加复选框的选中状态
                checkBox?.takeIf { it.visibility == View.VISIBLE }?.let {
                    speechBuilder.append(context.getString(R.string.speech_text_selected))
                }

                // 添加标题文本
                speechBuilder.append(titleText?.text)
                    .append(context.getString(R.string.barrier_free_audio_double_click))

                AccessibilityUtils2.setPlainTextDesc(layout, speechBuilder.toString(), false)
            }
        }
        /**
         * position is not used here; the full list is forwarded so a tap can build the preview
         * list from every content item.
         */
        fun bind(data: ContentResItem, position: Int,iconStyleItemsList: MutableList<AdapterItem>,coroutineScopeMainI:CoroutineScope) {
            itemView.tag = data.resItem
            titleText?.text = IconTitleUtils.getIconTitleFromRes(data.resItem)
            // The checkbox only marks entries whose usage flag is set; it is shown or hidden here,
            // never toggled.
            checkBox?.visibility = if (data.resItem.usage) {
                View.VISIBLE
            } else {
                View.GONE
            }

            iconImage?.setOnClickListener {
                startPreview(itemView.context, data.resItem,iconStyleItemsList)
            }

            val activity = itemView.context
            if (activity != null) {
                checkBox?.fixedFont(true)

                checkBox?.setCheckBackgroundFrameTickColor(
                    activity.getColor(R.color.theme_blue_color),
                    activity.getColor(R.color.white),
                    activity.getColor(R.color.white)
                )
            }

            // Layout and image loading come before adaptTalkBack, and this same step runs alone
            // for the UPDATE_ITEM_LAYOUT payload.
            updateItemLayout(data,coroutineScopeMainI)
            adaptTalkBack()
        }

        /**
         * Any exception in the outer try, including the Activity cast in the non-18 branch, is
         * logged and skips the click report.
         */
        fun startPreview(
            context: Context?,
            item: ResItem?,
            iconStyleItemsList: MutableList<AdapterItem>
        ) {
            try {
                val curDetailItem: ThemeItem = ThemeResUtils.resItemToThemeItem(item)

                val resListInfo = ResListUtils.ResListInfo()
                resListInfo.listType = 1
                resListInfo.listId = 8
                curDetailItem.setThemeStyle(item?.resType.toString())
                val pos: Int
                // Only resType 18 items go through ResListUtils.goToPreview with a sibling list;
                // all others go through ServiceLocator with the ThemeItem serialized in a Bundle
                // under "themeItem".
                if (item != null && 18 == item.resType) {
                    // Either dialog ends the tap before any preview or report happens.
                    if (CommonUtils2.getInstance().isLite && (!curDetailItem.flagDownload || MathUtils.isFloatBiggerOrEqualsZero(curDetailItem.price))) {
                        IconStyleAdapter.clickListener?.showInstallThemeDialog()
                        return
                    }
                    if (SharedPrefUtils.isBasicServiceType()) {
                        IconStyleAdapter.clickListener?.showUserAgreementDialog()
                        return
                    }
                    var position:Int
                    var iconStyleItem:ArrayList<ThemeItem>? = null
                    var e:Exception? = null
                    try {
                        // Collects every resType 18 content item across the whole list, headers
                        // excluded, in list order, so the preview can page through them.
                        val iconStyleResList = iconStyleItemsList.filter {
                            it is ContentResItem && it.resItem.resType == 18
                        }
                        iconStyleItem = ArrayList<ThemeItem>(iconStyleResList.size).apply {
                            // This lambda parameter shadows the outer item; the indexOfFirst below
                            // uses the outer ResItem again, smart-cast to non-null by the
                            // enclosing check.
                            iconStyleResList.forEach { item: AdapterItem ->
                                add(
                                    ThemeResUtils.resItemToThemeItem(
                                        (item as ContentResItem).resItem
                                    )
                                )
                            }
                        }

                        // indexOfFirst yields -1 when no entry shares the resId; for example,
                        // resIds [5, 9, 12] with 9 tapped give 1.
                        position = iconStyleItem.indexOfFirst {
                            it.resId == item.resId
                        }

                    }catch (exp:Exception){
                        // A failure while building the list leaves position 0 and a non-null e,
                        // which skips goToPreview and only logs.
                        position = 0
                        e = exp
                    }
                    if (e == null) {
                        try {
                            ResListUtils.goToPreview(
                                context, ThemeResUtils.resItemToThemeItem(
                                    item
                                ), null, resListInfo, null, position,
                                iconStyleItem
                            )
                        }catch (exp:Exception){
                            e = exp
                        }
                    }
                    e?.let {
                        LogUtils.e(TAG, "error to go three icons details", e)
                    }
                    resListInfo.groupTitle = context?.getString(R.string.cute_downloaded_style)
                    pos = position
                    curDetailItem.setSecondarySubtype(0)
                } else {
                    // Reports the adapter position less one; for example, adapter position 3 is
                    // reported as 2.
                    pos = adapterPosition -1
                    val bundle = Bundle()
                    bundle.putSerializable("themeItem", curDetailItem)
                    ServiceLocator.jumpForResult(context as Activity, "/BizCuteUI/CuteThemeResPreview", bundle, 10000)

                    resListInfo.groupTitle = context.getString(R.string.cute_system_icon_style)
                    curDetailItem.setSecondarySubtype(112);
                }
                // Reached from both branches unless a dialog returned early or an exception was
                // thrown.
                VivoDataReporter.getInstance().reportCuteLocalResItemClick(curDetailItem, pos, resListInfo)
            } catch (exp: Exception) {
                LogUtils.e(TAG, "error to startActivity :", exp)
            }
        }

        /**
         * The cast requires the checkbox's parent to supply margin layout params; otherwise
         * ClassCastException propagates out of bind.
         */
        fun applyCheckBoxMargin(view: View) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = checkBoxMarginBottom
            layoutParams.marginEnd = checkBoxMarginEnd
            view.layoutParams = layoutParams
        }

        /**
         * Rounds the view with a radius derived from the current icon style's fillet, so every
         * bind reapplies the corner for the active style.
         */
        fun applyCorner(view: View) {
            val fillet = ThemeAppIconManager.getInstance().getFilletByStyle(
                ThemeApp.getInstance(),
                ThemeApp.getInstance().resources.getDimensionPixelOffset(com.evmerel.theme.R.dimen.class_stroke_corner_radius_12),
                false,
                100,
                2
            )
            val radius = ThemeAppIconManager.getInstance().getRadius(fillet, 2)
            G2CornerUtil.setViewG2Corner(view, radius)
        }

        /**
         * Writes the companion width and height; for example, a measured width of 496 gives a
         * height of 328.
         */
        fun applySize(view: View) {
            val layoutParams = view.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
            view.layoutParams = layoutParams
        }

        /**
         * 获取自定义缩略图path
         */
        fun getCustomThumbnail(item: ThemeItem, context: Context): String? {
            // An empty thumbnail yields an empty string, and category 18 returns the stored
            // thumbnail untouched; only other categories may be swapped for a fold variant.
            if (TextUtils.isEmpty(item.thumbnail)) {
                return ""
            }
            var result:String
            if(item.category == 18){
                return  item.thumbnail
            }
            result = item.thumbnail

            try{
                // On a fold inner screen the file name is rewritten: /x/thumb_0.png becomes
                // /x/thumb_split_0.png when embedded or /x/thumb_inner_0.png otherwise. replace
                // changes nothing if the path lacks thumb_0.png.
                if (CommonUtils2.getInstance().isFold&& FoldScreenUtils.isInnerScreen()) {
                    result = if (FoldScreenUtils.isActivityEmbedded(context as Activity)) {
                        result.replace("thumb_0.png", "thumb_split_0.png")
                    }else {
                        result.replace("thumb_0.png", "thumb_inner_0.png")
                    }
                    try {
                        val thumbInfoUp = File(result)
                        // Falls back to the unmodified thumbnail when the rewritten variant file
                        // is absent.
                        if(!thumbInfoUp.exists()){
                            LogUtils.e(TAG,"error to get fold thumbnail path! there is no fold thumbPath!!!!")
                            result = item.thumbnail
                        }
                    }catch (exp:Exception){
                        LogUtils.e(TAG,"error to get fold thumbnail path!")
                    }
                }

            }catch (exp:Exception){
                LogUtils.e(TAG,"error to get fold thumbnail path!",exp)
            }

            // This last check only logs a missing file; the path is returned either way.
            try {
                val thumbInfoFinal = File(result)
                if(!thumbInfoFinal.exists()){
                    LogUtils.e(TAG,"error to get  thumbnail path! there is no thumbPath!!!!")
                }
            }catch (exp:Exception){
                LogUtils.e(TAG,"error to get  thumbnail path!")
            }
            return result
        }
        /** Drops the pending thumbnail retry and the image load of a recycled holder. */
        fun viewHolderRecycler() {
            cachedThumbUrl = null
            iconImage?.let { com.bumptech.glide.Glide.with(it).clear(it) }
        }

        /**
         * Also runs alone for UPDATE_ITEM_LAYOUT payloads, reapplying sizes, corners and margins
         * from the companion values before starting a fresh image load.
         */
        fun updateItemLayout(data:ContentResItem,coroutineScopeMain: CoroutineScope){

            iconImage?.let {
                it.let { applySize(it) }
                it.let { applyCorner(it) }
            }

            iconStrokeImage?.let {
                it.let { applySize(it) }
                it.let { applyCorner(it) }
            }

            iconImage?.setAllowAnim(true)
            iconImage?.setImageStroke(iconStrokeImage)

            checkBox?.let {
                applyCheckBoxMargin(it)
            }

            // If conversion yields null the method returns here, which also skips the title top
            // margin set at the end.
            val item  = ThemeResUtils.resItemToThemeItem(data.resItem) ?: run {
                LogUtils.d(TAG, "Failed to convert resItem to ThemeItem")
                return
            }
            LogUtils.d(TAG, "the resItemToThemeItem is:$item")

            coroutineScopeMain.launch {
                // Only the first load passes these callbacks; the retry load below sets none, so
                // it cannot trigger another retry.
                val imageLoadListener : GlideLoadListener.LoadingCallbackWithData = object :GlideLoadListener.LoadingCallbackWithData{
                    override fun loadingComplete(cacheUrl: String?) {
                        LogUtils.d(TAG, "loadingComplete:$cacheUrl")
                        cachedThumbUrl = null
                    }
                    override fun loadingFailed(cacheUrl: String?) {
                        LogUtils.d(TAG, "loadingFailed cacheUrl is: $cacheUrl")
                    }
                    override fun loadingFailedWithData(cacheUrl: String?, failedItem: ThemeItem?) {
                        LogUtils.d(TAG, "loadingFailedWithData cacheUrl is: $cacheUrl")
                        // A repeat failure for the URL already retried is ignored. For example,
                        // the first failure of url A stores A and retries, and a later failure
                        // reporting A returns here.
                        if (!TextUtils.isEmpty(cachedThumbUrl) && TextUtils.equals(cachedThumbUrl, cacheUrl)) {
                            LogUtils.d(TAG, "loadingFailedWithData,Url load failed more than one times, ignore.")
                            return
                        }
                        cachedThumbUrl = cacheUrl

                        // Rebuilds the thumbnail from the local thumb cache path wrapped as a file
                        // URL, then reloads through getCustomThumbnail so fold variants still
                        // apply.
                        coroutineScopeMain.launch {
                            val path = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0)
                            var thumbnail = ThumbCacheUtils.getInstance().updateThumbUrl(item, path)
                            item.thumbnail = ImageDownloader.Scheme.FILE.wrap(thumbnail)
                            val loadInfo = ImageLoadUtils.ImageLoadInfo()
                            loadInfo.imageView = iconImage
                            loadInfo.url = getCustomThumbnail(item,itemView.context)
                            loadInfo.resType = item.category
                            loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON_STYLE
                            loadInfo.pkgId = data.resItem.packageId
                            loadInfo.firstFrame = item.firstFrame
                            ImageLoadUtils.loadImg(loadInfo, 4, true)
                        }


                    }
                }
                // Fills a missing thumbnail from the cache path before loading, the same way the
                // retry does.
                if (TextUtils.isEmpty(item.thumbnail)) {
                    LogUtils.d(TAG, "resItemToThemeItem.getThumbnail() is null")
                    val path = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0)
                    var thumbnail = ThumbCacheUtils.getInstance().updateThumbUrl(item, path)
                    item?.thumbnail = ImageDownloader.Scheme.FILE.wrap(thumbnail)
                }
                // Bitmap and drawable loads share one callback, so a failure of either kind feeds
                // the same retry logic.
                val bitmapListener = GlideLoadListener<Bitmap>(imageLoadListener, item)
                val drawableListener = GlideLoadListener<Drawable>(imageLoadListener, item)
                val info = ImageLoadUtils.ImageLoadInfo().apply {
                    imageView = iconImage
                    bitMapListner = bitmapListener
                    listener = drawableListener
                    url = getCustomThumbnail(item, itemView.context)
                    resType = item.category
                    dio_type = ImageLoadUtils.DIO_TYPE.ICON_STYLE
                    pkgId = data.resItem.packageId
                    firstFrame = item.firstFrame
                }
                ImageLoadUtils.loadImg(info, 4, true)
            }


            // Runs on the calling thread, outside the launched coroutine.
            titleText?.let { textView  ->
                val lp = textView.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = itemTopMargin
                textView.layoutParams = lp
            }
        }
    }



    /**
     * Header maps to HEADER_VIEW_TYPE and ContentResItem to CONTENT_VIEW_TYPE; onCreateViewHolder
     * relies on these to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Header -> HEADER_VIEW_TYPE
            is ContentResItem-> CONTENT_VIEW_TYPE
        }
    }

    /**
     * Width is screen width minus both side margins and the inner stroke, divided by the column
     * count; 1080 px, 40 px margins and an 8 px stroke give (1080 - 80 - 8) / 2 = 496. Height is
     * width / 1.51 truncated, here 328.
     */
    fun getItemWidthAndHeight(){
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // A non-positive width leaves the previous companion values untouched.
        if (screenWidth <= 0) {
            return
        }
        val innerStroke = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_item_inner_width)
        if (CommonUtils2.getInstance().isFold&&FoldScreenUtils.isInnerScreen()){
            // On fold inner screens the context must be an Activity, since it is cast here and in
            // getCheckBoxMargin during init.
            if (!FoldScreenUtils.isActivityEmbedded(context as Activity)){
                // Re-reads the width, shadowing the outer value, then subtracts the stroke twice
                // and divides by three columns; 1800, 60 and 8 give (1800 - 120 - 16) / 3 = 554
                // and height 366.
                val screenWidth = ScreenUtils.realTimeScreenWidthOriHeight( ThemeApp.getInstance(),true)
                LogUtils.d(TAG,"screenWidth:$screenWidth")
                itemWidth = (screenWidth- ThemeApp.getInstance().resources.
                getDimensionPixelOffset(R.dimen.icon_margin_left_right_fold)*2-innerStroke*2)/foldSpanCount
                itemTopMargin = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_item_margin_top)
            }else{
                itemWidth = (screenWidth- ThemeApp.getInstance().resources.
                getDimensionPixelOffset(R.dimen.icon_margin_left_right)*2-innerStroke)/spanCount
                itemTopMargin = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.margin_8)
            }
        }else{
            itemWidth = (screenWidth- ThemeApp.getInstance().resources.
            getDimensionPixelOffset(R.dimen.icon_margin_left_right)*2-innerStroke)/spanCount
            itemTopMargin = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.margin_8)

        }
        itemHeight = (itemWidth / 1.51).toInt()
    }
    /**
     * Mirrors the layout cases of getItemWidthAndHeight; only the embedded fold inner screen uses
     * the fold_embed dimension, and end and bottom margins always match.
     */
    fun getCheckBoxMargin(){
        if (CommonUtils2.getInstance().isFold&&FoldScreenUtils.isInnerScreen()){
            if (!FoldScreenUtils.isActivityEmbedded(context as Activity)){
                checkBoxMarginEnd = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin)
                checkBoxMarginBottom = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin)
            }else{
                checkBoxMarginEnd = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin_fold_embed)
                checkBoxMarginBottom = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin_fold_embed)
            }
        }else{
            checkBoxMarginEnd = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin)
            checkBoxMarginBottom = ThemeApp.getInstance().resources.getDimensionPixelOffset(R.dimen.icon_checkbox_margin)
        }
    }


    /**
     * Only the UPDATE_ITEM_LAYOUT payload on a content holder takes the light path; any other
     * payload set, including an empty one, falls back to a full bind through the two-argument
     * overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(CuteIconStyleListActivity.Payloads.UPDATE_ITEM_LAYOUT) && holder is IconStyleViewHolder) {
            holder.updateItemLayout(items[position] as ContentResItem,coroutineScopeMain)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The diff is computed against the old contents before they are replaced, and dispatching
     * afterward lets RecyclerView animate the changes.
     */
    fun updateData(newData: List<AdapterItem>) {
        val diffResult = DiffUtil.calculateDiff(IconItemDiffCallback(items, newData))
        items.clear()
        items.addAll(newData)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder for the item's view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is Header -> (holder as HeaderViewHolder).bind(item)
            is ContentResItem -> (holder as IconStyleViewHolder).bind(item,position,items,coroutineScopeMain)
        }
    }
    /**
     * Returns the live backing list, not a copy, so later updateData calls change what callers
     * hold.
     */
    fun getData(): List<AdapterItem> {
        return items
    }
    /**
     * Unknown view types fall back to the content layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(inflater.inflate(R.layout.icon_style_header_layout, parent, false))
            CONTENT_VIEW_TYPE -> IconStyleViewHolder(inflater.inflate(R.layout.icon_style_item_layout, parent, false))
            else ->  IconStyleViewHolder(inflater.inflate(R.layout.icon_style_item_layout, parent, false))
        }
    }

    /**
     * A null argument leaves any registered listener in place, and unRegisterListener clears it.
     * The listener lives in the companion, so all adapters share it.
     */
    fun registerClickListener(listener: DialogCallback?) {
        listener?.let { clickListener = it }
    }

    fun unRegisterListener(){
        if(clickListener != null){
            clickListener = null
        }
    }
}
