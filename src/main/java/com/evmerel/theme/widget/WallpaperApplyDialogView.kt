/*
 * A wallpaper apply dialog body with a row of one or two screen tabs and, under it, a ViewPager
 * whose pages are ListViews of ApplyType rows. Tapping a row reports an action code and the row's
 * type through OnActionListener; Cancel reports action 0. Callers fill contentList with
 * setDrawer1ItemList and setDrawer2ItemList, then call setData to hand it to the pager adapter,
 * and use setDrawer to pick one or two tabs. Tab and icon colours come either from resource
 * selectors (setViewDefaultColor) or from system colours. The view registers itself for those
 * colours as its own ISystemColorRom14 through setSystemColorOS4. The tab icon shown for the
 * current screen depends on mApplyScreenRange and isFromSetting.
 */
package com.evmerel.theme.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.compose.material.ripple.n_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.os.utils.ThemeAppIconManager
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.FontUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ColorConfigUtils
import com.torviria.core.utils.VRoundedCornerDrawable
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.drawable.VectorDrawableCompat
import com.torviria.widget.drawable.VectorDrawableCompat.VFullPath
import app.format.ColorUtils
import app.format.TextHelper
import app.fold.FoldScreenUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import java.util.ArrayList

/**
 * Acts as its own click listener for the cancel text only; the tab labels get lambda listeners in
 * initSelectTabViews.
 */
class WallpaperApplyDialogView : FrameLayout, View.OnClickListener, VThemeIconUtils.ISystemColorRom14 {
    /**
     * Configuration captured in init and set only there; onConfigurationChanged compares each new
     * configuration against it to decide whether to re-request system colours.
     */
    private lateinit var mConfiguration: Configuration
    private var mAdapter: ViewPagerAdapter? = null
    /**
     * Frame around the first tab's arrow; its visibility marks whether page 0 is active.
     */
    private var mAllScreenArrow: View? = null
    /**
     * First tab label, tied to pager page 0 ("all screens" page).
     */
    private var mAllScreenIcon: TextView? = null
    private var mCancelTv: TextView? = null
    private var mContext: Context? = null
    /**
     * Frame around the second tab's arrow; its visibility marks whether page 1 is active.
     */
    private var mCurrScreenArrow: View? = null
    /**
     * Second tab label, tied to pager page 1, or the only tab when a fixed apply range was given.
     */
    private var mCurrScreenIcon: TextView? = null
    private var mOnActionListener: OnActionListener? = null
    private var mRootLay: LinearLayout? = null
    private var mViewPager: WrapHeightViewPager? = null
    /**
     * One inner list per pager page: index 0 feeds page 0 and index 1 feeds page 1. The setters
     * insert at fixed indexes, so setDrawer2ItemList needs an element already present (add(1, …)
     * on an empty list throws IndexOutOfBoundsException). Changes reach the pager only after
     * setData.
     */
    var contentList: ArrayList<ArrayList<ApplyType>> = ArrayList<ArrayList<ApplyType>>()
    private var mDrawer1Arrow: ImageView? = null
    private var mDrawer2Arrow: ImageView? = null
    /**
     * Number of tabs set by setDrawer; with 2, row taps are mapped to all/inner/out codes by page,
     * otherwise mApplyScreenRange is reported as is.
     */
    private var mDrawerSize = 2
    /**
     * 0 means "decide from the fold screen currently in use"; other values are compared against
     * the ACTION_SELECT_* codes.
     */
    private var mApplyScreenRange = 0
    /**
     * Chooses the setting colour and icon set instead of the theme set in every colour path below.
     */
    private var isFromSetting: Boolean = false
    /**
     * Adapter of the most recently instantiated page; onConfigurationChanged refreshes only this
     * one.
     */
    private var mListAdapter: SimpleListAdapter? = null

    constructor(context: Context) : super(context) {
        this.isFromSetting = false
        init(context)
    }

    /**
     * Only constructor that sets the apply range; the others leave it 0, so init takes the two-tab
     * path. The fields are assigned before init because init reads both of them.
     */
    constructor(context: Context, isFromSetting: Boolean, applyScreenRange: Int) : super(context) {
        this.isFromSetting = isFromSetting
        this.mApplyScreenRange = applyScreenRange
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.isFromSetting = false
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.isFromSetting = false
        init(context)
    }

    /**
     * Builds the view tree, caches child views, sets fonts and arrows, creates an empty pager,
     * then configures the tabs for the apply range and finally requests system colours.
     */
    private fun init(context: Context) {
        mConfiguration = getResources().configuration
        mContext = context
        // Inflated without a parent and then added, so the root gets FrameLayout's default layout
        // params rather than any declared on the layout root.
        val root = inflate(context, R.layout.layout_wallpaper_apply_dialog, null)
        addView(root)
        mRootLay = root.findViewById(R.id.lay_dialog_root)
        mViewPager = root.findViewById(R.id.screen_viewpager)
        mViewPager?.setScrollable(false)
        mViewPager?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        mAllScreenIcon = root.findViewById(R.id.text_drawer1) as TextView?
        mCurrScreenIcon = root.findViewById(R.id.text_drawer2) as TextView?
        mAllScreenArrow = root.findViewById(R.id.drawer1_frameLayout)
        mCurrScreenArrow = root.findViewById(R.id.drawer2_frameLayout)
        mCancelTv = root.findViewById(R.id.tv_cancel) as TextView?
        mCancelTv?.setOnClickListener(this)

        ThemeUtils.setNightMode(mViewPager, 0)
        ThemeUtils.setNightMode(mAllScreenIcon, 0)
        ThemeUtils.setNightMode(mCurrScreenIcon, 0)

        mAllScreenIcon?.typeface = FontUtils.getHanYiTypeface(65, 0, true, true)
        mCurrScreenIcon?.typeface = FontUtils.getHanYiTypeface(65, 0, true, true)

        mDrawer1Arrow = root.findViewById(R.id.drawer1_arrow) as ImageView?
        mDrawer2Arrow = root.findViewById(R.id.drawer2_arrow) as ImageView?

        mDrawer1Arrow?.setImageResource(getArrowDrawableId())
        mDrawer2Arrow?.setImageResource(getArrowDrawableId())

        mCancelTv?.typeface = FontUtils.getHanYiTypeface(65, 0, true, true)
        findViewById<TextView>(R.id.title).typeface = FontUtils.getHanYiTypeface(75, 0, true, true)
        // The adapter starts with no pages; content appears once setData is called.
        initViewPager(null)
        // Range 0 gives the two-tab selector. Any other value gives a single preselected second
        // tab whose label names the range; for example 1002 shows the
        // wallpaper_only_apply_out_screen text, and an unmatched value shows
        // wallpaper_apply_all_screen.
        if (this.mApplyScreenRange == 0) {
            initSelectTabViews()
        } else if (this.mApplyScreenRange == ACTION_SELECT_INNER_SCREEN) {
            mCurrScreenIcon?.text = mContext!!.resources.getString(R.string.wallpaper_only_apply_inner_screen)
            mCurrScreenIcon?.isSelected = true
            initOverseasOneTabViews()
        } else if (this.mApplyScreenRange == ACTION_SELECT_OUT_SCREEN) {
            mCurrScreenIcon?.text = mContext!!.resources.getString(R.string.wallpaper_only_apply_out_screen)
            mCurrScreenIcon?.isSelected = true
            initOverseasOneTabViews()
        } else {
            mCurrScreenIcon?.text = mContext!!.resources.getString(R.string.wallpaper_apply_all_screen)
            mCurrScreenIcon?.isSelected = true
            initOverseasOneTabViews()
        }
        // Runs after the tab setup so the colour callbacks can replace the text colours and icons
        // chosen above.
        VThemeIconUtils.setSystemColorOS4(getContext(), true, this)
    }

    /**
     * Sets the icon and text colour of the single-tab layout, and only on foldable overseas
     * devices; elsewhere the tab keeps its layout defaults. The icon follows the range: 1001
     * inner, 1002 outer, 1003 all, and any other value whichever fold screen is active now.
     */
    private fun initOverseasOneTabViews() {
        if (FoldScreenUtils.foldAble && DeviceTypeUtils.isOverseas()) {
            // Colour precedence is Material You first, then the setting flag, then the theme
            // selector.
            val textColor: Int = if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                R.color.selector_mater_select_text_color
            } else if (this.isFromSetting) {
                R.color.selector_screen_select_text_color
            } else {
                R.color.selector_theme_screen_select_text_color
            }
            mCurrScreenIcon!!.setTextColor(context.getColorStateList(textColor))
            var selectIcon = createSelectorDrawable(R.drawable.ic_all_screen_s, R.drawable.ic_all_screen_n)
            val selectInnerIcon = createSelectorDrawable(R.drawable.ic_inner_screen_s, R.drawable.ic_inner_screen_n)
            val selectOutIcon = createSelectorDrawable(R.drawable.ic_out_screen_s, R.drawable.ic_out_screen_n)
            if (this.mApplyScreenRange == ACTION_SELECT_INNER_SCREEN) {
                selectIcon = selectInnerIcon
            } else if (this.mApplyScreenRange == ACTION_SELECT_OUT_SCREEN) {
                selectIcon = selectOutIcon
            } else if (this.mApplyScreenRange == ACTION_SELECT_ALL_SCREEN) {
                selectIcon = selectIcon
            } else {
                if (FoldScreenUtils.isInnerScreen()) {
                    selectIcon = selectInnerIcon
                } else {
                    selectIcon = selectOutIcon
                }
            }

            // setCompoundDrawables uses the drawable's own bounds, so they are set from the
            // intrinsic size first. The !! throws if createSelectorDrawable returned null because
            // a resource failed to load.
            selectIcon!!.setBounds(0, 0, selectIcon.intrinsicWidth, selectIcon.intrinsicHeight)
            mCurrScreenIcon?.setCompoundDrawables(null, selectIcon, null, null)
        }
    }

    /**
     * Two-tab setup. The first tab starts selected to match pager page 0. On overseas devices both
     * tabs get selector icons, and the second tab's icon reflects the fold screen in use at
     * creation time.
     */
    private fun initSelectTabViews() {
        val typeface = FontUtils.getHanYiTypeface(65, 0, true, true)
        mAllScreenIcon?.typeface = typeface
        mCurrScreenIcon?.typeface = typeface
        mAllScreenIcon?.isSelected = true
        mAllScreenIcon?.visibility = VISIBLE
        if (DeviceTypeUtils.isOverseas()) {
            val textColor: Int = if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                R.color.selector_mater_select_text_color
            } else if (this.isFromSetting) {
                R.color.selector_screen_select_text_color
            } else {
                R.color.selector_theme_screen_select_text_color
            }
            mAllScreenIcon?.setTextColor(context.getColorStateList(textColor))
            mCurrScreenIcon?.setTextColor(context.getColorStateList(textColor))
            val selectAllIcon = createSelectorDrawable(R.drawable.ic_all_screen_s, R.drawable.ic_all_screen_n)
            selectAllIcon!!.setBounds(0, 0, selectAllIcon.intrinsicWidth, selectAllIcon.intrinsicHeight)
            mAllScreenIcon?.setCompoundDrawables(null, selectAllIcon, null, null)

            val selectInnerIcon = createSelectorDrawable(R.drawable.ic_inner_screen_s, R.drawable.ic_inner_screen_n)
            val selectOutIcon = createSelectorDrawable(R.drawable.ic_out_screen_s, R.drawable.ic_out_screen_n)
            var selectCurrIcon: Drawable? = null
            if (FoldScreenUtils.isInnerScreen()) {
                selectCurrIcon = selectInnerIcon
            } else {
                selectCurrIcon = selectOutIcon
            }

            selectCurrIcon!!.setBounds(0, 0, selectCurrIcon.intrinsicWidth, selectCurrIcon.intrinsicHeight)
            mCurrScreenIcon?.setCompoundDrawables(null, selectCurrIcon, null, null)
        }
        // Tab clicks only switch pages; selection styling follows from onPageSelected.
        mAllScreenIcon?.setOnClickListener { view -> selectAllTab(view) }
        mCurrScreenIcon?.setOnClickListener { view -> selectCurrTab(view) }
    }

    /**
     * The adapter copies the lists, so later edits to contentList need another setData call to
     * show.
     */
    fun setData() {
        this.mAdapter?.setData(contentList)
    }

    /**
     * Creates the pager adapter, rounds the pager's corners with the same fillet radius the list
     * rows use, and keeps tab state in step with the displayed page.
     */
    private fun initViewPager(pageContents: ArrayList<ArrayList<ApplyType>>?) {
        this.mAdapter = ViewPagerAdapter(pageContents)
        this.mViewPager?.adapter = this.mAdapter
        val dimension: Float = ThemeAppIconManager.getInstance().getFilletByStyle(this.mContext, this.mContext!!.resources.getDimensionPixelOffset(R.dimen.dimen_12), true, 100, 4).toFloat()
        VViewUtils.setViewRadius(this.mViewPager, dimension)
        mViewPager?.setBackgroundColor(ColorUtils.getColor(this.mContext, R.color.transparent))
        this.mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page changes from either tab click land here and update the tab highlight.
            override fun onPageSelected(position: Int) {
                setScreenIconSelection(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Jumps to page 0 without animation.
     */
    fun selectAllTab(view: View) {
        if (this.mViewPager != null) {
            this.mViewPager!!.setCurrentItem(0, false)
        }
    }

    /**
     * Jumps to page 1 without animation.
     */
    fun selectCurrTab(view: View) {
        if (this.mViewPager != null) {
            this.mViewPager!!.setCurrentItem(1, false)
        }
    }

    /**
     * Pads the root's bottom by the given height so the content stays clear of the navigation bar.
     */
    fun setNavigationBarHeight(height: Int) {
        if (this.mRootLay != null) {
            VViewUtils.setPaddingBottom(this.mRootLay, height)
        }
    }

    /**
     * Applies the colour state list resource to the text of both tab labels; each label's selected
     * state picks the colour.
     */
    fun setDrawerBackground(resId: Int) {
        mAllScreenIcon?.setTextColor(context.getColorStateList(resId))
        mCurrScreenIcon?.setTextColor(context.getColorStateList(resId))
    }

    /**
     * Also marks the first tab selected and gives it a tap description for accessibility services.
     */
    fun setDrawer1Title(title: String?) {
        mAllScreenIcon?.text = title
        mAllScreenIcon?.isSelected = true
        AccessibilityDescUtils.setTapCustomDesc(mAllScreenIcon, title, StringResUtils.getString(R.string.speech_text_activate))
    }

    /**
     * Inserts at the front, so a second call pushes the earlier list to index 1.
     */
    fun setDrawer1ItemList(applyTypes: ArrayList<ApplyType>) {
        this.contentList.add(0, applyTypes)
    }

    /**
     * Bounds come from the minimum size; a null drawable leaves the current icon in place.
     */
    fun setDrawer1CompoundDrawables(drawable: Drawable?) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mAllScreenIcon?.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * Only stores the range; icons already built are not refreshed until a colour callback or
     * setViewDefaultColor runs again, while row taps in one-tab mode read it right away.
     */
    fun setDrawer1ApplyScreenRange(screenRange: Int) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("setDrawer1ApplyScreenRange screenRange:", screenRange, TAG)
        this.mApplyScreenRange = screenRange
    }

    fun setItemClickBackground(resId: Int) {
    }

    fun setDrawer2Title(title: String?) {
        this.mCurrScreenIcon!!.setText(title)
        AccessibilityDescUtils.setTapCustomDesc(mCurrScreenIcon, title, StringResUtils.getString(R.string.speech_text_activate))
    }

    /**
     * Requires contentList to already hold the first page's list (see contentList).
     */
    fun setDrawer2ItemList(applyTypes: ArrayList<ApplyType>) {
        this.contentList.add(1, applyTypes)
    }

    fun setDrawer2CompoundDrawables(drawable: Drawable?) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.mCurrScreenIcon!!.setCompoundDrawables(null, drawable, null, null)
        }
    }

    /**
     * Size 1 hides the first tab and shows the second with its arrow. Size 2 selects the first
     * tab, shows its arrow and hides the second arrow with INVISIBLE, so the header keeps its
     * width. Other sizes are only stored.
     */
    fun setDrawer(size: Int) {
        this.mDrawerSize = size
        if (size == 1) {
            mAllScreenArrow?.visibility = View.GONE
            mAllScreenIcon?.visibility = View.GONE
            mCurrScreenArrow?.visibility = View.VISIBLE
            mCurrScreenIcon?.visibility = View.VISIBLE
        } else if (size == 2) {
            mAllScreenIcon?.isSelected = true
            mCurrScreenIcon?.isSelected = false
            mAllScreenArrow?.visibility = View.VISIBLE
            mCurrScreenIcon?.visibility = View.VISIBLE
            mCurrScreenArrow?.visibility = View.INVISIBLE
        }
    }

    fun setOnActionListener(onActionListener: OnActionListener?) {
        this.mOnActionListener = onActionListener
    }

    /**
     * Cancel reports action 0 (ACTION_SELECT_CANCEL) with -1 as the apply type, since no row was
     * chosen.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tv_cancel) {
            if (this.mOnActionListener != null) {
                this.mOnActionListener!!.onAction(0, -1)
            }
        }
    }

    /**
     * Moves the selected state and the visible arrow to the tab for the shown page; positions
     * other than 0 and 1 change nothing.
     */
    private fun setScreenIconSelection(position: Int) {
        if (position == 0) {
            mCurrScreenIcon?.isSelected = false
            mAllScreenIcon?.isSelected = true
            mAllScreenArrow?.visibility = View.VISIBLE
            mCurrScreenArrow?.visibility = View.INVISIBLE
        } else if (position == 1) {
            mCurrScreenIcon?.isSelected = true
            mAllScreenIcon?.isSelected = false
            mAllScreenArrow?.visibility = View.INVISIBLE
            mCurrScreenArrow?.visibility = View.VISIBLE
        }
    }

    /**
     * action is an ACTION_SELECT_* code, or mApplyScreenRange in one-tab mode; applyType is the
     * tapped row's type, or -1 on cancel.
     */
    interface OnActionListener {
        fun onAction(action: Int, applyType: Int)
    }

    /**
     * Builds a new row view on every getView call without reusing convertView, producing either a
     * divider block or a text row styled as part of a rounded card.
     */
    inner class SimpleListAdapter(list: ArrayList<ApplyType>?) : BaseAdapter() {
        var applyTypes: ArrayList<ApplyType>? = null

        init {
            this.applyTypes = list
        }

        override fun getCount(): Int {
            // A null list reports zero rows, so getView is never asked for a row of it.
            return if (this.applyTypes == null) 0 else this.applyTypes!!.size
        }

        override fun getItem(position: Int): Any? {
            return if (this.applyTypes == null) null else this.applyTypes!!.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Text rows are shaped into rounded cards by their position and by aboveApplyType (the
         * second-to-last entry, used only when there are at least four). For [A, B, C, divider,
         * D], count is 5 and index 3 is a divider. A rounds its top, B stays square, and C
         * (position 2 = count - 3) rounds its bottom and hides its divider. D, last below a
         * divider, rounds all corners as its own card. With fewer than four rows the placeholder
         * is not a divider, so the last row rounds only its bottom.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            if (this.applyTypes!!.get(position).isDivider) {
                val dividerLay = LinearLayout(mContext)
                dividerLay.orientation = LinearLayout.VERTICAL
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                dividerLay.layoutParams = RecyclerView.LayoutParams(-1, -2)
                // On the rom15 version the divider is a plain coloured gap margin_16 high;
                // otherwise it is a VThemeDivider line with margin_28 side insets and margin_22
                // above and below.
                if (OsVersionUtils.isSystemRom15Version()) {
                    val divider = View(mContext)
                    val layoutParams = LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R.dimen.margin_16))
                    divider.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_color_lucency))
                    divider.setLayoutParams(layoutParams)
                    dividerLay.addView(divider)
                } else {
                    val divider = VThemeDivider(mContext)
                    val layoutParams = LinearLayout.LayoutParams(-1, -2)
                    layoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28))
                    layoutParams.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28))
                    layoutParams.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22)
                    layoutParams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_22)
                    divider.setDividerColor(ThemeApp.getInstance().getResources().getColor(R.color.torviria_dialog_select_item_divider))
                    divider.layoutParams = layoutParams
                    dividerLay.addView(divider)
                }
                return dividerLay
            } else {
                val view = LayoutInflater.from(mContext).inflate(R.layout.text_list_item, null, false)
                val itemView = view.findViewById<FrameLayout>(R.id.itemView)
                val rightArrow = view.findViewById<ImageView>(R.id.right_arrow)
                val divider = view.findViewById<View>(R.id.divider)

                if (applyTypes!!.get(position).showRightArrow) {
                    rightArrow.visibility = View.VISIBLE
                } else {
                    rightArrow.visibility = View.GONE
                }
                // The direction comes from ThemeUtils.sLocale; in RTL the arrow background is
                // replaced with an auto-mirrored drawable so it points the other way.
                val layoutDir = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale)
                if (layoutDir == View.LAYOUT_DIRECTION_RTL) {
                    val rightArrowBg = ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.aggregation_more_arrow)
                    rightArrowBg!!.setAutoMirrored(true)
                    rightArrow.setBackground(rightArrowBg)
                }

                // Only day mode sets the divider colour here; in night mode the colour from the
                // row layout stays.
                if (!ThemeUtils.isNightMode()) {
                    divider.setBackgroundColor(if (OsVersionUtils.isSystemRom15Version()) mContext!!.getColor(R.color.apply_dialog_bg_divider_line_color) else Color.parseColor("#F2F2F2"))
                }

                val divideLp = divider.getLayoutParams() as FrameLayout.LayoutParams
                // Before the rom15 version the divider ends 14dp short of the row end, converted
                // with the default density on an inner fold screen; from rom15 on the end margin
                // is 0.
                var endMargin2 = 0
                if (!OsVersionUtils.isSystemRom15Version()) {
                    if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
                        endMargin2 = ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 14.0f)
                    } else {
                        endMargin2 = DensityUtil.dp2px(14.0f)
                    }
                }
                divideLp.setMarginEnd(endMargin2)
                divider.visibility = View.VISIBLE
                val aboveApplyType: ApplyType
                if (count >= 4) {
                    aboveApplyType = this.applyTypes!!.get(count - 2)
                } else {
                    aboveApplyType = ApplyType(false)
                }

                // Same fillet radius as the pager corners, so rows line up with the pager's
                // rounded outline.
                val mainRadius: Float = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.dimen_12), true, 100, 4).toFloat()
                val topRadius = mainRadius
                val bottomRadius = mainRadius
                // A lone row forms a full card with margin_8 padding top and bottom and no
                // divider.
                if (count == 1) {
                    divider.visibility = View.GONE
                    setBackgroundCornerRadius(itemView, topRadius, topRadius, bottomRadius, bottomRadius)
                    itemView.setPadding(itemView.paddingLeft, resources.getDimensionPixelSize(R.dimen.margin_8), itemView.paddingRight, resources.getDimensionPixelSize(R.dimen.margin_8))
                } else {
                    if (position == 0) {
                        setBackgroundCornerRadius(itemView, topRadius, topRadius, 0.0f, 0.0f)
                        itemView.setPadding(itemView.paddingLeft, resources.getDimensionPixelSize(R.dimen.margin_8), itemView.paddingRight, itemView.paddingBottom)
                    } else if (position == count - 1 && !aboveApplyType.isDivider) {
                        divider.visibility = View.GONE
                        setBackgroundCornerRadius(itemView, 0.0f, 0.0f, bottomRadius, bottomRadius)
                        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, resources.getDimensionPixelSize(R.dimen.margin_8))
                    } else if (position == count - 1 && aboveApplyType.isDivider) {
                        divider.visibility = View.GONE
                        setBackgroundCornerRadius(itemView, topRadius, topRadius, bottomRadius, bottomRadius)
                        itemView.setPadding(itemView.paddingLeft, resources.getDimensionPixelSize(R.dimen.margin_4), itemView.paddingRight, resources.getDimensionPixelSize(R.dimen.margin_4))
                    } else if (aboveApplyType.isDivider && count > 4 && position == count - 3) {
                        divider.visibility = View.GONE
                        setBackgroundCornerRadius(itemView, 0.0f, 0.0f, bottomRadius, bottomRadius)
                        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, resources.getDimensionPixelSize(R.dimen.margin_8))
                    } else {
                        setBackgroundCornerRadius(itemView, 0.0f, 0.0f, 0.0f, 0.0f)
                    }
                }

                val itemText = view.findViewById<TextView>(R.id.itemText)
                itemText.typeface = FontUtils.getHanYiTypeface(60, 0, true, true)
                itemText.setText(applyTypes!!.get(position).name)
                // Overseas rows get a taller minimum height, margin_54 instead of margin_50.
                VViewUtils.setMinimumHeight(itemText, resources.getDimensionPixelSize(if (DeviceTypeUtils.isOverseas()) R.dimen.margin_54 else R.dimen.margin_50))
                return view
            }
        }
    }

    /**
     * Returns a drawable that shows selectedResId while the view is selected and normalResId
     * otherwise, or null if either resource fails to load. Both are mutated so the tint does not
     * alter other users of the same resources. Only a selected drawable that is a VectorDrawable
     * is tinted: Material You colour, else blue in settings, else the theme colour.
     */
    private fun createSelectorDrawable(selectedResId: Int, normalResId: Int): Drawable? {
        var result: StateListDrawable? = StateListDrawable()
        var selectedDrawable: Drawable? = ContextCompat.getDrawable(mContext!!, selectedResId)
        var normalDrawable: Drawable? = ContextCompat.getDrawable(mContext!!, normalResId)
        if (selectedDrawable != null && normalDrawable != null) {
            selectedDrawable = selectedDrawable.mutate()
            normalDrawable = normalDrawable.mutate()
            if (selectedDrawable is VectorDrawable) {
                val curMode = if (isFromSetting) R.color.theme_blue_color else R.color.theme_color
                val tintRes = if (MaterialYouUtils.isMaterialYouEnable(mContext)) R.color.material_dynamic_color_p40 else curMode
                DrawableCompat.setTint(selectedDrawable, ColorUtils.getColor(mContext, tintRes))
            }
            // A StateListDrawable uses the first matching state, and the empty set matches
            // everything, so the selected entry must be added first.
            result!!.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            result.addState(intArrayOf(), normalDrawable)
        } else {
            result = null
        }
        return result
    }

    /**
     * A row is either a named entry with a type code reported on tap, or a divider row made with
     * the Boolean constructor; showRightArrow is set directly by callers.
     */
    class ApplyType {
        @JvmField
        var name: String? = null
        @JvmField
        var type: Int = 0
        @JvmField
        var isDivider = false
        @JvmField
        var showRightArrow = false

        constructor(name: String?, type: Int) {
            this.name = name
            this.type = type
        }

        constructor(isDivider: Boolean) {
            this.isDivider = isDivider
        }
    }

    /**
     * Keeps its own copy of the page lists, so changes to the caller's outer list do not leak in.
     */
    inner class ViewPagerAdapter(pageContents: ArrayList<ArrayList<ApplyType>>?) : PagerAdapter() {
        var pageContents: ArrayList<ArrayList<ApplyType>>? = null

        init {
            this.pageContents = ArrayList<ArrayList<ApplyType>>()
            if (pageContents != null) {
                this.pageContents!!.clear()
                this.pageContents!!.addAll(pageContents)
            }
        }

        fun setData(pageContents: ArrayList<ArrayList<ApplyType>>?) {
            if (pageContents != null) {
                this.pageContents!!.clear()
                this.pageContents!!.addAll(pageContents)
            } else {
                this.pageContents!!.clear()
            }
            ThemeLog.d(TAG, "setData pageContents size = " + (pageContents?.size ?: 0))
            notifyDataSetChanged()
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
         * setData always shows the new lists.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return if (this.pageContents == null) 0 else this.pageContents!!.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Creates a page from its list and wires row taps to the listener. With two tabs, page 0
         * sends ACTION_SELECT_ALL_SCREEN, and page 1 sends 1001 or 1002 depending on the fold
         * screen active at tap time; for example a tap on an inner screen sends onAction(1001,
         * row.type). With one tab, mApplyScreenRange is sent, which can be 0.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val applyTypes = this.pageContents!!.get(position)
            val root = View.inflate(mContext, R.layout.wallpaper_select_creen_dialog_list, null)
            // A null inner list yields an empty page with no list wiring.
            if (applyTypes == null) {
                return root
            }
            ThemeLog.d(TAG, "ViewPagerAdapter instantiateItem, applyTypes = " + applyTypes.size + ", position = " + position)
            val listView = root.findViewById<ListView>(R.id.screen_type_list)
            listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            // Replaces the previously saved adapter, so only the newest page is refreshed on
            // configuration change.
            mListAdapter = SimpleListAdapter(applyTypes)
            listView.adapter = mListAdapter
            listView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, listPos: Int, id: Long) {
                    if (mOnActionListener != null) {
                        if (mDrawerSize == 2) {
                            if (position == 0) {
                                mOnActionListener!!.onAction(ACTION_SELECT_ALL_SCREEN, applyTypes.get(listPos).type)
                            } else {
                                if (FoldScreenUtils.isInnerScreen()) {
                                    mOnActionListener!!.onAction(ACTION_SELECT_INNER_SCREEN, applyTypes.get(listPos).type)
                                } else {
                                    mOnActionListener!!.onAction(ACTION_SELECT_OUT_SCREEN, applyTypes.get(listPos).type)
                                }
                            }
                        } else {
                            mOnActionListener!!.onAction(mApplyScreenRange, applyTypes.get(listPos).type)
                        }
                    }
                }
            }
            container.addView(listView)
            return root
        }

        /**
         * Removes only objects that are Views; anything else is left alone.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object` as View)
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    /**
     * Requests system colours again only when the colour configuration differs from the one
     * captured at init. The visible list is rebuilt so rows pick up new night mode, direction and
     * screen values. Arrows are reloaded only while visible, because the drawable choice depends
     * on the OS version helper.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ColorConfigUtils.isSystemColorConfigChanged(mConfiguration, newConfig)) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, this)
        }
        if (mListAdapter != null) {
            mListAdapter?.notifyDataSetChanged()
        }
        if (mDrawer1Arrow != null && mDrawer1Arrow!!.visibility == VISIBLE) {
            mDrawer1Arrow?.setImageDrawable(resources.getDrawable(getArrowDrawableId()))
        }

        if (mDrawer2Arrow != null && mDrawer2Arrow!!.visibility == VISIBLE) {
            mDrawer2Arrow?.setImageDrawable(resources.getDrawable(getArrowDrawableId()))
        }
    }

    /**
     * Picks the rom15 arrow or the older arrow variant.
     */
    private fun getArrowDrawableId(): Int {
        return if (OsVersionUtils.isSystemRom15Version()) {
            R.drawable.ic_screen_arrow
        } else {
            R.drawable.ic_screen_arrow_os4
        }
    }

    /**
     * Gives a row a state background: the pressed colour while pressed, otherwise the normal
     * colour, both with the given corners. Each corner radius is written twice as an x/y pair in
     * the order top-left, top-right, bottom-right, bottom-left. Any exception is logged and leaves
     * the existing background in place.
     */
    private fun setBackgroundCornerRadius(drawable: View?, topLeftRadius: Float, topRightRadius: Float, bottomRightRadius: Float, bottomLeftRadius: Float) {
        if (drawable == null) return
        try {
            val radii = floatArrayOf(topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius)

            val normalColor = if (OsVersionUtils.isSystemRom15Version()) {
                R.color.apply_dialog_bg_color_new
            } else {
                R.color.apply_dialog_bg_color
            }
            val normalDrawable = VRoundedCornerDrawable()
            normalDrawable.setCornerRadii(radii)
            normalDrawable.setColor(mContext!!.getColor(normalColor))
            normalDrawable.setDrawG2RoundRectRadii(true)

            val pressedDrawable = VRoundedCornerDrawable()
            pressedDrawable.setCornerRadii(radii)
            pressedDrawable.setColor(mContext!!.getColor(R.color.theme_item_stroke_color))
            pressedDrawable.setDrawG2RoundRectRadii(true)

            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            stateListDrawable.addState(intArrayOf(), normalDrawable)

            drawable.background = stateListDrawable

        } catch (e: Exception) {
            TextHelper.logException(e, StringBuilder("setBackgroundCornerRadius, exception = "), TAG)
        }
    }

    /**
     * Rebuilds the second tab's icon with system colours. The unselected image is a plain
     * resource; the selected image is a VectorDrawableCompat whose named paths are recoloured. The
     * screen follows the range: 0 uses the active fold screen, 1001 inner, 1002 outer, others the
     * all-screen pair, which also has left and right parts to recolour.
     */
    private fun adaptScreenCurrSystemRom14Color(iconColor: Int, bgColor: Int) {
        val curScreenDrawable = StateListDrawable()
        n_2.x(StringBuilder("adaptScreenCurrSystemRom14Color mApplyScreenRange:"), mApplyScreenRange, TAG)
        val curNormalScreenDrawable: Drawable?
        val curSelectScreenDrawable: VectorDrawableCompat?
        if (mApplyScreenRange == 0) {
            if (FoldScreenUtils.isInnerScreen()) {
                curNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_inner_screen_n)
                curSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_inner_screen_s, null)
            } else {
                curNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_out_screen_n)
                curSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_out_screen_s, null)
            }
        } else {
            if (mApplyScreenRange == ACTION_SELECT_INNER_SCREEN) {
                curNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_inner_screen_n)
                curSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_inner_screen_s, null)
            } else if (mApplyScreenRange == ACTION_SELECT_OUT_SCREEN) {
                curNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_out_screen_n)
                curSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_out_screen_s, null)
            } else {
                curNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_all_screen_n)
                curSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_all_screen_s, null)
                val leftSolid: Any? =
                    curSelectScreenDrawable!!.getTargetByName(mContext!!.getString(R.string.vector_screen_solid_left))
                val rightSolid: Any? =
                    curSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_solid_right))

                // Targets that are missing or not VFullPath are left with their original colours.
                if (leftSolid is VFullPath) {
                    (leftSolid as VFullPath).setFillColor(iconColor)
                }
                if (rightSolid is VFullPath) {
                    (rightSolid as VFullPath).setFillColor(iconColor)
                }

                val leftStroke: Any? =
                    curSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_stroke_left))
                val rightStroke: Any? =
                    curSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_stroke_right))

                if (leftStroke is VFullPath) {
                    (leftStroke as VFullPath).setStrokeColor(bgColor)
                }
                if (rightStroke is VFullPath) {
                    (rightStroke as VFullPath).setStrokeColor(bgColor)
                }
            }
        }

        // Unselected and selected states exclude each other, so the order these two entries are
        // added does not change which one is drawn.
        curScreenDrawable.addState(intArrayOf(-android.R.attr.state_selected), curNormalScreenDrawable)

        // The "curr" paths are recoloured for whichever selected image was chosen above; a missing
        // or non-VFullPath target keeps its colours.
        val currSolid: Any? = curSelectScreenDrawable!!.getTargetByName(mContext!!.getString(R.string.vector_screen_curr_solid))
        val currStroke: Any? = curSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_curr_stroke))

        if (currSolid is VFullPath) {
            (currSolid as VFullPath).setFillColor(iconColor)
        }

        if (currStroke is VFullPath) {
            (currStroke as VFullPath).setStrokeColor(bgColor);
        }
        curScreenDrawable.addState(intArrayOf(android.R.attr.state_selected), curSelectScreenDrawable)

        // Bounds come from the minimum size because setCompoundDrawables uses them as given.
        curScreenDrawable.setBounds(0, 0, curScreenDrawable.minimumWidth, curScreenDrawable.minimumHeight)
        mCurrScreenIcon?.setCompoundDrawables(null, curScreenDrawable, null, null)
    }

    /**
     * Same as the second-tab method but always uses the all-screen pair, recolouring its left and
     * right fill and stroke paths.
     */
    private fun adaptScreenAllSystemRom14Color(iconColor: Int, bgColor: Int) {
        val allScreenDrawable = StateListDrawable()
        val allNormalScreenDrawable = mContext!!.getDrawable(R.drawable.ic_all_screen_n)
        allScreenDrawable.addState(intArrayOf(-android.R.attr.state_selected), allNormalScreenDrawable)

        val allSelectScreenDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_all_screen_s, null)
        val leftSolid: Any? = allSelectScreenDrawable!!.getTargetByName(mContext!!.getString(R.string.vector_screen_solid_left))
        val rightSolid: Any? = allSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_solid_right))

        if (leftSolid is VFullPath) {
            (leftSolid as VFullPath).setFillColor(iconColor)
        }
        if (rightSolid is VFullPath) {
            (rightSolid as VFullPath).setFillColor(iconColor)
        }

        val leftStroke: Any? = allSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_stroke_left))
        val rightStroke: Any? = allSelectScreenDrawable.getTargetByName(mContext!!.getString(R.string.vector_screen_stroke_right))

        if (leftStroke is VFullPath) {
            (leftStroke as VFullPath).setStrokeColor(bgColor)
        }
        if (rightStroke is VFullPath) {
            (rightStroke as VFullPath).setStrokeColor(bgColor)
        }

        allScreenDrawable.addState(intArrayOf(android.R.attr.state_selected), allSelectScreenDrawable)

        allScreenDrawable.setBounds(0, 0, allScreenDrawable.minimumWidth, allScreenDrawable.minimumHeight)
        mAllScreenIcon?.setCompoundDrawables(null, allScreenDrawable, null, null)
    }

    /**
     * Builds a two-state text colour: unSelectColor when not selected and selectColor when
     * selected.
     */
    private fun screenTextSystemColor(view: TextView?, unSelectColor: Int, selectColor: Int) {
        if (view == null) return
        val colorStates = arrayOf(
            intArrayOf(-android.R.attr.state_selected),  // default status
            intArrayOf(android.R.attr.state_selected)     // selected status
        )
        val colors = intArrayOf(
            unSelectColor,  // default status
            selectColor     // selected status
        )
        val colorStateList = ColorStateList(colorStates, colors)
        view.setTextColor(colorStateList)
    }

    /**
     * On older system versions the resource defaults are used.
     */
    override fun setSystemColorRom13AndLess(curColor: Float) {
        setViewDefaultColor()
    }

    /**
     * Night mode: the selected text and Cancel use nightModeColors[1]. Icons use one system colour
     * for both fill and stroke; when getOS4SysColor returns the one value compared here, the
     * common button colour resource is used instead.
     */
    override fun setSystemColorNightModeRom14(nightModeColors: IntArray) {
        ThemeLog.d(TAG, "setSystemColorNightModeRom14")
        screenTextSystemColor(mAllScreenIcon, getContext().getColor(R.color.theme_apply_unselected_color), nightModeColors[1])
        screenTextSystemColor(mCurrScreenIcon, getContext().getColor(R.color.theme_apply_unselected_color), nightModeColors[1])
        var screenColor = ThemeIconUtils.getOS4SysColor(2, 2, ThemeApp.getInstance().getColor(R.color.common_color_btn_color));
        if (screenColor == 0xff443e3e.toInt()) {
            screenColor = ThemeApp.getInstance().getColor(R.color.common_color_btn_color);
        }
        adaptScreenAllSystemRom14Color(screenColor, screenColor)
        adaptScreenCurrSystemRom14Color(screenColor, screenColor)
        mCancelTv?.setTextColor(nightModeColors[1])
    }

    /**
     * Day mode takes dayModeColors[2] for the selected text, both icons' fill and stroke, and the
     * Cancel text.
     */
    override fun setSystemColorByDayModeRom14(dayModeColors: IntArray) {
        ThemeLog.d(TAG, "setSystemColorByDayModeRom14")
        screenTextSystemColor(mAllScreenIcon, getContext().getColor(R.color.theme_apply_unselected_color), dayModeColors[2])
        screenTextSystemColor(mCurrScreenIcon, getContext().getColor(R.color.theme_apply_unselected_color), dayModeColors[2])
        adaptScreenAllSystemRom14Color(dayModeColors[2], dayModeColors[2]);
        adaptScreenCurrSystemRom14Color(dayModeColors[2], dayModeColors[2])
        mCancelTv?.setTextColor(dayModeColors[2])
    }

    /**
     * Resource-based styling: selector text colours and selector icons from the setting or theme
     * set. The second tab's icon is chosen by mApplyScreenRange exactly as in
     * adaptScreenCurrSystemRom14Color.
     */
    override fun setViewDefaultColor() {
        ThemeLog.d(TAG, "setViewDefaultColor")
        val selectTextColor: Int =
            if (this.isFromSetting) R.color.selector_screen_select_text_color else R.color.selector_theme_screen_select_text_color
        mAllScreenIcon?.setTextColor(context.getColorStateList(selectTextColor))
        val selectTextColor2: Int =
            if (this.isFromSetting) R.color.selector_screen_select_text_color else R.color.selector_theme_screen_select_text_color
        mCurrScreenIcon?.setTextColor(context.getColorStateList(selectTextColor2))

        val allScreenDrawable: Drawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_all_screen_icon else R.drawable.selector_theme_all_screen_icon)!!
        allScreenDrawable.setBounds(0, 0, allScreenDrawable.minimumWidth, allScreenDrawable.minimumHeight)
        mAllScreenIcon?.setCompoundDrawables(null, allScreenDrawable, null, null)

        var currScreenDrawable: Drawable?
        if (this.mApplyScreenRange == 0) {
            if (FoldScreenUtils.isInnerScreen()) {
                currScreenDrawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_inner_screen_icon else R.drawable.selector_theme_inner_screen_icon)
            } else {
                currScreenDrawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_out_screen_icon else R.drawable.selector_theme_out_screen_icon)
            }
        } else if (this.mApplyScreenRange == ACTION_SELECT_INNER_SCREEN) {
            currScreenDrawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_inner_screen_icon else R.drawable.selector_theme_inner_screen_icon)
        } else if (this.mApplyScreenRange == ACTION_SELECT_OUT_SCREEN) {
            currScreenDrawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_out_screen_icon else R.drawable.selector_theme_out_screen_icon)
        } else {
            currScreenDrawable = mContext!!.getDrawable(if (this.isFromSetting) R.drawable.selector_all_screen_icon else R.drawable.selector_theme_all_screen_icon)
        }
        // getDrawable can return null; the !! makes a missing resource throw here rather than
        // leave the tab without an icon.
        currScreenDrawable!!.setBounds(0, 0, currScreenDrawable.minimumWidth, currScreenDrawable.minimumHeight)
        mCurrScreenIcon!!.setCompoundDrawables(null, currScreenDrawable, null, null)
        mCancelTv?.setTextColor(context.getColor(R.color.theme_app_style_btn_color))
    }

    /**
     * Action codes sent to OnActionListener. 0 is also the "not fixed" value of mApplyScreenRange,
     * and the three screen codes double as fixed apply ranges.
     */
    companion object {
        const val TAG = "WallpaperApplyDialogView"
        const val ACTION_SELECT_CANCEL: Int = 0
        const val ACTION_SELECT_INNER_SCREEN: Int = 1001
        const val ACTION_SELECT_OUT_SCREEN: Int = 1002
        const val ACTION_SELECT_ALL_SCREEN: Int = 1003
    }
}
