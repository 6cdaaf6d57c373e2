/*
 * Abstract RecyclerView holder that binds a ThemeItem to a ResItemLayout and drives the loading of
 * its thumbnail. initData stores the resource and list types that later binds read, so it has to
 * run before updateViewHolder. Every updateViewHolder overload ends in updateViewHolderWithTop,
 * which records the item and position and configures the layout. It then takes one of three
 * routes: start a GetThumbTask when the thumbnail is empty, show a local font preview through
 * loadLayout, or call loadImg, which hands off to the subclass's loadImgDiff. Load results come
 * back through loadingComplete, loadingFailed and updateThumb, and clicks reach the abstract
 * executeViewClickedWork.
 */
package com.evmerel.theme.recyclerview

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import image.ImageClickListener
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.task.GetThumbTask
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ThemeDataFailureListener
import com.evmerel.theme.utils.ThumbLoadListener
import com.evmerel.theme.utils.ThumbPathHelper
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.FontUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.widget.ResItemLayout
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener
import com.torviria.core.utils.VViewUtils
import layout.cache.ViewCacheManager

import java.util.HashMap
import com.evmerel.theme.utils.StorageManagerWrapper

abstract class BaseItemViewHolder2 : RecyclerView.ViewHolder, ThemeDataFailureListener, GetThumbTask.Callbacks,
    View.OnClickListener {

    val TAG = "BaseItemViewHolder"
    /**
     * Starts as null, and every layout call below uses ?., so while it is unset binding changes
     * nothing visible.
     */
    @JvmField
    protected var mResItemLayout: ResItemLayout? = null
    /**
     * Replaced by updateViewHolderWithTop, updateDownloadingView and updateTryUseBtnView.
     * updateThumb dereferences it with !!, so it throws if no item has been bound.
     */
    @JvmField
    protected var mThemeItem: ThemeItem? = null
    @JvmField
    var mCallback: ImageClickListener? = null
    /**
     * When this is 99, 100 or 1006, updateViewHolder overwrites it with the bound item's category.
     * The new value persists, so later binds on this holder use that category and skip that
     * branch.
     */
    @JvmField
    protected var mResType = 1
    /**
     * Has to be assigned from outside; while it is null, startLoadThumbTask only logs and returns.
     * The map is keyed by packageId.
     */
    var mTaskMap: HashMap<String, GetThumbTask>? = null
    var mRelateRes = false
    var mFromSettings = false
    /**
     * Read by ResItemLongClickListener as both positions it reports.
     */
    @JvmField
    var mItemPos = 0
    var mListType = 1
    var mIsUseDiff = false
    var mHeadCount = 0
    var mSubListType = 0
    var specialListType = 0
    var mViewType = 0
    /**
     * Recomputed only in the 99/100/1006 branch of updateViewHolder; otherwise it keeps its
     * initial value.
     */
    var mThumbCachePath = ""
    var mLoadFailedUrl: String? = null
    /**
     * Set to true only by loadingComplete; read through isThumbHasLoaded.
     */
    var mHasLoaded = false
    /**
     * These three views are looked up lazily by initPreviewViews.
     */
    var mPreviewLayout: LinearLayout? = null
    var mPreviewFontType: TextView? = null
    var mItemPreviewLayout: ViewGroup? = null
    @JvmField
    var mTabTitle: String? = null
    /**
     * Passed by the default setSubListTypeAndListType, so it has to be set before that call runs.
     */
    var mResListInfo: ResListUtils.ResListInfo? = null

    constructor(item: View) : super(item)

    /**
     * Each call creates a new ViewHolderInflater and returns whatever view it inflates.
     */
    companion object {
        @JvmStatic
        fun inflateHolderView(
            parent: ViewGroup, layoutId: Int, resType: Int,
            viewCacheManager: ViewCacheManager?, viewType: Int
        ): View {
            return ViewHolderInflater().inflateHolderView(parent, layoutId, resType, viewCacheManager, viewType)
        }

        @JvmStatic
        fun inflateLevelPageHolderView(
            parent: ViewGroup, layoutId: Int, viewCacheManager: ViewCacheManager?
        ): View {
            return ViewHolderInflater().inflateLevelPageHolderView(parent, layoutId, viewCacheManager)
        }
    }

    open fun setViewType(type: Int) {
        mViewType = type
    }

    open fun setOnClickCallback(callback: ImageClickListener?) {
        mCallback = callback
    }

    open fun setOnTryUseButtonClickListener(listener: OnTryUseButtonClickListener?) {
        mResItemLayout?.setOnTryUseButtonClickListener(listener)
    }

    fun isThumbHasLoaded(): Boolean {
        return mHasLoaded
    }

    open fun initData(
        resType: Int, listType: Int, position: Int, relateRes: Boolean,
        specialListType: Int, resListInfo: ResListUtils.ResListInfo?
    ) {
        // Stored before delegating so that setSubListTypeAndListType, called inside the other
        // overload, sees this value.
        mResListInfo = resListInfo
        initData(resType, listType, position, relateRes, specialListType)
    }

    open fun initData(
        resType: Int, listType: Int, position: Int, relateRes: Boolean,
        specialListType: Int
    ) {
        this.specialListType = specialListType
        // Runs before mResType and mListType are updated. The default implementation uses only its
        // arguments, but an override that reads those fields sees the previous bind's values.
        setSubListTypeAndListType(resType, listType, position)
        mResType = resType
        mListType = listType
        mRelateRes = relateRes
    }

    fun updateViewHolder(
        position: Int, item: ThemeItem?, isFirstInGroup: Boolean, isLastInGroup: Boolean,
        isShowDivide: Boolean, showItemBg: Boolean, showItemSelectBox: Boolean,
        isDiff: Boolean, bedCount: Int
    ) {
        // Stored only; nothing in this class reads these two fields.
        mIsUseDiff = isDiff
        mHeadCount = bedCount
        updateViewHolder(position, item, isFirstInGroup, isLastInGroup, isShowDivide, showItemBg, showItemSelectBox)
    }

    fun updateViewHolder(
        position: Int, entity: ThemeItem?, isFirstInGroup: Boolean, isLastInGroup: Boolean,
        isShowDivide: Boolean, showItemBg: Boolean, showItemSelectBox: Boolean
    ) {
        if (mResType == 99
            || mResType == 100
            || mResType == 1006) {
            // With a null entity the placeholder type stays in place, and the cache path is still
            // computed for it before updateViewHolderWithTop returns early.
            if (entity != null) {
                mResType = entity.category
            }
            mThumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(mResType)
        }
        // top is -1 on this path; the five-argument overload also passes false for both edit-mode
        // flags.
        updateViewHolderWithTop(
            position, entity, isFirstInGroup, isLastInGroup, isShowDivide, -1,
            showItemBg, showItemSelectBox
        )
    }

    fun updateViewHolderWithTop(
        position: Int, entity: ThemeItem?, isFirstInGroup: Boolean, isLastInGroup: Boolean,
        isShowDivide: Boolean, top: Int
    ) {

        updateViewHolderWithTop(position, entity, isFirstInGroup, isLastInGroup, isShowDivide, top, false, false)
    }

    open fun updateViewHolderWithTop(
        position: Int, entity: ThemeItem?, isFirstInGroup: Boolean, isLastInGroup: Boolean,
        isShowDivide: Boolean, top: Int, showItemBg: Boolean, showItemSelectBox: Boolean
    ) {
        // A null entity leaves the previous item, position and view state unchanged.
        if (entity == null) return
        mThemeItem = entity
        mItemPos = position
        mResItemLayout?.let {
            // Padding is touched only when mResType is 18, mListType is 1 and mViewType is not 39.
            // In every other case the padding a recycled view already has is kept.
            if (mResType == 18
                && mListType == 1 && mViewType != 39) {
                if (DeviceTypeUtils.isOverseas()) {
                    var gap = ThemeApp.getInstance().resources.getDimensionPixelSize(
                        R.dimen.local_secondary_page_icon_item_padding_top
                    )
                    VViewUtils.setPaddingTop(it, gap)
                } else {
                    VViewUtils.setPaddingTop(it, 0)
                }
            }
            // The holder itself handles clicks, so onClick forwards each click to
            // executeViewClickedWork.
            it.setOnClickListener(this)
            it.initEditMode(showItemBg, showItemSelectBox)
            ResListUtils.updateResItem(
                mThemeItem, it, mResType, mListType, mItemPos, specialListType, top
            )
            it.adaptTalkBack()
            if (mRelateRes && mResType == 4) {
                it.addThumbFrame()
            }
            // Clears any color filter on both image views before the new image loads, so a filter
            // does not carry into this binding.
            it.imageView?.clearColorFilter()
            it.imageViewNew?.clearColorFilter()

            // The path is updated before the empty-thumbnail check below, which also excludes
            // default-thumb holders.
            if (isInputDefaultThumb()) {
                ThumbPathHelper.updateItemThumbPath(entity)
            }

            // The return statements inside this inline let are non-local, so they end the whole
            // method and skip loadImg. Example: an empty thumbnail with mResType 9 only starts a
            // task, while mResType 17 falls through to the image load.
            mThemeItem?.let { themeItemNotNull ->
                if (TextUtils.isEmpty(themeItemNotNull.thumbnail) && mResType != 17
                    && !isInputDefaultThumb()) {
                    startLoadThumbTask(themeItemNotNull)
                    return
                }

                if (DeviceTypeUtils.isOverseas() && mResType == 4) {
                    loadLayout()
                    return
                }

                // For list type 11, a blurred copy is drawn into the browser-record view when that
                // view is visible. Control then continues to the normal loadImg. Category 18 uses
                // iconBackground as the blur source.
                if (mListType == 11) {
                    val loadInfo = ImageLoadUtils.ImageLoadInfo().apply {
                        url =
                            if (themeItemNotNull.category == 18) {
                                themeItemNotNull.iconBackground
                            } else {
                                themeItemNotNull.thumbnail
                            }
                        pkgId = themeItemNotNull.packageId
                    }
                    val syriBexView = it.syriBexBrowserRecordView
                    if (syriBexView != null && syriBexView.visibility == View.VISIBLE) {
                        syriBexView.alpha = 1.0f
                        loadInfo.imageView = syriBexView
                        ImageLoadUtils.displayBlurmage(loadInfo)
                    }
                }
                // isPreview is true for mSubListType 101, or for category 14 together with list
                // type 14; the listener receives its negation.
                val isPreview = (mSubListType == 101
                        || (themeItemNotNull.category == 14
                        && mListType == 14))

                loadImg(ThumbLoadListener(this, themeItemNotNull, !isPreview))

            }
        }
    }

    fun initData(
        index: Int, width: Int, height: Int, itemMode: Boolean, extra: Int,
        showDivider: Boolean
    ) {
    }

    open fun initData(
        view: View, taskMap: HashMap<String, GetThumbTask>,
        index: Int, width: Int, height: Int, itemMode: Boolean, extra: Int, isSpecial: Boolean
    ) {
    }

    open fun initData(
        view: View?, taskMap: HashMap<String, GetThumbTask>,
        index: Int, width: Int, height: Int, itemMode: Boolean, isSpecial: Boolean
    ) {
    }

    open fun setBrowserRecordsColumns(columns: Int) {
        mResItemLayout?.setBrowserRecordsColumns(columns)
    }

    open fun setBrowserRecordsLayout(themeItem: ThemeItem?) {
        mResItemLayout?.setBrowserRecordsLayout(themeItem)
    }

    fun setFromSettings(isFromSettings: Boolean) {
        mFromSettings = isFromSettings
        mResItemLayout?.setFromSettings(isFromSettings)
    }

    fun updateDownloadingView(
        position: Int, entity: ThemeItem,
        isFromDetail: Boolean, isDownloading: Boolean
    ) {
        mThemeItem = entity
        // The entity is stored first so that overrides of the hook can read it from mThemeItem.
        updateItemViewDownloadingView(position, entity, isFromDetail, isDownloading)
    }

    open fun updateItemViewDownloadingView(position: Int, entity: ThemeItem, isFromDetail: Boolean, isDownloading: Boolean) {
        // The default hook does nothing for mResType 6.
        if (mResType != 6) {
            mResItemLayout?.updateDownloadView(entity, mListType)
        }
    }

    open fun updateTryUseBtnView(trystatus: Int, entity: ThemeItem?) {
        mThemeItem = entity
        mResItemLayout?.updateTryUse(trystatus, entity, mListType)
    }

    open fun updateAiFontView(isAiFont: Boolean) {
        mResItemLayout?.updateAiFontView(isAiFont)
    }

    open fun setTalkbackGroupTitle(title: String?) {
        mResItemLayout?.setTalkbackGroupTitle(title)
    }

    /**
     * Cancels pending image loads on both image views and resets the layout. The callback is
     * dropped, so a recycled holder stops reporting to the old listener, and
     * ResItemLongClickListener then returns false.
     */
    open fun viewHolderRecycler() {
        mResItemLayout?.let {
            ImageLoadUtils.cancelTask(it.imageView)
            ImageLoadUtils.cancelTask(it.imageViewNew)
            it.reset()
        }
        mCallback = null
    }

    /**
     * initData passes resType as the first argument; the layout receives position first and never
     * sees listType2.
     */
    open fun setSubListTypeAndListType(listType: Int, listType2: Int, position: Int) {
        mResItemLayout?.setSubListTypeAndListType(position, listType, mResListInfo)
    }

    open fun initPreviewViews() {
        // Runs once. If mResItemLayout was still null, mPreviewLayout stays null and the next call
        // tries again.
        if (mPreviewLayout == null) {
            mPreviewLayout = mResItemLayout?.findViewById(R.id.preview_layout)
            mItemPreviewLayout = mResItemLayout?.findViewById(R.id.item_preview_layout)
            mPreviewFontType = mPreviewLayout?.findViewById(R.id.preview_layout_font_type)
            ThemeUtils.setNightMode(mPreviewFontType, 0)
            ThemeUtils.setNightMode(mPreviewLayout, 0)
        }
    }

    open fun loadImg(listener: ThumbLoadListener?) {
        // Hides the font preview and shows the item preview before the subclass loads;
        // showFontPreview makes mPreviewLayout visible again.
        mPreviewLayout?.visibility = View.INVISIBLE
        mItemPreviewLayout?.visibility = View.VISIBLE
        loadImgDiff(listener)
    }

    /**
     * 子类实现
     */
    abstract fun loadImgDiff(listener: ThumbLoadListener?)

    open fun getDioType(resType: Int): ImageLoadUtils.DIO_TYPE {
        // The first matching branch wins. For resType 4: mListType 1 gives FONT_LOCAL, 14 gives
        // FONT_ONLINE, and 11 falls through to ROUND. For resType 7, a null mThemeItem counts as
        // not inner and gives CLOCK_OUTER.
        return when {
            resType == 4 && mListType != 11
            && mListType == 1 -> ImageLoadUtils.DIO_TYPE.FONT_LOCAL

            resType == 4 && mListType != 11
            -> ImageLoadUtils.DIO_TYPE.FONT_ONLINE

            resType == 9 -> ImageLoadUtils.DIO_TYPE.WALLPAPER

            resType == 7
            && (mThemeItem?.isInnerRes == true) -> ImageLoadUtils.DIO_TYPE.CLOCK_INNER

            resType == 7 -> ImageLoadUtils.DIO_TYPE.CLOCK_OUTER

            resType == 12 || resType == 17 -> ImageLoadUtils.DIO_TYPE.INPUT_SKIN

            resType == 16 -> ImageLoadUtils.DIO_TYPE.WIDGET

            else -> ImageLoadUtils.DIO_TYPE.ROUND
        }
    }

    open fun initHolidaySkin(holidayId: Int, holidayType: Int, itemType: Int) {
        mResItemLayout?.initHolidaySkin(holidayId, holidayType, itemType)
    }

    /**
     * 子类实现
     */
    abstract fun executeViewClickedWork(view: View)

    fun startLoadThumbTask(entity: ThemeItem?) {
        // Throws on a null entity. The guards below then return without starting a task when the
        // packageId is empty, when mTaskMap is unset, for an inner item of resType 7, or for
        // default-thumb holders.
        val pkgId = entity!!.packageId
        val taskMap = mTaskMap
        if (TextUtils.isEmpty(pkgId) || taskMap == null) {
            ThemeLog.d(TAG, "startLoadThumbTask pkgId =$pkgId")
            return
        }

        if (mResType == 7 && entity.isInnerRes) {
            ThemeLog.d(TAG, "startLoadThumbTask CLOCK and InnerRes return.")
            return
        }

        if (isInputDefaultThumb()) {
            return
        }

        // Cancels, with interruption, any running task for the same package and removes it. This
        // keeps at most one map entry per packageId.
        if (taskMap.containsKey(pkgId)) {
            taskMap[pkgId]?.let { oldTask ->
                if (!oldTask.isCancelled) {
                    oldTask.cancel(true)
                }
            }
            taskMap.remove(pkgId)
        }

        // This holder is registered as the task's callbacks. The task is posted to a worker thread
        // with a single empty argument and then recorded under its package.
        val task = GetThumbTask(entity)
        task.setCallBacks(this)
        ThreadManager.getInstance().postTaskToWorkThread(task, arrayOf(""))
        taskMap[pkgId] = task
    }

    abstract fun isInputDefaultThumb(): Boolean
    abstract fun executeOthersInLoadingComplete()
    abstract fun executeInloadingFailed(url: String?)
    abstract fun executeInLoadingFailedWithData(cacheUrl: String, themeItem: ThemeItem)

    fun loadLayout() {
        // Only an inner item can show a local font preview. For any other item, or when the font
        // info or typeface comes back null, the method falls back to the image load.
        var fontIsCorrect = false
        this.mThemeItem?.let {
            if (it.isInnerRes) {
                initPreviewViews()
                try {
                    FontUtils.getCurrentFontInfo(it.resId)?.let { nameCount ->
                        FontUtils.loadTypefaceWithCache(nameCount.fontPath)?.let { font ->
                            fontIsCorrect = true
                            showFontPreview(nameCount.nameResId, font, it.resId)
                        }
                    }
                } catch (e: NumberFormatException) {
                    // A NumberFormatException thrown while resolving the font by resId is logged
                    // and also leads to the fallback image.
                    ThemeLog.e("FontLoader", "font id error : " + it.resId, e)
                    fontIsCorrect = false
                }
            }
        }

        if (fontIsCorrect.not()) {
            loadFallbackImage()
        }
    }

    fun loadFallbackImage() {
        loadImg(ThumbLoadListener(this, this.mThemeItem))
    }

    open fun showFontPreview(fontCount: Int, typeface: Typeface?, resId: String?) {
        mPreviewLayout?.visibility = View.VISIBLE
    }

    open fun showGuideView(isShow: Boolean) {
    }

    override fun loadingComplete(url: String?) {
        // A success clears any recorded failure URL and marks the thumbnail as loaded before the
        // subclass hook runs.
        mLoadFailedUrl = null
        mHasLoaded = true
        executeOthersInLoadingComplete()
    }

    override fun loadingFailed(url: String?) {
        executeInloadingFailed(url)
    }

    override fun loadingFailedWithData(cacheUrl: String, themeItem: ThemeItem) {
        executeInLoadingFailedWithData(cacheUrl, themeItem)
    }

    override fun updateThumb() {
        mThemeItem!!.apply {
            // Category 4 follows the same overseas split as the bind path. Every other category
            // reloads with no listener.
            if (category == 4) {
                if (DeviceTypeUtils.isOverseas()) {
                    loadLayout()
                } else {
                    loadImg(ThumbLoadListener(this@BaseItemViewHolder2, this))
                }
            } else {
                loadImg(null)
            }
        }
    }

    fun getItemView(): ViewGroup? {
        return mResItemLayout
    }

    override fun onClick(view: View?) {
        // A null view is ignored, so executeViewClickedWork always receives a non-null view.
        if (view == null) return
        executeViewClickedWork(view)
    }

    fun getResType(): Int {
        return mResType
    }

    fun setDataCount(count: Int) {
        mResItemLayout?.setDataCount(count)
    }

}
