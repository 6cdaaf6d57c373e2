/*
 * Builds a decoration-film settings panel with a horizontal row of colour swatches and two buttons
 * that choose whether the film covers only the background or the full picture. The constructor
 * inflates the layout, wires the swatch list and buttons, and reads the saved choice from the
 * first colour entry of the edit info. Taps on a swatch or button write the choice back into that
 * shared edit bean, repaint the affected views, and then notify the panel callback through
 * applyEffect. Gallery results and configuration changes come in through the panel interface and
 * re-run the same refresh steps.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.report.Reporter

import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.widget.res.horizontal.HorizontalScrollCustomDecoration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torviria.widget.button.VButton
import com.torviria.widget.edittext.VEditText
import com.vivo.springkit.nestedScroll.NestedScrollLayout

/**
 * Created only from code with the edit info and an optional callback, so there is no XML inflation
 * constructor.
 */
@SuppressLint("ViewConstructor")
class DecorateFilmView(
    context: Context,
    private val mEditItemInfo: EditItemInfo,
    private val mDecoratePanelClickCallBack: DecoratePanelClickCallBack?
): ConstraintLayout(context), View.OnClickListener, IDecoratePanel {
    companion object {
        private const val TAG = "DecorateFilmView"
    }

    /**
     * Used as a prefix joined directly to each option's thumb name with no separator added, so it
     * must already end where the file name begins.
     */
    val mBaseImagePath = mEditItemInfo.basePath
    /**
     * Whether the current lock-screen picture has a detected subject; without one the
     * background-only option is refused and the full option is forced.
     */
    private var mHasSubject = false
    private val mRecyclerView: RecyclerView?
    private val mScrollView: NestedScrollLayout?
    private val mApplyBgBtn: VButton?
    private val mApplyFullBtn: VButton?
    private val mColorAdapter: ColorAdapter
    /**
     * The first colour entry of the edit info, shared with the caller; film type and selected
     * swatch are written straight into it.
     */
    private val mEditItemBean: EditItemInfo.EditItemBean?
    private val mColorOptions: List<EditItemInfo.OptionsBean>?
    private var mSelectPosition = 0
    /**
     * Minus one means no earlier selection has been recorded yet.
     */
    private var mLastSelectPosition = -1
    /**
     * Starts false, so refreshUI changes the margin on its first call only when the device is
     * already on the inner screen.
     */
    private var mInnerScreen = false

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_decorative_film_layout, this, true)
        val isPad = CommonUtils2.getInstance().isPad
        if (isPad) {
            // Tablet layout: adjust the constraints of the two apply buttons and the scroll view
            ConstraintSet().apply {
                clone(this@DecorateFilmView)
                constrainWidth(R.id.decorateFilmBgBtn, resources.getDimension(R.dimen.margin_120).toInt())
                constrainWidth(R.id.decorateFilmFullBtn, resources.getDimension(R.dimen.margin_120).toInt())
                setHorizontalWeight(R.id.decorateFilmBgBtn, 0f)
                setHorizontalWeight(R.id.decorateFilmFullBtn, 0f)
                setHorizontalChainStyle(R.id.decorateFilmBgBtn, ConstraintSet.CHAIN_PACKED)
                setMargin(R.id.decorateFilmBgBtn, ConstraintSet.START, 0)
                setMargin(R.id.decorateFilmBgBtn, ConstraintSet.END, resources.getDimension(R.dimen.margin_10).toInt())
                setMargin(R.id.decorateFilmFullBtn, ConstraintSet.START, resources.getDimension(R.dimen.margin_10).toInt())
                setMargin(R.id.decorateFilmFullBtn, ConstraintSet.END, 0)
                setMargin(R.id.nested_scroll_view, ConstraintSet.TOP, resources.getDimension(R.dimen.margin_26).toInt())
                applyTo(this@DecorateFilmView)
            }
        }
        // Runs once for every panel that is built.
        Reporter.reportThemePannelButtonExposed("5", "1")
        // Forces left-to-right so the swatch order and button chain stay the same in right-to-left
        // locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR)
        mRecyclerView = findViewById(R.id.decorateFilmColorRecycler)
        mScrollView = findViewById(R.id.nested_scroll_view)
        mApplyBgBtn = findViewById(R.id.decorateFilmBgBtn)
        mApplyFullBtn = findViewById(R.id.decorateFilmFullBtn)
        ThemeUtils.setNightMode(
            mApplyBgBtn,
            0
        )
        ThemeUtils.setNightMode(
            mApplyFullBtn,
            0
        )
        mApplyBgBtn?.setOnClickListener(this)
        mApplyFullBtn?.setOnClickListener(this)
        mColorAdapter = ColorAdapter()
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val deviceDensity = if (isPad) 24f else 28f
            it.addItemDecoration(
                HorizontalScrollCustomDecoration(
                    DensityUtil.dp2px(deviceDensity),
                    DensityUtil.dp2px(if (isPad) 24f else 28f), DensityUtil.dp2px(11f)
                )
            )
            it.adapter = mColorAdapter
        }
        loadWallpaperImage()

        // Throws if the colour list is present but empty, so callers must supply at least one
        // entry when the list is set.
        mEditItemBean = mEditItemInfo.editImageColor?.get(0)
        mEditItemBean?.let { mSelectPosition = it.select }
        mColorOptions = mEditItemBean?.editOptions?.options
        // Must be set before updateSelectedBtn below, which uses it to decide whether the
        // background option is allowed.
        mHasSubject =
            ThemeEditerLoaderConfig.params.session.curScreenLockPaperInfo?.getPictureEditerComp(
                1
            )?.isHasSubject ?: false
        updateSelectedBtn()
        scrollToSelect()
        refreshUI()
        setButtonDisplay()
    }

    /**
     * Removes long-press actions and accessibility from the scroll view and the recycler view so
     * the screen reader lands on each swatch directly. Each swatch is then read as the colour-tab
     * label plus a one-based number, so position 0 is announced with 1, along with an activate
     * hint.
     */
    private fun adaptItemTalkback(holder: ColorViewHolder, position: Int) {
        AccessibilityUtils2.removeLongClickAction(mScrollView)
        AccessibilityUtils2.setViewNoAccessibility(mScrollView)
        AccessibilityUtils2.removeLongClickAction(mRecyclerView)
        AccessibilityUtils2.setViewNoAccessibility(mRecyclerView)
        AccessibilityUtils2.removeLongClickAction(holder.itemView)
        // Marks the swatch selected so the screen reader reports the current choice.
        holder.itemView.isSelected = mSelectPosition == position
        AccessibilityDescUtils.setTapCustomDesc(
            holder.itemView, AccessibilityUtils2.stringAppend(
                context.getString(R.string.decorate_panel_color_tab), (position + 1).toString()
            ), StringResUtils.getString(R.string.speech_text_activate)
        )
    }

    override fun changeEditRoundNormal(vEditText: VEditText?) {}

    /**
     * Re-sends the current choice to the callback every time the panel is attached, so the preview
     * matches the stored selection.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyEffect()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.decorateFilmBgBtn -> {
                // The background-only option needs a detected subject; otherwise the stored type
                // is left alone and a toast explains why.
                if (mHasSubject) {
                    mEditItemBean?.editFilmType = 0
                    updateSelectedBtn()
                    applyEffect()
                } else {
                    ToastUtils.showToast(context, R.string.decorate_film_no_subject)
                }
            }
            // The full option has no precondition and is always accepted.
            R.id.decorateFilmFullBtn -> {
                mEditItemBean?.editFilmType = 1
                updateSelectedBtn()
                applyEffect()
            }
        }
    }

    /**
     * Only result code 1004 refreshes the panel; any other code just updates the subject flag.
     */
    override fun onGalleryResult(resultCode: Int, hasSubject: Boolean) {
        val hasSubjectChanged = mHasSubject != hasSubject
        ThemeLog.debug(
            TAG, """
     onGalleryResult: resultCode = ${resultCode}, hasSubjectChanged = ${hasSubjectChanged}
     """.trimIndent()
        )
        // Stored before the posted block runs, so updateSelectedBtn sees the new value and can
        // force the full type when the subject is gone.
        mHasSubject = hasSubject
        when (resultCode) {
            1004 -> {
                this.post {
                    loadWallpaperImage()
                    if (hasSubjectChanged) {
                        updateSelectedBtn()
                    }
                }
                // Runs at once, before the posted image load and button refresh on the next pass
                // of the message loop.
                applyEffect()
            }
        }
    }

    /**
     * The configuration itself is not read; the panel just re-checks the fold state and repaints
     * the buttons and swatches.
     */
    override fun update(newConfig: Configuration) {
        refreshUI()
        updateSelectedBtn()
        mColorAdapter.notifyDataSetChanged()
    }

    private fun applyEffect() {
        mDecoratePanelClickCallBack?.onFilmColorClick()
    }

    /**
     * Before the list is laid out, findLastCompletelyVisibleItemPosition returns -1, so during
     * construction any selection of 0 or more starts a smooth scroll toward it. Later, a selection
     * of 7 with item 5 as the last fully visible one also scrolls, while a visible selection does
     * not.
     */
    private fun scrollToSelect() {
        val linearLayoutManager =
            mRecyclerView?.layoutManager as LinearLayoutManager
        val lastChild: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        if (mSelectPosition > lastChild) {
            mRecyclerView.smoothScrollToPosition(mSelectPosition)
        }
    }

    /**
     * Each press takes focus on the button, and the touch listener returns false so the normal
     * click still reaches onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setButtonDisplay() {
        mApplyBgBtn?.setMaxLines(2)
        mApplyFullBtn?.setMaxLines(2)
        mApplyBgBtn?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mApplyBgBtn.requestFocus()
            }
            false
        }
        mApplyFullBtn?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mApplyFullBtn.requestFocus()
            }
            false
        }
    }

    private fun loadWallpaperImage() {
    }

    /**
     * With no subject, the stored type is set to 1, the full option, so the panel never shows the
     * background option as chosen when it cannot be used.
     */
    private fun updateSelectedBtn() {
        if (!mHasSubject) {
            if (mEditItemBean?.editFilmType != 1) {
                mEditItemBean?.editFilmType = 1
            }
        }
        ThemeLog.debug(TAG, "updateSelectedBtn:hasSubject = $mHasSubject")
        // Type 1 means full and anything else means background; for example, type 0 with a subject
        // fills the background button with the selected colour and paints the full button with the
        // normal colour.
        val isFull =
            mEditItemBean?.editFilmType == 1
        // Black text is used on the selected button only when the system black-and-white colour
        // mode and night mode are both on.
        val onText = if (ThemeIconUtils.isSysBlackAndWhiteColor() && ThemeUtils.isNightMode()) {
            Color.BLACK
        } else {
            context.getColor(R.color.decorate_film_button_text_color_selected)
        }
        val two = context.getColor(R.color.decorate_film_button_bg_color_selected)
        var selectedColor = ThemeIconUtils.getOS4SysColor(2,
            1, two
        )
        // On overseas builds with dynamic colour on, the Material dynamic colour replaces the
        // system selected colour.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
            selectedColor = context.getColor(R.color.material_dynamic_color_p40)
        }
        val unSelectedTextColor = context.getColor(R.color.decorate_film_button_text_color_normal)
        val unSelectedColor = context.getColor(R.color.decorate_film_button_bg_color_normal)
        mApplyFullBtn?.setStateButtonColor(
            unSelectedColor,
            selectedColor,
            unSelectedTextColor,
            onText
        )
        mApplyBgBtn?.setStateButtonColor(unSelectedColor, selectedColor, unSelectedTextColor, onText)
        mApplyBgBtn?.setFillColor(if (isFull) unSelectedColor else selectedColor)
        mApplyFullBtn?.setFillColor(if (!isFull) unSelectedColor else selectedColor)
        mApplyBgBtn?.setTextColor(if (isFull) unSelectedTextColor else onText)
        mApplyFullBtn?.setTextColor(if (!isFull) unSelectedTextColor else onText)
        mApplyBgBtn?.isSelected = !isFull
        mApplyFullBtn?.isSelected = isFull
        mApplyBgBtn?.setStateDefaultSelected(!isFull)
        mApplyFullBtn?.setStateDefaultSelected(isFull)
        // Swatches are rebound too, so their selection ring matches the current state.
        mColorAdapter.notifyDataSetChanged()
        // Descriptions are built from the button's current text so the screen reader speaks what
        // is shown.
        AccessibilityDescUtils.setTapCustomDesc(
            mApplyFullBtn,
            mApplyFullBtn?.buttonTextView?.text.toString(),
            StringResUtils.getString(R.string.speech_text_activate)
        )
        AccessibilityDescUtils.setTapCustomDesc(
            mApplyBgBtn,
            mApplyBgBtn?.buttonTextView?.text.toString(),
            StringResUtils.getString(R.string.speech_text_activate)
        )
    }

    /**
     * Does nothing unless the inner-screen state has changed since the last call, then picks the
     * wider start margin on the inner screen and the narrower one otherwise.
     */
    private fun refreshUI() {
        val isInnerScreen = FoldScreenUtils.isInnerScreen()
        if (mInnerScreen == isInnerScreen) {
            return
        }
        mInnerScreen = isInnerScreen
        val applyFullBtnMarginParams = mApplyFullBtn?.layoutParams as ViewGroup.MarginLayoutParams
        if (mInnerScreen) {
            applyFullBtnMarginParams.marginStart =
                context.resources.getDimensionPixelSize(R.dimen.margin_40)
        } else {
            applyFullBtnMarginParams.marginStart =
                context.resources.getDimensionPixelSize(R.dimen.margin_32)
        }
        // Assigning the params again makes the button request a new layout with the changed
        // margin.
        mApplyFullBtn.layoutParams = applyFullBtnMarginParams
    }

    /**
     * Item count follows the option list and is zero when it is null, so a missing list shows an
     * empty row.
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ColorViewHolder {
            // Each swatch is a square frame sized from the dimension resource, holding the ring
            // image and the thumbnail.
            val itemView = FrameLayout(context)
            val itemSize = context.resources.getDimensionPixelSize(R.dimen.dimen_42)
            itemView.layoutParams = ViewGroup.LayoutParams(itemSize, itemSize)
            return ColorViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val thumbnail = mColorOptions?.get(position)?.thumb
            holder.bind(position, thumbnail)
            adaptItemTalkback(holder, position)
        }

        override fun getItemCount(): Int {
            return mColorOptions?.size ?: 0
        }
    }

    inner class ColorViewHolder(itemContainer: FrameLayout) : RecyclerView.ViewHolder(
        itemContainer
    ) {
        /**
         * Updated by bind on every rebind, so a click uses the position this recycled holder shows
         * now.
         */
        private var position = 0
        private val mOuterImage: ImageView = ImageView(context)
        private val mInnerImage: ImageView = ImageView(context)
        private val mSelectDrawable: Drawable =
            RingDrawable(context, Color.parseColor("#FF388AFE"), resources.getDimension(R.dimen.dimen_2))

        init {
            // The outer image fills the frame and carries the selection ring; the smaller inner
            // image is centred inside it for the thumbnail.
            itemContainer.addView(mOuterImage, ViewGroup.LayoutParams(-1, -1))
            val innerSize = context.resources.getDimensionPixelSize(R.dimen.dimen_32)
            itemContainer.addView(mInnerImage, FrameLayout.LayoutParams(innerSize, innerSize, Gravity.CENTER))
            ThemeUtils.setNightMode(
                mInnerImage,
                11
            )
            // Records the previous swatch, stores the new index in the shared edit bean, rebinds
            // the list so only the new swatch shows the ring, and then tells the callback.
            itemView.setOnClickListener {
                mLastSelectPosition = mSelectPosition
                mColorAdapter.notifyItemChanged(mLastSelectPosition)
                mSelectPosition = position
                mColorAdapter.notifyDataSetChanged()
                mEditItemBean?.select = mSelectPosition
                mColorAdapter.notifyItemChanged(mSelectPosition)
                applyEffect()
            }
        }

        fun bind(position: Int, thumb: String?) {
            this.position = position
            // With a null thumb nothing is loaded, so a recycled holder may still show an earlier
            // thumbnail.
            if (thumb != null) {
                Glide.with(context)
                    .load(mBaseImagePath + thumb)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(mInnerImage)
            }
            if (mLastSelectPosition == position) {
                mOuterImage.background = null
            }
            // The ring is set or cleared on every bind, so recycled holders never keep a stale
            // ring.
            if (mSelectPosition == position) {
                mOuterImage.background = mSelectDrawable
            } else {
                mOuterImage.background = null
            }
        }
    }
}
