/*
 * Feeds a looping banner carousel from a ThemeItem list. Each item is shown either as a plain
 * thumbnail image or, when it carries a bannerCpdBean, as a CarouselBannerCpdLayout.
 * getItemViewType wraps incoming positions into the list by modulo, while getRealCount reports the
 * true size. setItemWidthHeight and setOtherData must be called before binding: binding sizes
 * views from the stored width and height, and removeItem dereferences the stored banner and layout
 * with !!. CPD holders release their resources when recycled.
 */
package com.evmerel.theme.widget.vp

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.format.ColorUtils
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.BannerComponentVo
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.CarouselBannerCpdLayout
import com.evmerel.theme.widget.ImageView2
import com.evmerel.theme.widget.ResBannerLayout
import com.torviria.core.utils.VRoundedCornerDrawable
import com.vivo.rxui.view.banner.BannerAdapter
import com.vivo.rxui.view.banner.Banners
import java.util.Random

class BannersAdapter(mList: List<ThemeItem>?, private val mContext: Context) :
    BannerAdapter(
        mList
    ) {
    /**
     * This is the same list handed to BannerAdapter, kept here so type lookup, counting and image
     * loading can read it directly.
     */
    private val mList: List<ThemeItem>?
    private val mRandom: Random
    /**
     * Fields from here to mBannerLayout are assigned only in setOtherData and stay null until it
     * runs.
     */
    private var mResListInfo: ResListInfo? = null
    private var mBannerComponent: BannerComponentVo? = null
    private var mBanner: Banners<*, *>? = null
    private var mBannerLayout: ResBannerLayout? = null

    /**
     * These are pixel sizes applied to every bound image, stroke view and CPD layout. Both stay 0
     * until setItemWidthHeight is called.
     */
    private var mItemWidth = 0
    private var mItemHeight = 0

    init {
        this.mList = mList
        // Used only to pick a random placeholder background color index on each image load.
        mRandom = Random()
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = IMAGE_TYPE
        // A null or empty list always yields IMAGE_TYPE.
        if (!mList.isNullOrEmpty()) {
            // For example, position 7 with 3 items maps to index 1.
            val lastPosition = position % mList!!.size
            if (hasBannerCpd(mList[lastPosition])) {
                viewType = CPD_TYPE
            }
        }
        return viewType
    }

    override fun getRealCount(): Int {
        return mList?.size ?: 0
    }

    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // CPD pages are built in code to fill the parent, while image pages are inflated from
        // page_banner_item.
        if (viewType == CPD_TYPE) {
            val view: View = CarouselBannerCpdLayout(mContext)
            view.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            return CpdHolder(view)
        }
        val view: View = LayoutInflater.from(mContext).inflate(
            R.layout.page_banner_item,
            viewGroup, false
        )
        ThemeLog.i(
            TAG,
            "onCreateHolder mBanner.height:" + mBanner?.bannerHeight + "--mBanner.width:" + mBanner?.bannerWidth
        )
        return ImageHolder(view)
    }

    /**
     * 绑定操作
     *
     * @param holder          View
     * @param item             数据
     * @param position        下标
     * @param realPosition    真实下标
     */
    override fun onBindView(holder: Any?, item: Any?, realPosition: Int, position: Int) {
        if (holder is ImageHolder) {
            // A rounded outline is built from the default banner radius via getFilletByStyle,
            // filled with local_resource_stroke color, with a 0.5 dp border converted to pixels.
            val radius = ThemeApp.getInstance().resources.getDimensionPixelSize(
                R.dimen.reslist_banner_radius_default
            )
            val drawable = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), radius, 101)
            val fillColor = ColorUtils.getColor(ThemeApp.getInstance(), R.color.local_resource_stroke)
            val roundedDrawable = VRoundedCornerDrawable(drawable.toFloat(), 0, fillColor, DensityUtil.dp2px(0.5f))
            roundedDrawable.setDrawG2RoundRectRadii(true)
            holder.imageViewStroke.background = roundedDrawable

            holder.imageView.setImageStroke(holder.imageViewStroke)

            // The image and its stroke view get identical sizes so the outline lines up with the
            // picture.
            val params = holder.imageView.layoutParams
            params.width = mItemWidth
            params.height = mItemHeight
            holder.imageView.layoutParams = params

            val strokeParams = holder.imageViewStroke.layoutParams
            strokeParams.width = mItemWidth
            strokeParams.height = mItemHeight
            holder.imageViewStroke.layoutParams = strokeParams

            // realPosition is used as the direct list index.
            loadimg(realPosition, holder.imageView)
        } else if (holder is CpdHolder) {
            // realPosition is passed as both position and realPosition. A null item makes
            // initCpdBannerLayout return without changes.
            initCpdBannerLayout(item as ThemeItem?,holder.bannerCpdLayout, realPosition, realPosition)
        }
    }

    private fun hasBannerCpd(themeItem: ThemeItem?): Boolean {
        return themeItem?.bannerCpdBean != null
    }

    private fun initCpdBannerLayout(
        themeItem: ThemeItem?,
        cpdLayout: CarouselBannerCpdLayout,
        position: Int,
        realPosition: Int
    ) {
        if (themeItem == null || themeItem.bannerCpdBean == null) return
        val style = themeItem.bannerCpdBean.advertisementStyle
        // The style and size are set first, then the banner image is hidden, the item content
        // applied and the page initialised, and finally the adapter and context data are handed
        // over.
        cpdLayout.initView(style, mItemWidth, mItemHeight)
        cpdLayout.hideBannerImage()
        cpdLayout.updateLayout(themeItem)
        cpdLayout.initPage()
        cpdLayout.setOtherData(this, position, realPosition, mResListInfo, mBannerComponent)
    }

    private fun loadimg(position: Int, imageView: ImageView) {
        // When mList is null, realCount is 0, so this return also keeps the !! below from being
        // reached for any non-negative position.
        if (position >= realCount) {
            return
        }
        val theme = mList!![position]
        val loadInfo = ImageLoadInfo()
        loadInfo.imageView = imageView
        imageView.contentDescription = theme.name
        loadInfo.url = theme.thumbnail
        loadInfo.cache = false
        // A random index in [0, size) of BACKGROUD_COLOR_NIGHT becomes the placeholder background
        // for this load.
        val night = ThemeConstants.BACKGROUD_COLOR_NIGHT.size
        val index = mRandom.nextInt(night)
        loadInfo.bgColorIndex = index
        ImageLoadUtils.loadImg(loadInfo, 7)
    }

    inner class ImageHolder(itemImageView: View) : RecyclerView.ViewHolder(itemImageView) {
        var imageView: ImageView2
        var imageViewStroke: ImageView2

        init {
            imageView = itemImageView.findViewById<ImageView2>(R.id.banner_item)
            imageViewStroke = itemImageView.findViewById<ImageView2>(R.id.banner_item_stroke)
        }
    }

    inner class CpdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bannerCpdLayout: CarouselBannerCpdLayout

        init {
            // This cast holds because onCreateHolder only builds a CpdHolder around a
            // CarouselBannerCpdLayout.
            bannerCpdLayout = itemView as CarouselBannerCpdLayout
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CpdHolder) {
            val cpdHolder: CpdHolder = holder
            // Frees the CPD layout's resources before the holder is reused.
            cpdHolder.bannerCpdLayout.releaseRes()
        }
    }

    fun removeItem(realPosition: Int, realCount: Int) {
        // Requires setOtherData to have supplied a banner; if the banner has no first child,
        // nothing happens and no refresh occurs.
        val child = mBanner!!.getChildAt(0)
        if (child != null) {
            child.alpha = 0f
            val valueAnimator = ValueAnimator.ofInt(0, 100)
            valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // Updates whose value is still 0, at the start of the run, refresh the page;
                    // later updates fade the hidden child back in.
                    if ((animation.animatedValue as Int) > 0) {
                        // For example, an animated value of 50 gives alpha 0.5.
                        val alpha: Float = (animation.animatedValue as Int).toFloat() / 100
                        ThemeLog.i(TAG, "onAnimationUpdate: $alpha")
                        child.alpha = (animation.animatedValue as Int).toFloat() / 100
                    } else {
                        // Requires setOtherData to have supplied a non-null ResBannerLayout.
                        mBannerLayout!!.refreshPage(realPosition, realCount)
                    }
                }
            })
            // The whole fade from 0 to 1 alpha lasts 150 ms.
            valueAnimator.setDuration(150)

            // 设置自定义的插值器
            val customInterpolator = PathInterpolator(0.15f, 0.22f, 0.57f, 1f)
            valueAnimator.interpolator = customInterpolator
            valueAnimator.start()
        }
    }

    /**
     * Stores the size used by later binds; views already bound keep their old size until rebound.
     */
    fun setItemWidthHeight(mItemWidth: Int, mItemHeight: Int) {
        this.mItemWidth = mItemWidth
        this.mItemHeight = mItemHeight
    }

    /**
     * Stores the list info, component, banner and layout used by CPD binding and removeItem. Any
     * of them may be null here, but removeItem then fails on !!.
     */
    fun setOtherData(
        mResListInfo: ResListInfo?,
        mBannerComponent: BannerComponentVo?,
        mBanner: Banners<*, *>?,
        mBannerLayout: ResBannerLayout?
    ) {
        this.mResListInfo = mResListInfo
        this.mBannerComponent = mBannerComponent
        this.mBanner = mBanner
        this.mBannerLayout = mBannerLayout
    }

    companion object {
        const val TAG: String = "BannersAdapter"
        /**
         * View type for plain thumbnail pages, with CPD_TYPE below for items that carry a
         * bannerCpdBean.
         */
        private const val IMAGE_TYPE = 1
        private const val CPD_TYPE = 2
    }
}
