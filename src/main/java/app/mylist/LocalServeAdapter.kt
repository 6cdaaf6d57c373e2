/*
 * Binds a mixed list of MyServeData rows to RecyclerView cells, where each row's type field
 * selects a holder and layout. getItemViewType maps the data type to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it by holder class.
 * When isItemMerge is set, the leading rows are drawn as one joined strip: a welfare-center cell,
 * a coupon cell, then common cells, where the last common cell gets its own rounded background.
 * updateData swaps the list and, in merged mode, redraws the first two cells only when their shown
 * values or the icon radius level changed. Icons use symbol-font glyphs when supported and fall
 * back to the row's drawable.
 */
package app.mylist

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.MyServeData
import com.evmerel.theme.mine.R
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.SymbolsUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.widget.MarqueeTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.core.utils.VViewUtils
import fontsymbol.FontSymbolHelper
import fontsymbol.FontSymbolSupport

/**
 * “我的服务”列表适配器
 */
class LocalServeAdapter(val context: Context, var items: MutableList<MyServeData>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val interpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
    /**
     * Public listener slot that setOnItemClick also writes; the adapter only stores it here, and
     * the click listeners below receive the adapter itself.
     */
    var itemClickListener: ItemClickListener? = null
    /**
     * Switches every bind between merged-strip sizing and backgrounds and the plain 56-based cell
     * width; it must be set before binding, since nothing here re-notifies when it changes.
     */
    var isItemMerge = false
    /**
     * Last icon radius level the cells were drawn with; updateData compares it with the current
     * level to decide whether the first two merged cells need a redraw.
     */
    var mIconRadiusLevel = -1

    init {
        // Captured once at construction so the first updateData has a baseline to compare against.
        mIconRadiusLevel = ThemeAppIconManager.getInstance().iconRadiusLevel
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no bind or view-type call is made for it.
        return items?.size ?: 0
    }

    /**
     * Dispatches on the holder's class, not on the view type, so each branch reads only the fields
     * of its own holder; all branches except the first guard the position with isValidIndex and
     * return early, leaving the cell as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The multiplex branch runs only for a non-empty list and an in-range position; otherwise
        // it falls through to the other holder checks, none of which matches a
        // MultiplexViewHolder, so nothing is bound.
        if (holder is MultiplexViewHolder && !items.isNullOrEmpty() && items!!.size - 1 >= position && items!![position] != null) {
            if (FontSymbolSupport.isSupported()) {
                // applyFontIcon returns null when this row's drawable id has no glyph mapping, and
                // only then is the plain drawable set.
                if (applyFontIcon(0, holder.icon, position) == null) {
                    val drawable = items!![position].background
                    holder.icon.setImageDrawable(drawable)
                }
            } else {
                holder.icon.setImageDrawable(items!![position].background)
            }
            holder.title.text = items!![position].title
            // The red dot is shown only while the row's redDot flag is true; GONE rather than
            // INVISIBLE lets the layout reclaim its space.
            holder.updateDot.visibility = if (items!![position].redDot) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val textColor = items!![position].titleColor
            holder.title.setTextColor(textColor)
            val accessibilityText = StringBuilder(items!![position].title)
            if (items!![position].redDot) {
                accessibilityText.append(AccessibilityUtils2.separator)
                accessibilityText.append(context.resources.getString(R.string.str_local_update_suffix))
            }
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, "", context.resources.getString(R.string.speech_text_activate))
            // A fresh listener carrying the bound position is set on every bind, so a recycled
            // view never keeps the position of a previous row.
            val itemClickListener = ServeAdapterClickListener(this, position)
            holder.itemLayout.setOnClickListener(itemClickListener)
        } else if (holder is EmptyViewHolder) {
            // The header cell is announced with the "my service" string and gets no click
            // handling.
            holder.itemView.contentDescription = context.resources.getString(R.string.my_service)
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView,"")
        } else if (holder is MyRightsCommonViewHolder) {
            if (!isValidIndex(position)) {
                return
            }
            val serveData = items!![position]
            // The sign-in button is matched by comparing the row title with a localized resource
            // string, so the check follows the current language.
            val signString: String = ThemeApp.getInstance().resources.getString(R.string.str_local_point_icon)
            val titleString = serveData.title

            // For example, with isSignShow false the sign text is still set and the click listener
            // still attached, but the button stays GONE.
            if (TextUtils.equals(signString, titleString)) {
                holder.signNow.visibility = if (serveData.isSignShow) View.VISIBLE else View.GONE
                val signStr = serveData.signStr
                val tv: TextView = holder.signNow
                tv.text = signStr
                // A TextView scrolls marquee text only while it is selected, so selection is set
                // here on MarqueeTextView instances.
                if (tv is MarqueeTextView) {
                    tv.isSelected = true
                }
                tv.setOnClickListener(VipSignClickListener(this@LocalServeAdapter))
            } else {
                holder.signNow.visibility = View.GONE
            }

            // Tag 1 uses the rights-area glyph mapping, which colors each icon separately and does
            // not resize it.
            if (FontSymbolSupport.isSupported()) {
                if (applyFontIcon(1, holder.icon, position) == null) {
                    holder.icon.setImageDrawable(serveData.background)
                }
            } else {
                holder.icon.setImageDrawable(serveData.background)
            }

            var showTitle = titleString
            val exchangeStr: String = ThemeApp.getInstance().resources.getString(R.string.vip_exchange)
            // Only the exchange title in a right-to-left locale is passed through n_2.j with a
            // control character before display; all other titles are shown unchanged.
            if (TextUtils.equals(showTitle, exchangeStr) && TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                showTitle = androidx.compose.material.ripple.n_2.j("\u202d", showTitle)
            }
            holder.title.text = showTitle
            if (serveData.redDot) {
                holder.updateDot.visibility = View.VISIBLE
            } else {
                holder.updateDot.visibility = View.GONE
            }
            // The detail number is chosen by title: the gold title shows goldNum, the sign-in
            // title shows pointsNum, and every other cell hides the field.
            val detailStr: String = ThemeApp.getInstance().resources.getString(R.string.gold)
            if (TextUtils.equals(detailStr, serveData.title)) {
                holder.detailNum.visibility = View.VISIBLE
                holder.detailNum.text = serveData.goldNum
            } else if (TextUtils.equals(signString, serveData.title)) {
                holder.detailNum.visibility = View.VISIBLE
                holder.detailNum.text = serveData.pointsNum
            } else {
                holder.detailNum.visibility = View.GONE
            }
            // A rate of exactly 1 means a standard screen, where dimension resources are used as
            // they are; any other rate rescales the cell width.
            val widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())
            var width: Int
            var offset = 0
            // In merged mode the last row of the list is the closing cell of the strip, and every
            // earlier common row is a middle cell.
            if (isItemMerge) {
                // The closing cell is scaled directly by the rate, while middle cells go through
                // getItemWidthForNotStandardScreen.
                if (position == items!!.size - 1) {
                    width = if (widthDpChangeRate != 1f) {
                        (ThemeApp.getInstance().resources
                                .getDimensionPixelSize(R.dimen.margin_64) *
                                widthDpChangeRate).toInt()
                    } else {
                        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_64)
                    }

                    // The closing cell draws its own rounded background, with the radius from the
                    // icon-style fillet based on margin_12; this is why updateData redraws when
                    // the icon radius level changes.
                    val drawable = VRoundedCornerDrawable().apply {
                        val fillet = ThemeAppIconManager.getInstance()
                            .getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_12),
                                true, 100, 4)
                        // The corner flags are mirrored for right-to-left layouts, and the coupon
                        // cell uses the opposite pattern, so both ends of the strip stay rounded
                        // in either direction.
                        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                            setCornerRadii(fillet.toFloat(), true, false, false, true)
                        } else {
                            setCornerRadii(fillet.toFloat(), false, true, true, false)
                        }
                        setColor(ThemeApp.getInstance().resources.getColor(R.color.local_item_layout_background_vip_bg))
                        setG2RoundRect(true)
                    }
                    // The 4dp offset becomes the content's right margin below; every other common
                    // cell resets it to 0, so a recycled view does not keep it.
                    offset = DensityUtil.dp2px(4f)
                    holder.itemLayout.background = drawable

                } else {
                    // For example, if margin_60 were 60px, the welfare width 150px and margin_64
                    // 64px, the total would be 334px; with 1000px available this returns (60 /
                    // 334) * 1000 = 179.
                    width = if (widthDpChangeRate != 1f) {
                        getItemWidthForNotStandardScreen(ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_60))
                    } else {
                        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_60)
                    }
                    holder.itemLayout.setBackgroundResource(R.drawable.local_item_layout_background_vip_mid)
                }
            } else {
                // Outside merged mode every cell uses margin_56 times the rate and has no
                // background, which clears any strip background left on a recycled view.
                width = if (widthDpChangeRate != 1f) {
                    (ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_56) * widthDpChangeRate).toInt()
                } else {
                    ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_56)
                }
                holder.itemLayout.background = null
            }
            // Height is forced to MATCH_PARENT so each cell fills the row, whatever the inflated
            // layout declared.
            val layoutParams = holder.itemLayout.layoutParams
            layoutParams.width = width
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemLayout.layoutParams = layoutParams

            // The cast assumes the content view's parent gives it margin params; a different
            // parent type would throw here.
            val contentLayoutParams = holder.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            contentLayoutParams.rightMargin = offset
            holder.contentLayout.layoutParams = contentLayoutParams
            val itemClickListener = ServeDataClickListener(this, serveData)
            holder.itemLayout.setOnClickListener(itemClickListener)

            // Only the title margin depends on the mode (13 merged, 6 plain); the icon margin is
            // margin_18 in both modes.
            val marginTop: Int
            val iconTopMargin: Int
            if (isItemMerge) {
                marginTop = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_13)
                iconTopMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_18)
            } else {
                marginTop = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_6)
                iconTopMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_18)
            }
            // 设置 title 的顶部间距
            var titleLayoutParam = holder.title.layoutParams
            if (titleLayoutParam is ViewGroup.MarginLayoutParams) {
                titleLayoutParam.topMargin = marginTop
                holder.title.layoutParams = titleLayoutParam
            }
            // 设置 Icon 的顶部间距
            var iconLayoutParam = holder.icon.layoutParams
            if (iconLayoutParam is ViewGroup.MarginLayoutParams) {
                iconLayoutParam.topMargin = iconTopMargin
                holder.icon.layoutParams = iconLayoutParam
            }

            // The title becomes the content description, and the activate hint is added as the
            // accessibility action text.
            holder.itemView.contentDescription = serveData.title
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, "", ThemeApp.getInstance().resources.getString(R.string.speech_text_activate))
        } else if (holder is WelfareCenterHolder) {
            if (!isValidIndex(position)) {
                return
            }
            val serveData = items!![position]
            // The welfare cell is styled only in merged mode; otherwise its background is removed
            // and only the click listener is set.
            if (isItemMerge) {
                if (holder.myRightsWelfareCenter != null) {
                    val rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())
                    // The welfare-cell width uses the same proportional scaling as the middle
                    // common cells, so the strip's widths keep their ratio on non-standard
                    // screens.
                    val width = if (rate != 1f) {
                        getItemWidthForNotStandardScreen(ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.welfare_center_width))
                    } else {
                        ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.welfare_center_width)
                    }
                    val leftLayout = holder.myRightsWelfareCenter
                    var layoutParams = leftLayout.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = width
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        leftLayout.layoutParams = layoutParams
                    }
                    leftLayout.setBackgroundResource(R.drawable.local_item_gold_points_merge_background_vip)
                    // Posted to the view's message queue, so the task runs after the current bind
                    // returns rather than inside it.
                    leftLayout.post(FilletOutlineTask(holder))
                }


                var rightLayoutParam = holder.goldLayout.layoutParams

                val resources = ThemeApp.getInstance().resources
                holder.goldNum.visibility = View.VISIBLE
                val goldNumStr = resources.getString(R.string.gold_num, serveData.goldNum)
                holder.goldNum.text = goldNumStr
                // The gold title has three tiers: below 100 a missions prompt, below 1,000,000 a
                // deduction value, and from 1,000,000 up a shortened value with a suffix.
                val intGoldNum = serveData.goldIntNum
                if (intGoldNum < 100) {
                    holder.goldTitle.text = resources.getString(R.string.do_missions_to_earn_more)
                } else if (serveData.goldIntNum < 1000000) {
                    // Two divisions give one decimal, cut off rather than rounded: 1234 →
                    // floor(123.4) = 123 → 12.3, shown as "12.3".
                    val tenNum = Math.floor(serveData.goldIntNum.toDouble() / 10)
                    val tenWan = tenNum / 10
                    holder.goldTitle.text = resources.getString(R.string.cash_deduction, tenWan.toFloat().toString())
                } else {
                    // For example, 2,345,678 → floor(23.45678) = 23 → 2.3, shown as "2.3w+"; the
                    // decimal is again cut off, not rounded.
                    val hunNum = Math.floor(serveData.goldIntNum.toDouble() / 100000)
                    val hunWan = hunNum / 10
                    holder.goldTitle.text = resources.getString(R.string.cash_deduction1, hunWan.toFloat().toString() + "w+")
                }
                // The picture URL is read from shared preferences and defaults to empty, which
                // selects the bundled gold image.
                val url = SharedPrefUtils.getStringSPValue("cashEntryPictureUrl", "")
                // Glide is used only with a non-empty URL, a context that ContextUtils2 accepts,
                // and an existing image view; disk caching is set to ALL and the memory cache is
                // left on.
                if (!TextUtils.isEmpty(url) && ContextUtils2.isContextValid(context) && null != holder.goldImg) {
                    Glide.with(context).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).listener(DrawableReadyListener()).into(holder.goldImg)
                } else {
                    // The fallback sets a 24dp gold drawable as the view's background, with a
                    // margin_6 end margin, and moves the gold block down by margin_15 and in by
                    // margin_12.
                    if (null != holder.goldImg) {
                        holder.goldImg.background = ThemeApp.getInstance().getDrawable(R.drawable.gold_img)
                        holder.goldImg.layoutParams?.let { layoutParams ->
                            layoutParams.width = DensityUtil.dp2px(24f)
                            layoutParams.height = DensityUtil.dp2px(24f)
                            if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.marginEnd = ThemeApp.getInstance()
                                        .resources.getDimensionPixelSize(R.dimen.margin_6)
                            }
                            holder.goldImg.layoutParams = layoutParams
                        }
                        if (rightLayoutParam is ViewGroup.MarginLayoutParams) {
                            rightLayoutParam.setMargins(0, ThemeApp.getInstance()
                                    .resources.getDimensionPixelOffset(R.dimen.margin_15), 0, 0)
                            rightLayoutParam.marginStart = ThemeApp.getInstance()
                                    .resources.getDimensionPixelOffset(R.dimen.margin_12)
                            holder.goldLayout.layoutParams = rightLayoutParam

                        }
                    }
                }
            } else {
                // This assumes myRightsWelfareCenter is present, while the merged branch above
                // checks it for null first.
                holder.myRightsWelfareCenter.background = null
            }
            // Set on every bind in both modes, so the welfare cell responds to clicks even when it
            // is not merged.
            val itemClickListener = GoldClickListener(this)
            holder.myRightsWelfareCenter.setOnClickListener(itemClickListener)
        } else if (holder is MyRightsCouponViewHolder) {
            if (!isValidIndex(position)) {
                return
            }
            val serveData = items!![position]
            val signStr = serveData.signStr
            // An empty sign string hides the label; the 8dp text size is set in code on every
            // bind.
            holder.label.visibility = if (TextUtils.isEmpty(signStr)) View.GONE else View.VISIBLE
            val tv = holder.label
            tv.text = signStr
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            if (tv is MarqueeTextView) {
                tv.isSelected = true
            }
            // A missing count and a count of "0" both hide the number.
            if (TextUtils.isEmpty(serveData.couponNum) || TextUtils.equals("0", serveData.couponNum)) {
                holder.couponNum.visibility = View.GONE
            } else {
                holder.couponNum.visibility = View.VISIBLE
            }
            holder.couponNum.text = serveData.couponNum

            if (FontSymbolSupport.isSupported()) {
                if (applyFontIcon(1, holder.icon, position) == null) {
                    holder.icon.setImageDrawable(serveData.background)
                }
            } else {
                holder.icon.setImageDrawable(serveData.background)
            }
            holder.title.text = serveData.title
            val widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())
            var width: Int
            var offset = 0
            // In merged mode the coupon cell is the strip's opening cell, with rounded corners
            // opposite to those of the closing common cell and the 4dp offset applied as a left
            // margin.
            if (isItemMerge) {
                width = if (widthDpChangeRate != 1f) {
                    getItemWidthForNotStandardScreen(ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_64))
                } else {
                    ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_64)
                }

                offset = DensityUtil.dp2px(4f)
                // The fillet comes from the same icon-style call as the closing common cell, so
                // both ends change together when the icon radius level changes.
                val drawable = VRoundedCornerDrawable().apply {
                    val fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_12), true, 100, 4)
                    if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                        setCornerRadii(fillet.toFloat(), false, true, true, false)
                    } else {
                        setCornerRadii(fillet.toFloat(), true, false, false, true)
                    }
                    setColor(ThemeApp.getInstance().resources.getColor(R.color.local_item_layout_background_vip_bg))
                    setG2RoundRect(true)
                }
                holder.itemLayout.background = drawable

            } else {
                width = if (widthDpChangeRate != 1f) {
                    (ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_56) * widthDpChangeRate).toInt()
                } else {
                    ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_56)
                }
                holder.itemLayout.background = null
            }
            val layoutParams = holder.itemLayout.layoutParams
            layoutParams.width = width
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemLayout.layoutParams = layoutParams

            // A non-merged bind writes 0 here, which clears the offset left on a recycled view.
            val contentLayoutParams = holder.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
            contentLayoutParams.leftMargin = offset
            holder.contentLayout.layoutParams = contentLayoutParams
            // Unlike the common cells, which use ServeDataClickListener, the coupon cell uses
            // ServeDataDirectClickListener.
            val itemClickListener = ServeDataDirectClickListener(this, serveData)
            holder.itemLayout.setOnClickListener(itemClickListener)
            val topMargin: Int
            val iconTopMargin: Int
            if (isItemMerge) {
                topMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_13)
                iconTopMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_18)
            } else {
                topMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_6)
                iconTopMargin = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_18)
            }
            // 设置 title 的顶部间距
            var titleLayoutParam = holder.title.layoutParams
            if (titleLayoutParam is ViewGroup.MarginLayoutParams) {
                titleLayoutParam.topMargin = topMargin
                holder.title.layoutParams = titleLayoutParam
            }
            // 设置 Icon 的顶部间距
            var iconLayoutParam = holder.icon.layoutParams
            if (iconLayoutParam is ViewGroup.MarginLayoutParams) {
                iconLayoutParam.topMargin = iconTopMargin
                holder.icon.layoutParams = iconLayoutParam
            }

            holder.itemView.contentDescription = serveData.title
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, "",ThemeApp.getInstance().resources.getString(R.string.speech_text_activate))
        } else if (holder is CardViewHolder) {
            if (!isValidIndex(position)) {
                return
            }
            // Card rows are told apart by pos: 0 and 1 get a placeholder and a fixed description,
            // and 2 gets a plain-text advertisement description.
            val serveData = items!![position]
            val firstLineStr = serveData.title
            holder.firstLine.text = firstLineStr
            val secondLineStr = serveData.subTitle
            holder.secondLine.text = secondLineStr
            val clickListener = DispatchingClickListener(12, this, serveData)
            val card: View = holder.card
            card.setOnClickListener(clickListener)
            val imageView: ImageView = holder.image
            // The icon URL is loaded with a placeholder drawable, so the card shows the bundled
            // image until the load finishes.
            if (serveData.pos == 0) {
                Glide.with(context)
                        .load(serveData.iconUrl)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.img_theme))
                        .into(imageView)
                card.contentDescription = context.getString(R.string.lots_of_themes)
                AccessibilityUtils2.setInitializeAccessibilityNodeInfo(card, "",context.getString(R.string.speech_text_activate), false, false)
            } else if (serveData.pos == 1) {
                Glide.with(context)
                        .load(serveData.iconUrl)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.img_font))
                        .into(imageView)
                AccessibilityUtils2.setInitializeAccessibilityNodeInfo(card, "",context.getString(R.string.speech_text_activate), false, false)
                card.contentDescription = context.getString(R.string.lots_of_fonts)
            } else if (serveData.pos == 2) {
                // On foldables the third card's placeholder is the discount image; on other
                // devices it is the advertisement image.
                val isFold = CommonUtils2.getInstance().isFold
                Glide.with(context)
                        .load(serveData.iconUrl)
                        .placeholder(ContextCompat.getDrawable(context, if (isFold) R.drawable.img_discount else R.drawable.img_advertisement))
                        .into(imageView)
                AccessibilityUtils2.setPlainTextDesc(card, context.getString(R.string.speech_text_img_advertisement), false)
            }
        }
    }

    /**
     * The view types come from getItemViewType, so each value handled here must match one it can
     * return.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                MultiplexViewHolder(LayoutInflater.from(context).inflate(R.layout.local_list_item_type_2_layout_vip, parent, false))
            }

            2 -> {
                TextContainerViewHolder(LayoutInflater.from(context).inflate(R.layout.dividing_line_layout, parent, false))
            }

            3 -> {
                EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.my_module_title_layout, parent, false))
            }

            // Types 1 and 4 inflate the same layout into the same holder, so they differ only in
            // the data they carry.
            4 -> {
                MultiplexViewHolder(LayoutInflater.from(context).inflate(R.layout.local_list_item_type_2_layout_vip, parent, false))
            }

            5 -> {
                // The second welfare layout is used only when
                // OsVersionUtils.isSystemRom16Version() holds, the device is a phone or flip, and
                // the language is neither simplified nor traditional Chinese.
                WelfareCenterHolder(LayoutInflater.from(context).inflate(if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip && !ThemeUtils.isSimplifiedOrTraditionalChinese()) {
                    R.layout.local_list_item_my_rights_welfare_center_2
                }else{
                    R.layout.local_list_item_my_rights_welfare_center_1
                }, parent, false))
            }

            6 -> {
                MyRightsCommonViewHolder(LayoutInflater.from(context).inflate(R.layout.local_list_item_my_rights_common, parent, false))
            }

            7 -> {
                MyRightsCouponViewHolder(LayoutInflater.from(context).inflate(R.layout.local_list_item_my_rights_coupon, parent, false))
            }

            8 -> {
                CardViewHolder(LayoutInflater.from(context).inflate(R.layout.local_three_item, parent, false))
            }

            else -> {
                // Fails fast on a view type that no branch handles.
                throw IllegalArgumentException("Unknown view type $viewType")
            }
        }
    }

    /**
     * Called only while getItemCount is positive, so a null list falls back to the base class
     * default.
     */
    override fun getItemViewType(position: Int): Int {
        if (items == null) {
            return super.getItemViewType(position)
        }
        // Data types 1, 2 and 4 to 8 pass through as view types of the same value, and every other
        // type, 3 included, becomes header type 3.
        return if (items!![position].type == 1) {
            1
        } else if (items!![position].type == 2) {
            2
        } else if (items!![position].type == 4) {
            4
        } else if (items!![position].type == 6) {
            6
        } else if (items!![position].type == 5) {
            5
        } else if (items!![position].type == 7) {
            7
        } else if (items!![position].type == 8) {
            8
        } else {
            3
        }
    }

    /**
     * Same effect as writing itemClickListener directly; passing null clears it.
     */
    fun setOnItemClick(v: ItemClickListener?) {
        itemClickListener = v
    }

    // 更新数据列表
    fun updateData(newLists: MutableList<MyServeData>?) {
        // The merged mode avoids a full refresh so the strip cells are not redrawn when nothing
        // they show has changed.
        if (isItemMerge) {
            val iconRadiusLevel: Int = ThemeAppIconManager.getInstance().iconRadiusLevel
            /* 前两项数据未变化时不刷新 */
            var isNeedRefreshVip = true
            var isNeedRefreshMid = true
            // The old and new lists are compared, and items replaced, only when both lists are
            // non-empty; with either empty, items stays as it was.
            if (!newLists.isNullOrEmpty() && !items.isNullOrEmpty()) {
                val newDataVip = newLists.get(0)
                val oldDataVip = items!![0]
                // The welfare cell counts as unchanged only when both rows are type 5 and gold,
                // points and sign strings all match by TextUtils.equals, which treats two nulls as
                // equal.
                if (newDataVip != null && oldDataVip != null && newDataVip.type == 5 && oldDataVip.type == 5) {
                    var sameVip = TextUtils.equals(newDataVip.goldNum, oldDataVip.goldNum)
                    sameVip = sameVip && TextUtils.equals(newDataVip.pointsNum, oldDataVip.pointsNum)
                    sameVip = sameVip && TextUtils.equals(newDataVip.signStr, oldDataVip.signStr)
                    if (sameVip) {
                        isNeedRefreshVip = false
                    }
                }
                // The coupon cell counts as unchanged only when both second rows are type 7 with
                // the same coupon count.
                val newDataMid = newLists.get(1)
                val oldDataMid = items!![1]
                if (newDataMid != null && oldDataMid != null && newDataMid.type == 7 && oldDataMid.type == 7) {
                    val sameMid = TextUtils.equals(newDataMid.couponNum, oldDataMid.couponNum)
                    if (sameMid) {
                        isNeedRefreshMid = false
                    }
                }

                // The list is swapped before notifying, so the rebinds requested here read the new
                // rows.
                items = newLists
                if (isNeedRefreshVip) {
                    notifyItemChanged(0)
                }
                if (isNeedRefreshMid) {
                    notifyItemChanged(1)
                }
            }

            // A change in icon radius level redraws the first two cells, whose fillet-based
            // corners depend on it; the new level is then stored, so the next call does not redraw
            // again for the same change.
            if (iconRadiusLevel != mIconRadiusLevel) {
                notifyItemChanged(0)
                notifyItemChanged(1)
                mIconRadiusLevel = iconRadiusLevel
            }
            // Rows after the first two are always notified as changed in merged mode, whether or
            // not their data differs.
            if (!items.isNullOrEmpty() && (items!!.size > 2)) {
                notifyItemRangeChanged(2, items!!.size - 2)
            }
        } else {
            // A null list keeps the current items, but the whole list is still notified.
            if (newLists != null) {
                items = newLists
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 为了适配非标分辨率
     */
    fun getItemWidthForNotStandardScreen(width: Int): Int {
        // The space taken by fixed margins is two margin_20 and three margin_4, and it is removed
        // from the screen width.
        val titleMarginEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_20) * 2
        val itemMarginEnd = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_4) * 3
        val showWidth: Float = (titleMarginEnd + itemMarginEnd).toFloat()
        // maxWidth is the horizontal space left for the strip's cells.
        val maxWidth: Float = DensityUtil.getScreenWidth(ThemeApp.getInstance()) - showWidth
        // The reference strip is one welfare cell, one 64-wide cell and two 60-wide cells.
        val itemWidth: Int = ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.welfare_center_width) +
                ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_64)
        val totalWidth: Int = itemWidth + ThemeApp.getInstance().resources.getDimensionPixelSize(R.dimen.margin_60) * 2
        // Each width gets the same share of the available space it has of the reference strip, so
        // the scaled widths fill maxWidth together.
        return ((width.toFloat() / totalWidth) * maxWidth).toInt()
    }

    /**
     * Only stores the flag; the caller must refresh the list for cells to pick up the new mode.
     */
    fun isItemMerge(isItemMerge: Boolean) {
        this.isItemMerge = isItemMerge
    }

    /**
     * 检查索引是否合法
     */
    fun isValidIndex(index: Int): Boolean {
        // Logs the reason and returns false on an empty or null list and on any index outside 0 to
        // size - 1.
        return if (items.isNullOrEmpty()) {
            ThemeLog.e("LocalServeAdapter", "list is empty")
            false
        } else if (index < 0 || index > items!!.size - 1) {
            ThemeLog.e("LocalServeAdapter", "index error")
            false
        } else {
            true
        }
    }

    /**
     * 为图标应用符号字体，tag 0 为服务列表图标，1 为权益区图标
     */
    fun applyFontIcon(tag: Int, icon: ImageView, position: Int): FontSymbolHelper? {
        // The position must be valid for items, since items is indexed directly with !!.
        var fontSymbolHelper: FontSymbolHelper?
        when (tag) {
            0 -> {
                // Each listed drawable id maps to one glyph at size 16sp, except the USB icon at
                // 20sp; any other id gives null, which makes the caller use the drawable.
                fontSymbolHelper = if (items!![position].backgroundId == R.drawable.local_list_icon_payed) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073847, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_payed, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_collect) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073318, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_collect, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_browse) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073224, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_browse, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_follow) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073329, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_follow, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_diy) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073517, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_diy, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_aifont) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073249, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_aifont, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_event_prizes) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073519, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_event_prizes, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_vfans_card) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1075385, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_vfans_card, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_game) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1075399, 500, DensityUtil.sp2pxInt(16f), R.drawable.local_list_icon_game, 4)
                } else if (items!![position].backgroundId == R.drawable.local_list_icon_usb) {
                    SymbolsUtils.getInstance().getFontSymbolHelper(1073704, 500, DensityUtil.sp2pxInt(20f), R.drawable.local_list_icon_usb, 4)
                } else null
                // A found glyph has its view sized to the local_list_item_icon_height90 dimension
                // and is tinted with the shared black icon color before it is applied.
                if (fontSymbolHelper != null) {
                    // 统一图标背景宽高后再着色
                    val backGroudSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.local_list_item_icon_height90)
                    VViewUtils.viewAutoSize(icon, backGroudSize, backGroudSize, 4)
                    fontSymbolHelper.setColor(context.getColor(R.color.local_black_icon))
                    FontSymbolSupport.applyTo(icon, fontSymbolHelper)
                }
            }

            1 -> {
                fontSymbolHelper = null
                // In the rights area each of the three glyphs gets its own color, and unmatched
                // ids leave the result null.
                if (items!![position].backgroundId == R.drawable.ic_vip_exchange_local_fragment) {
                    fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(
                        1073979, 500, DensityUtil.sp2pxInt(16f), R.drawable.ic_vip_exchange_local_fragment, 4
                    )
                    fontSymbolHelper.setColor(context.getColor(R.color.vip_redemption_icon))
                } else if (items!![position].backgroundId == R.drawable.ic_resource_exchange_local_fragment) {
                    fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(
                        1073518, 500, DensityUtil.sp2pxInt(16f), R.drawable.ic_resource_exchange_local_fragment, 4
                    )
                    fontSymbolHelper.setColor(context.getColor(R.color.resource_exchange_icon))
                } else if (items!![position].backgroundId == R.drawable.ic_gift_certificate_local_fragment) {
                    fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(
                        1073841, 500, DensityUtil.sp2pxInt(16f), R.drawable.ic_gift_certificate_local_fragment, 4
                    )
                    fontSymbolHelper.setColor(context.getColor(R.color.coupons_icon))
                }
                // The glyph is applied only when one was found, and the view's size is left as it
                // is.
                if (fontSymbolHelper != null) {
                    FontSymbolSupport.applyTo(icon, fontSymbolHelper)
                }
            }

            else -> {
                // Any tag other than 0 or 1 returns a new, non-null helper without applying it, so
                // callers do not fall back to the drawable.
                fontSymbolHelper = FontSymbolHelper()
            }
        }
        // A null result is the signal for callers to set the row's background drawable instead.
        return fontSymbolHelper
    }
}
