/*
 * Binds one theme-resource row in a recycler list and routes its taps, long presses and thumbnail
 * loading. A constructor keeps either a ResItemLayout, whose try-use, long-press and touch
 * listeners the two-argument and three-argument constructors wire at construction, or a
 * RingItemLayout, whose click and long-press listeners are attached on each bind in
 * updateViewHolderWithTop. Touch-down coordinates are stored in fingerX/fingerY so a later long
 * press can be reported at the finger position. Clicks resolve the data index through clickItemPos
 * and hand it to mCallback, and delete mode and settings origin decide whether a long press shows
 * a delete-not-supported toast instead. loadImgDiff fills an ImageLoadInfo and picks a direct
 * Glide request or an ImageLoadUtils mode from category, resource type, device, orientation and
 * night mode.
 */
package com.evmerel.theme.recyclerview

import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.clock.ClockStyleLoader
import app.imageloader.PerCornerRoundedTransform
import app.model.OnlineResCache
import cachekey.ObjectSignature
import android.view.LayoutInflater
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.task.GetThumbTask
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeUtilsHelperImpl
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.FastClickUtil
import com.evmerel.theme.utils.FontUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.ThumbLoadListener
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.FilterImageView
import com.evmerel.theme.widget.ResItemLayout
import com.evmerel.theme.widget.RingItemLayout
import com.bumptech.glide.Glide
import ffpm.FFPMHelper
import layout.cache.ViewCacheManager
import reporting.ReporterCounter
import java.io.File
import com.evmerel.theme.utils.StorageManagerWrapper

/**
 * Extends BaseItemViewHolder2, which supplies mResItemLayout, mCallback, mThemeItem, mItemPos,
 * mTaskMap and the loading flags used below; the fields here add ring layout, delete-mode and
 * finger-position state.
 */
open class ResItemHolder : BaseItemViewHolder2 {

    /**
     * Set only when the row view is a RingItemLayout; that layout is the one bound for mResType 6
     * and released in viewHolderRecycler.
     */
    var mRingItemLayout: RingItemLayout? = null
    /**
     * True while the list is in delete-selection mode; set through setDelSelectRes and read on
     * every long press by handleLongClickFollowFinger to choose its branch.
     */
    var mIsDelSelectRes = false

    /**
     * Last ACTION_DOWN coordinates in the touched view's own coordinate space, written only by
     * recordFingerPosition and passed to onImageLongClickFollowFinger.
     */
    var fingerX = 0f
    var fingerY = 0f

    /**
     * Copied from isEditMode on each updateViewHolderWithTop; while true, handleItemLongClick does
     * nothing but still consumes the press, and clicks are not filtered as fast double clicks.
     */
    var mRecordsEditMode = false
    /**
     * Looked up in initPreviewViews and hidden with GONE when a font preview is shown; stays null
     * for rows without a ResItemLayout.
     */
    var mFontPreviewBg: FilterImageView? = null

    companion object {
        @JvmStatic
        fun inInternalflateHolderView(group: ViewGroup, i: Int, resViewCacheManager: ViewCacheManager?): View {
            return LayoutInflater.from(group.context).inflate(
                when (i) {
                    114 -> R.layout.gridview_three_internal//内置列表每行三个的样式
                    115 -> R.layout.gridview_two_local//本地列表每行两个的样式
                    else -> R.layout.gridview_three_online
                }, null
            )
        }

        @JvmStatic
        fun handleItemLongClick(holder: ResItemHolder):Boolean {
            var consume = true
            if (!holder.mRecordsEditMode && !holder.mFromSettings) {
                val callback = holder.mCallback
                if (callback != null) {
                    val pos = holder.clickItemPos()
                    callback.onImageLongClick(pos, pos)
                    holder.mThemeItem?.let { themeItem ->
                        var isShowToast: Boolean
                        // Toast case: an inner resource or one not yet downloaded. Example:
                        // isInnerRes true shows the toast and returns before onImageClick is sent.
                        isShowToast = !holder.mFromSettings
                                && (themeItem.isInnerRes || !themeItem.flagDownload)
                        isShowToast = isShowToast || (holder.mFromSettings
                                && (themeItem.category == 105 || !themeItem.flagDownload))
                        // Nulling the shadowing copy makes the next let run only in the toast
                        // case; its return true leaves handleItemLongClick itself, because let is
                        // inline and allows a non-local return.
                        var themeItem: ThemeItem? = themeItem
                        if (!isShowToast) {
                            themeItem = null
                        }
                        themeItem?.let {
                            (ThemeUtilsHelperImpl.getInstance() as ThemeUtilsHelperImpl).showDelResNotSupportToast()
                            return true
                        }
                    }
                    callback.onImageClick(pos, pos,0)
                } else {
                    consume = false
                }
            }
            return consume
        }

        @JvmStatic
        fun recordFingerPosition(holder: ResItemHolder, event: MotionEvent) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                holder.fingerX = event.x
                holder.fingerY = event.y
            }
        }

        @JvmStatic
        fun handleLongClickFollowFinger(holder: ResItemHolder, view: View):Boolean {
            if (!holder.mIsDelSelectRes) {//非删除模式
                return holder.mCallback?.onImageLongClickFollowFinger(holder.mItemPos, view, holder.fingerX, holder.fingerY) ?: false
            } else {//删除模式
                if (!holder.mRecordsEditMode) {
                    val callback = holder.mCallback ?: return false
                    callback.onImageLongClick(holder.mItemPos, holder.mItemPos)
                    holder.mThemeItem?.let { themeItem ->
                        var isShowToast: Boolean
                        // Widens the long-click toast rule with in-use items of category 105.
                        // Example: usage true, category 105, not from settings, shows the toast
                        // even for a downloaded, non-inner item.
                        isShowToast = !holder.mFromSettings
                                && (themeItem.isInnerRes || !themeItem.flagDownload || (themeItem.usage && themeItem.category == 105))
                        isShowToast = isShowToast || (holder.mFromSettings
                                && (themeItem.category == 105 || !themeItem.flagDownload || (themeItem.usage && themeItem.category == 105)))
                        var themeItem: ThemeItem? = themeItem
                        if (!isShowToast) {
                            themeItem = null
                        }
                        themeItem?.let {
                            (ThemeUtilsHelperImpl.getInstance() as ThemeUtilsHelperImpl).showDelResNotSupportToast()
                            return true
                        }
                    }
                    holder.mCallback?.onImageClick(holder.mItemPos, holder.mItemPos, 0)
                }
                return true
            }
        }
    }
    /**
     * Passes resType -1, which the resType > 0 check treats as no type, so setResType is skipped.
     */
    constructor(view: View, map: HashMap<String?, GetThumbTask?>?) : this(view, map, -1)
    constructor(view: View, map: HashMap<String?, GetThumbTask?>?,resType: Int) : super(view) {
        if (view is ResItemLayout) {
            mResItemLayout = view as ResItemLayout
            if (resType > 0) {
              mResItemLayout?.setResType(resType)
            }
            // The try-use button on the list page is routed to this holder's onClick, the same
            // entry point as other row clicks.
            mResItemLayout?.setTryUseBtnOnListPageCallback { v ->
                onClick(v)
            }

            mResItemLayout?.setOnLongClickListener { v ->
                handleItemLongClick(this)
            }

            // Returning false leaves the touch unconsumed, so the view's own long-press and click
            // detection still runs after the position is recorded.
            mResItemLayout?.setOnTouchListener { v, event ->
                recordFingerPosition(this, event)
                false
            }
        } else if (view is RingItemLayout) {
            mRingItemLayout = view
        }

        // The cast keeps the caller's map instance as mTaskMap, so this holder and its creator
        // share the same GetThumbTask entries.
        mTaskMap = map as HashMap<String, GetThumbTask>?
    }

    /**
     * Constructor for when list context is known up front. ResItemLayout receives resType as its
     * second argument while RingItemLayout receives listType. Unlike the constructor above, it
     * attaches no try-use, long-press or touch listeners.
     */
    constructor(view: View, map: HashMap<String?, GetThumbTask?>?, resType: Int, listType: Int, subListType: Int, isRelateRes:Boolean, specialListType:Int) : super(view) {
        this.specialListType = specialListType
        if (view is ResItemLayout) {
            mResItemLayout = view as ResItemLayout
            mResItemLayout?.apply {
                setSubListTypeAndListType(subListType, resType)
            }
        } else if (view is RingItemLayout) {
            mRingItemLayout = view
            mRingItemLayout?.apply {
                setSubListTypeAndListType(subListType, listType)
            }
        }
        mTaskMap = map as HashMap<String, GetThumbTask>?
        this.mResType = resType
        this.mListType = listType
        this.mSubListType = subListType
        this.mRelateRes = isRelateRes
    }

    /**
     * Base recycling runs first; only a ring row releases extra layout resources here.
     */
    override fun viewHolderRecycler() {
        super.viewHolderRecycler()
        mRingItemLayout?.apply {
            release()
        }
    }

    /**
     * False when there is no ResItemLayout, as for ring rows.
     */
    fun isInterspersedList(): Boolean {
        var result = false
        mResItemLayout?.apply {
            result = isInterspersedList()
        }
        return result
    }

    /**
     * Thumbnail failure path: blocks reporting through forbidReport, clears mHasLoaded, sends one
     * of two FFPM codes chosen by flagDownload together with the failed url, then hides the font
     * loading view.
     */
    override fun executeInloadingFailed(url: String?) {
        onLoadFail()
        mHasLoaded = false
        mThemeItem?.apply {
            if (!flagDownload) {
                FFPMHelper.getInstance().reportFFPMData("10003_2", 3, 0, 1, url)
            }else {
                FFPMHelper.getInstance().reportFFPMData("10003_10", 3, 0, 1, url)
            }
        }
        mResItemLayout?.apply {
            onFontLoadComplete()
        }
    }

    /**
     * Rapid repeat clicks are dropped unless in edit mode, and nothing happens without a callback.
     * The click type comes from an Int tag on a TextView or RelativeLayout, or on the
     * interspersed-list try-use button; otherwise it stays 0.
     */
    override fun executeViewClickedWork(view: View) {
        if (view == null) {
            return
        }
        if (FastClickUtil.isFastDoubleClick(view.id) && !mRecordsEditMode) {
            return
        }

        if (mCallback == null) {
            return
        }
        val tag = view.tag
        // Example: a TextView tagged 2 gives type 2, while an ImageView tagged 2 gives 0 unless
        // its id is the interspersed try-use button.
        val isLeft = tag is Int && (view is TextView || view is RelativeLayout)
        val isInter = tag is Int && view.id == R.id.btn_try_use_interspersed_list
        var type = 0
        if (isLeft) {
            type = (tag as Number).toInt()
        } else if (isInter) {
            type = (tag as Number).toInt()
        }

        // Ask for the phone state permission first if it is missing
        if (mResType == 6 && !CommonUtils2.getInstance().isLite
            && !ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
            // The click is abandoned once permission is requested, so it takes another tap after
            // granting; if the top activity is not a VivoBaseActivity, the click proceeds without
            // the permission.
            val activity = ThemeApp.getInstance().getTopActivity()
            if (activity is VivoBaseActivity) {
                (activity as VivoBaseActivity).checkAppointPermission("android.permission.READ_PHONE_STATE")
                return
            }
        }

        val pos = clickItemPos()
        mCallback?.onImageClick(pos, pos, type)
    }

    /** The data index a tap or long press on this row stands for (after a diff, mItemPos can be a row that moved). */
    fun clickItemPos(): Int {
        // Maps the adapter position to a data index. For example, with mHeadCount 1 and adapter
        // position 5, position is 4. With group keys {0, 3, 6}, two keys are below 4, so the
        // row stands for index 2.
        if (mIsUseDiff) {
            // Each group key strictly below position lowers the index by one, and a key equal to
            // position is not counted. Example: keys {0, 3, 4} with position 4 give index 2.
            var headViewCount = 0
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound
            // to an adapter, which makes position negative here.
            val position =
                bindingAdapterPosition - mHeadCount
            // Group keys are only available when the callback is a ResRecyclerViewAdapter; with
            // any other callback only mHeadCount is subtracted.
            val groupMap =
                if (mCallback is ResRecyclerViewAdapter) (mCallback as ResRecyclerViewAdapter).groupMap else null
            if (groupMap != null) {
                for (key in groupMap.keys) {
                    if (key < position) {
                        headViewCount++
                    }
                }
            }
            return position - headViewCount
        }
        // Without diff updates, mItemPos from the last bind is used as the data index.
        return mItemPos
    }

    /**
     * Success path: counts the reporter down when needCount allows, then hides the font loading
     * view.
     */
    override fun executeOthersInLoadingComplete() {
        onLoadSuccess()
        // Mark: loading complete, set loading view dismissed.
        mResItemLayout?.apply {
            onFontLoadComplete()
        }
    }

    /**
     * Pairs with onLoadSuccess: addReporter here and removeReporter there, both only when
     * needCount is true, which the implementation in this class never returns; a subclass must
     * override needCount to enable counting.
     */
    open fun onStartBindData() {
        if (needCount()) {
            ReporterCounter.getInstance().addReporter()
        }
    }

    open fun onLoadSuccess() {
        if (needCount()) {
            ReporterCounter.getInstance().removeReporter()
        }
    }

    /**
     * Not gated by needCount: any load failure calls forbidReport.
     */
    open fun onLoadFail() {
        ReporterCounter.forbidReport()
    }

    /**
     * True only for resource types 12 and 17 when the package id equals one of five default
     * input-skin ids; false when no item is bound.
     */
    override fun isInputDefaultThumb(): Boolean {
        mThemeItem?.let { wItem ->
            val isVipId = TextUtils.equals(
                wItem.packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD
            ) || TextUtils.equals(
                wItem.packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_ID
            ) || TextUtils.equals(
                wItem.packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID
            ) || TextUtils.equals(
                wItem.packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID
            ) || TextUtils.equals(
                wItem.packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID
            )
            return (mResType == 12 || mResType == 17) && isVipId
        }
        return false
    }

    /**
     * Delegates unchanged to the base; loadImgDiff passes the item category as resType.
     */
    override fun getDioType(resType: Int): ImageLoadUtils.DIO_TYPE {
        return super.getDioType(resType)
    }

    open fun showGuideView() {
        mResItemLayout?.apply {
            showGuideView()
        }
    }

    open fun hideGuideView() {
        mResItemLayout?.apply {
            hideGuideView()
        }
    }

    /**
     * The item is stored for every type, but only rows whose mResType is not 6 forward the new
     * apply state to the ResItemLayout.
     */
    fun updateApplyState(item: ThemeItem) {
        mThemeItem = item
        mResItemLayout?.apply {
            if (mResType != 6) {
                updateApplyState(item)
            }
        }
    }

    /**
     * The branch in handleLongClickFollowFinger reads this flag at press time, but the anchor view
     * for ring long presses is chosen at bind time, so a change takes full effect only after the
     * row is bound again.
     */
    open fun setDelSelectRes(isDelSelectRes: Boolean) {
        mIsDelSelectRes = isDelSelectRes
        mResItemLayout?.apply {
            setDelSelectRes(isDelSelectRes)
        }
    }

    fun setOrientation(isLandscape: Boolean) {
        mResItemLayout?.apply {
            setOrientation(isLandscape)
        }
    }

    /**
     * The base receives the arguments as given, while the ring layout receives specialListType as
     * its sub list type, and mSubListType equals specialListType after the base call.
     */
    override fun setSubListTypeAndListType(listType: Int, resType: Int, specialListType: Int) {
        super.setSubListTypeAndListType(listType, resType, specialListType)
        mRingItemLayout?.apply {
            setSubListTypeAndListType(specialListType, resType)
        }
        mSubListType = specialListType
    }

    fun setNeedUpdateVipFreeColor(needUpdateVipFreeColor:Boolean) {
        mResItemLayout?.apply {
            setNeedUpdateVipFreeColor(needUpdateVipFreeColor)
        }
    }

    fun setNeedUpdateVip7Zhe(needUpdateVip7Zhe:Boolean) {
        mResItemLayout?.apply {
           setNeedUpdateVip7Zhe(needUpdateVip7Zhe)
        }
    }

    open fun updateLiveWallPaperLayout() {
        mResItemLayout?.apply {
            updateLiveWallPaperLayout()
        }
    }

    open fun updateInsertListRingItemLayout() {
        mRingItemLayout?.apply {
            updateInsertListRingItemLayout()
        }
    }

    open fun needCount(): Boolean {
        return false
    }

    /**
     * Null items are ignored. Item, position and edit mode are stored first; type 6 rows are then
     * bound entirely on the ring layout and return, and every other type goes to the base bind
     * with the same arguments.
     */
    override fun updateViewHolderWithTop(
        pos: Int,
        item: ThemeItem?,
        showDivider: Boolean,
        showTitle: Boolean,
        showMoreBtn: Boolean,
        offsetTop: Int,
        isEditMode: Boolean,
        isAnimation: Boolean
    ) {
        if (item == null) {
            return
        }
        mThemeItem = item
        mItemPos = pos
        mRecordsEditMode = isEditMode
        if (mResType == 6) {
            mRingItemLayout?.apply {
                initEditMode(isEditMode, isAnimation)
                // Marked loaded before updateLayout, with no image request from this holder on
                // this path.
                mHasLoaded = true
                updateLayout(mItemPos, item, mListType == 1,
                    showDivider, showTitle)
                // Listeners are set again on each bind because the holder is reused for different
                // items; the holder itself is the click listener for all four views.
                ringLeftPanel?.setOnClickListener(this@ResItemHolder)
                ringCheckBox?.setOnClickListener(this@ResItemHolder)
                leftBtn?.setOnClickListener(this@ResItemHolder)
                rightBtn?.let { btn ->
                    btn.setOnClickListener(this@ResItemHolder)

                    // Long press is wired only for mListType 1 and only when rightBtn exists. In
                    // delete mode the pressed panel is passed as the view, and otherwise the right
                    // button is, which is what onImageLongClickFollowFinger receives.
                    if (mListType == 1) {
                        if (mIsDelSelectRes) {
                            ringLeftPanel?.setOnLongClickListener { v ->
                                handleLongClickFollowFinger(this@ResItemHolder, v)
                            }
                        } else {
                            ringLeftPanel?.setOnLongClickListener {
                                handleLongClickFollowFinger(this@ResItemHolder, btn)
                            }
                        }
                    }
                }
                adaptTalkBack(mThemeItem, mItemPos, mTabTitle)
            }
            return
        }

        super.updateViewHolderWithTop(
            pos,
            item,
            showDivider,
            showTitle,
            showMoreBtn,
            offsetTop,
            isEditMode,
            isAnimation
        )
    }

    /**
     * Retries a failed thumbnail at most once per url; a repeat failure of the same url is logged
     * and returns before the loading view is hidden. The retry runs when the url lies inside the
     * thumbnail cache path for mResType, or otherwise only when the item is downloaded.
     */
    override fun executeInLoadingFailedWithData(url: String, item: ThemeItem) {
        mHasLoaded = false
        if (!TextUtils.isEmpty(mLoadFailedUrl) && TextUtils.equals(mLoadFailedUrl, url)) {
            ThemeLog.d(
                TAG,
                "executeInLoadingFailedWithData, Url load failed more than one times, ingore."
            )
            return
        }
        mLoadFailedUrl = url
        // The cache path is looked up once and kept for later failures of this holder.
        if (TextUtils.isEmpty(mThumbCachePath)) {
            mThumbCachePath =
                StorageManagerWrapper.getInstance().getThumbCachePath(mResType)
        }
        if (!TextUtils.isEmpty(url) && url.contains(mThumbCachePath)) {
            startLoadThumbTask(item)
        } else {
            if (item.flagDownload) {
                startLoadThumbTask(item)
            }
        }

        // Mark: dissmiss loading view
        mResItemLayout?.apply {
            onFontLoadComplete()
        }
    }

    open fun adaptResItemLayoutTalkBack(item:ThemeItem) {
        mResItemLayout?.apply {
            adaptWallpaperTalkBack(item)
        }
    }

    /**
     * After the base shows the font preview, the item preview layout is hidden with INVISIBLE,
     * which keeps its space, and the background with GONE, which removes it from layout.
     */
    override fun showFontPreview(type: Int, font: Typeface?, fontSize: String?) {
        super.showFontPreview(type, font, fontSize)
        mItemPreviewLayout?.apply {
            visibility = View.INVISIBLE
        }
        mFontPreviewBg?.apply {
            visibility = View.GONE
        }
        FontUtils.setFontName(mPreviewFontType,fontSize)
    }

    /**
     * mFontPreviewBg is looked up before the base sets up the remaining preview views; rows
     * without a ResItemLayout keep it null.
     */
    override fun initPreviewViews() {
        mResItemLayout?.apply {
            mFontPreviewBg =  findViewById(R.id.item_preview_bg)
        }
        super.initPreviewViews()
    }

    /**
     * Short form that passes false for the two extra flags of the seven-argument overload.
     */
    open fun updateViewHolder(
        pos: Int,
        item: ThemeItem?,
        showBottomDiv: Boolean,
        showTabTitle: Boolean,
        scrollToBottom: Boolean
    ) {
        updateViewHolder(pos, item, showBottomDiv, showTabTitle, scrollToBottom, false, false)
    }
    /**
     * Thumbnails whose path contains this marker are flagged isNewFontTHUMB on the general load
     * path.
     */
    private val NEW_FONT_THUMB = "preview_fonts_small_0_THUMB_3_0_2"
    /**
     * Builds the ImageLoadInfo for the bound item and starts its load; without a ResItemLayout or
     * an item nothing is loaded, though onStartBindData has already run. Later branches either
     * build a Glide request directly (inner type 7, default and add-entry input skins) or call
     * ImageLoadUtils.loadImg with a mode number.
     */
    override fun loadImgDiff(bitMapListner: ThumbLoadListener?) {
        onStartBindData()
        val info = ImageLoadUtils.ImageLoadInfo()
        mResItemLayout?.let { itemLayout ->
            mThemeItem?.let { item ->
                if (item.category == 4 && item.previewUris != null && item.type == 16) {
                    // Category 4 items of type 16 use their first preview uri both to choose the
                    // image view and as the url, so they need a non-empty previewUris.
                    info.imageView =
                        itemLayout.getImageView(mResType, item.previewUris[0] as String)
                } else {
                    info.imageView = itemLayout.getImageView(mResType, item.thumbnail)
                }

                // FIT_XY is forced on pads, and on overseas builds for every category but 4.
                if (info.imageView != null) {
                    if ((DeviceTypeUtils.isOverseas() && item.category != 4)
                        || CommonUtils2.getInstance().isPad
                    ) {
                        info.imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                }

                // A bgColorIndex of -1 means none has been chosen yet; the layout's loading
                // background is taken and written back into the item, so later binds reuse the
                // same color.
                if (item.bgColorIndex == -1){
                    info.bgColorIndex = itemLayout.loadingBg
                    item.bgColorIndex = info.bgColorIndex
                }else {
                    info.bgColorIndex = item.bgColorIndex
                }

                // Font items whose displayType is not 1 start the layout's font loading view, only
                // when a listener was passed; their background color is then cleared to -1.
                if (item.displayType != 1 && item.category == 4) {
                    bitMapListner?.let {
                        itemLayout.onFontLoadStart(info)
                    }
                }
                if (item.displayType != 1 && item.category == 4) {//字体不需要设置背景色
                    info.bgColorIndex = -1
                }

                if (item.category == 4 && item.previewUris != null && item.type == 16) {
                    info.url = item.previewUris[0] as String
                } else {
                    // On a pad in landscape, a landscape thumbnail is preferred, landThumbNail
                    // before landscapeThumbPath; otherwise the plain thumbnail is used.
                    if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance()) && (!TextUtils.isEmpty(
                            item.landThumbNail
                        ) || !TextUtils.isEmpty(item.landscapeThumbPath))
                    ) {
                        info.url =
                            if (!TextUtils.isEmpty(item.landThumbNail)) item.landThumbNail else item.landscapeThumbPath
                    } else {
                        info.url = item.thumbnail
                    }


                    // For pad type 1 the helper's adapted url replaces whatever was chosen above,
                    // and disk caching is turned off.
                    if (CommonUtils2.getInstance().isPad && mResType == 1) {
                        info.url = PadAdapterHelper.getInstance().getAdaptedThumbsUrl(info.imageView.context, item, mResType)
                        info.diskcache = false
                    }

                }

                info.resType = item.category
                info.dio_type = getDioType(info.resType)
                val imgLoadListener = bitMapListner
                if (imgLoadListener != null) {
                    // One listener object is cast to both Drawable and Bitmap RequestListener
                    // types; generic casts are not checked at run time, so it must cope with
                    // whichever resource the chosen path delivers.
                    info.listener = imgLoadListener as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>
                    info.bitMapListner = imgLoadListener as com.bumptech.glide.request.RequestListener<android.graphics.Bitmap>
                }
                info.pkgId = item.packageId
                info.firstFrame = item.firstFrame

                // Local file urls skip the disk cache.
                if (!TextUtils.isEmpty(info.url) && (info.url?.startsWith("file://") == true)) {
                    info.diskcache = false
                }

                mHasLoaded = false
                // Disk strategy used below: RESOURCE when info.diskcache is true, NONE when it is
                // false.
                val diskScale = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                val diskAll = com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE
                // Inner type 7 items load as cross-faded, center-cropped bitmaps with rounded
                // corners, no disk cache and signatures tied to clock style and screen width rate,
                // then return.
                if (mResType == 7 && item.isInnerRes) {
                    info.diskcache = false
                    Glide.with(ThemeApp.getInstance())
                        .asBitmap()
                        .load(info.url)
                        .signature(ObjectSignature(ClockStyleLoader.getClockStyleString(0)))
                        .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                        .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade()).listener(info.bitMapListner)
                        .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                        .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                        .skipMemoryCache(!info.cache).into(info.imageView)
                    return
                } else if (item.isInnerRes && (mResType == 1
                            || mResType == 4
                            || mResType == 5
                    )
                ) {
                    // Inner resources of types 1, 4 and 5 skip the disk cache; overseas type 4
                    // also skips the memory cache, and type 1 keys the cache by the file's
                    // last-modified time, so a changed local file reloads.
                    info.diskcache = false
                    if (ThemeUtils.isOverseas() && mResType == 4) {
                        info.cache = false
                    }
                    if (mResType == 1 && !TextUtils.isEmpty(info.url)) {
                        info.signature = com.bumptech.glide.signature.ObjectKey(File(info.url).lastModified())
                    }
                    ImageLoadUtils.loadImg(
                        info,
                        4, mFromSettings
                    )
                } else if (item.category == 12 && TextUtils.equals(item.resId, ThemeConstants.INPUT_SKIN_DEFAULT_ID) && TextUtils.isEmpty(item.thumbnail)) {
                    // Category 12 items with the default skin resId and no thumbnail show a
                    // bundled preview drawable.
                    Glide.with(ThemeApp.getInstance())
                        .load(R.drawable.default_theme_preview)
                        .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                        .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                        .into(info.imageView)
                } else if (item.category == 17 && TextUtils.equals("default", item.baiduSkinToken)) {
                    // Category 17 items whose token is "default" show a bundled demo drawable
                    // matching night mode, then return.
                    if (ThemeUtils.isNightMode()) {
                        Glide.with(ThemeApp.getInstance())
                            .load(R.drawable.classic_def_skin_demo_dark_w)
                            .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                            .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                            .skipMemoryCache(!info.cache)
                            .into(info.imageView)
                    } else {
                        Glide.with(ThemeApp.getInstance())
                            .load(R.drawable.classic_def_skin_demo_w)
                            .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                            .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                            .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                            .skipMemoryCache(!info.cache)
                            .into(info.imageView)
                    }
                    return
                } else {
                    // displayType 1 items take mode 8 ahead of every category rule below.
                    if (item.displayType == 1) {
                        ImageLoadUtils.loadImg(info, 8)
                    } else if (item.category == 12 || item.category == 17) {
                        // Default input-skin id: without a thumbnail, a bundled preview chosen by
                        // night mode; with one, the thumbnail through mode 4.
                        if (TextUtils.equals(item.packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                            if (TextUtils.isEmpty(item.thumbnail)) {
                                if (ThemeUtils.isNightMode()) {
                                    Glide.with(ThemeApp.getInstance())
                                        .load(R.drawable.dark_theme_preview)
                                        .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context))).transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                                        .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                                        .skipMemoryCache(!info.cache)
                                        .into(info.imageView)
                                } else {

                                    Glide.with(ThemeApp.getInstance())
                                        .load(R.drawable.default_theme_preview)
                                        .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                                        .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                                        .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                                        .skipMemoryCache(!info.cache)
                                        .into(info.imageView)
                                }
                                return
                            } else {
                                ImageLoadUtils.loadImg(info, 4)
                            }
                        } else if (TextUtils.equals(item.packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                            // The add entry shows a bundled tile for category 17 regardless of
                            // thumbnail; for category 12 it loads the thumbnail without disk cache
                            // when present, else another bundled tile.
                            if (item.category == 17) {
                                Glide.with(ThemeApp.getInstance())
                                    .load(R.drawable.customeize_skin_baidu_add)
                                    .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                                    .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                                    .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                                    .skipMemoryCache(!info.cache)
                                    .into(info.imageView)
                            } else if (!TextUtils.isEmpty(item.thumbnail)){
                                info.diskcache = false
                                ImageLoadUtils.loadImg(info, 4)
                            } else {
                                Glide.with(ThemeApp.getInstance())
                                    .load(R.drawable.customeize_skin_add)
                                    .signature(ObjectSignature(ScreenUtils.getWidthDpChangeRate(info.imageView.context)))
                                    .transform(PerCornerRoundedTransform(ThemeApp.getInstance(),ImageLoadUtils.DEFAULT_RADIUS))
                                    .diskCacheStrategy(if (info.diskcache) diskAll else diskScale)
                                    .skipMemoryCache(!info.cache)
                                    .into(info.imageView)
                            }

                        } else {
                            // Any other skin uses mode 11 when mListType is 11, else mode 4.
                            if (mListType == 11) {
                                ImageLoadUtils.loadImg(info, 11)
                            } else {
                                ImageLoadUtils.loadImg(info, 4)
                            }
                        }
                    } else if (item.category == 16 && mListType == 11) {
                        // Category 16 in list type 11 has its own load mode.
                        ImageLoadUtils.loadImg(info, 13)
                    } else {
                        // General path: data that OnlineResCache will cache as recommendations,
                        // and new-font thumbnails, are flagged on info before loading with mode 4
                        // and mFromSettings.
                        if (OnlineResCache.isRecommendDataThatWillBeCached(item)) {
                            info.isRecommend = true
                        }
                        if (item.category == 4 && !TextUtils.isEmpty(item.thumbnail)) {
                            val thumb = item.thumbnail
                            if (thumb.contains(NEW_FONT_THUMB)) {
                                info.isNewFontTHUMB = true
                            }
                        }
                        ImageLoadUtils.loadImg(info, 4, mFromSettings)
                    }
                }
            }
        }
    }
}
